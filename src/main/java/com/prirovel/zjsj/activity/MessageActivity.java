package com.prirovel.zjsj.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.ViewPagerAdapter;
import com.prirovel.zjsj.bean.BaseResListBean;
import com.prirovel.zjsj.bean.MsgSystem;
import com.prirovel.zjsj.fragment.MsgFragment;
import com.prirovel.zjsj.fragment.MsgSystemFragment;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre: the user's own messages and the system notices, each tab showing its unread
 * count. Extra "msgType" "2" (a notice push) opens the notices tab.
 */
public class MessageActivity extends BaseActivity {

    private final String[] titles = {"我的消息", "系统消息"};
    private TabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_pages;
    }

    @Override
    public void initView() {
        setToolbarTitle("消息中心");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MsgFragment());
        fragments.add(new MsgSystemFragment());
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments));
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // The push receiver puts the type as a string; other callers may put an int.
        Bundle extras = getIntent().getExtras();
        if (extras != null && "2".equals(String.valueOf(extras.get("msgType")))) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void doAfterSetContentView(Bundle savedInstanceState) {
        refreshMsgNum(1);
        refreshMsgNum(0);
    }

    /**
     * Reloads an unread count: 1 for the user's messages, 0 for the system notices (the pages
     * call it after marking messages read).
     */
    public void refreshMsgNum(int type) {
        if (type == 1) {
            RequestManager.myMessage2(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    BaseResListBean bean = GsonUtil.GsonToBean(response.body(), BaseResListBean.class);
                    if (bean != null && bean.getStatus() == 200 && bean.getResult() != null) {
                        setTabNum(0, bean.getResult().size());
                    }
                }
            });
        } else {
            RequestManager.getTSiteMsgPage2(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    MsgSystem bean = GsonUtil.GsonToBean(response.body(), MsgSystem.class);
                    if (bean != null && bean.getStatus() == 200 && bean.getList() != null) {
                        setTabNum(1, bean.getList().size());
                    }
                }
            });
        }
    }

    /**
     * Shows the tab's title with its unread count, or the plain title when nothing is unread.
     */
    private void setTabNum(int index, int num) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.setText(num > 0 ? titles[index] + "(" + num + ")" : titles[index]);
        }
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
    }
}
