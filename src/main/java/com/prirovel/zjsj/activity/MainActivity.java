/*
 * Hosts the app's bottom-tab screen: a RadioGroup swaps four fragments in one container by hiding
 * them all and then adding or showing the chosen one, and the middle tab opens another activity
 * for a result instead. mRadioButtonId and lastRadioButtonId track the current and previous
 * fragment tab, which the tab1 re-tap, result handling and auto-refresh all read. A home-key
 * broadcast saves a timestamp and sets isToBackTask, and the next onStart uses both to refresh the
 * visible tab once more than an hour has passed. Permissions are requested once the main queue
 * goes idle, and a second back press within two seconds ends the process.
 */
package com.prirovel.zjsj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mobstat.StatService;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.fragment.CommunityFragment;
import com.prirovel.zjsj.fragment.MainFragment;
import com.prirovel.zjsj.fragment.MineFragment;
import com.prirovel.zjsj.fragment.SearchFragment;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.SharedPreferencesUtil;
import com.prirovel.zjsj.utils.permission.PermissionUtil;

import io.realm.Realm;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseActivity {


    private RadioGroup radioGroup;
    private RadioButton tab1, tab2, tab4, tab5;
    /**
     * Bundle keys under which onSaveInstanceState stores each fragment and doAfterSetContentView
     * looks it up again, so each pair must match.
     */
    private final static String MAINFRAGMENT = "MAINFRAGMENT";
    private final static String SEARCHFRAGMENT = "SEARCHFRAGMENT";
    private final static String COMMUNITYFRAGMENT = "COMMUNITYFRAGMENT";
    private final static String MINEFRAGMENT = "MINEFRAGMENT";
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    public SearchFragment searchFragment;
    private MineFragment mineFragment;
    private MainFragment mainFragment;
    private CommunityFragment communityFragment;


    /**
     * Tab that was current before the last fragment switch; 0 until the first switch, and reset to
     * tab1 by the tab1 click listener.
     */
    private int lastRadioButtonId;
    /**
     * Current fragment tab; tab3 never sets it, so after the tab3 activity returns with 5004 this
     * still names the tab to restore.
     */
    private int mRadioButtonId;

    /**
     * Set by the home-key receiver and cleared in onStart after one auto-refresh check.
     */
    private boolean isToBackTask = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        /**
         * 修复input框键盘遮挡问题，默认adjustNothing
         */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        fragmentManager = getSupportFragmentManager();

        radioGroup = findViewById(R.id.bottomTab);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab4 = findViewById(R.id.tab4);
        tab5 = findViewById(R.id.tab5);
        initEvents();
        // Example: 10 at density 2.0 gives 10 / 2.0 + 0.5 = 5.5, which truncates to 5.
        px2dip(this, 10);
        LogUtil.d("当前设备信息 像素宽度:" + getResources().getDisplayMetrics().widthPixels);
        LogUtil.d("当前设备信息 像素高度:" + getResources().getDisplayMetrics().heightPixels);
        LogUtil.d("当前设备信息 density:" + getResources().getDisplayMetrics().density);//乘以160得dpi
        LogUtil.d("当前设备信息 densityDpi:" + getResources().getDisplayMetrics().densityDpi);//px = dp*(dpi/160)
    }

    /**
     * 根据手机的分辨率把px（像素）的单位转成为dp
     */
    public static int px2dip(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        LogUtil.d("density值:" + density);
        return (int) (dpValue / density + 0.5f);
    }

    @Override
    public void doAfterSetContentView(Bundle savedInstanceState) {
        super.doAfterSetContentView(savedInstanceState);
        // Reads fragmentManager and tab1, so initView must already have set them; after a restore
        // the fields point back at the fragments the manager recreated, and a key that was never
        // saved comes back as null and is created lazily later.
        if (savedInstanceState != null) {
            mainFragment = (MainFragment) fragmentManager.getFragment(savedInstanceState, MAINFRAGMENT);
            searchFragment = (SearchFragment) fragmentManager.getFragment(savedInstanceState, SEARCHFRAGMENT);
            communityFragment = (CommunityFragment) fragmentManager.getFragment(savedInstanceState, COMMUNITYFRAGMENT);
            mineFragment = (MineFragment) fragmentManager.getFragment(savedInstanceState, MINEFRAGMENT);

        } else {
            // Checking tab1 fires the group listener from initEvents, which adds MainFragment on a
            // fresh start.
            tab1.setChecked(true);
        }


        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyEventReceiver, intentFilter);

        // On a RadioButton the checked-change listener runs before this click listener, so on a
        // switch from another tab lastRadioButtonId already names that tab and no scroll happens;
        // it scrolls only on a re-tap of the tab already shown, or on the first tap after startup
        // while it is still 0.
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int lastRadioButtonId = MainActivity.this.lastRadioButtonId;
                if (lastRadioButtonId == 0 || lastRadioButtonId == R.id.tab1) {
                    if (mainFragment != null) {
                        mainFragment.goToTop();
                    }
                }
                if (MainActivity.this.lastRadioButtonId != R.id.tab1) {
                    MainActivity.this.lastRadioButtonId = R.id.tab1;
                }

            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isToBackTask) {
            readLastOpenTime();
            isToBackTask = false;
        }
        // The extra is removed so a later return to the foreground does not switch to tab1 again.
        if (getIntent().getBooleanExtra("toMainView", false)) {
            getIntent().removeExtra("toMainView");
            toMainView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so the onStart that follows reads the new toMainView extra
        // and not the one that started the activity.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestMyPermission();
    }

    private void requestMyPermission() {
        // Returning false from queueIdle removes the handler, so the request runs once, the first
        // time the main queue has nothing left to process.
        getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            //设置消息空闲时请求权限
            @Override
            public boolean queueIdle() {
                XXPermissions.with(MainActivity.this)
                        // 申请多个权限
                        .permission(App.needPermissions)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    LogUtil.d("全部授权了");
                                } else {
                                    LogUtil.d("部分权限未正常授权");
                                }
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions, boolean never) {
                                // never means the user chose not to be asked again, so a dialog
                                // pointing to the settings page is the only way left to grant
                                // them.
                                if (never) {
                                    PermissionUtil.showJumpSettingPageDialog(MainActivity.this, deniedPermissions);
                                } else {
                                    LogUtil.d("部分权限未正常授权2");
                                }
                            }
                        });
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        //报告用户活跃状态
        try {
            // Activity is reported only for a logged-in user; any exception from the check or the
            // call is logged and does not stop onResume.
            if (App.getInstance().isLogin()) {
                RequestManager.reportUserActiveState(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        super.onSuccess(body, call, response);
                        LogUtil.d("报告用户活跃状态成功:" + body);
                    }
                });
            } else {
                LogUtil.d("用户未登录状态");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("报告用户活跃异常:" + e.getMessage());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and tells the cases apart by its reason extra.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键,程序到了后台
                    SharedPreferencesUtil.saveLastOpenTime(MainActivity.this, System.currentTimeMillis() + "");
                    // Only the home-key case saves a new time; the recent-apps case sets the flag
                    // alone, so the next check compares against the last time that was saved.
                    isToBackTask = true;
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示长按home键,显示最近使用的程序列表
                    isToBackTask = true;
                }
            }
        }
    };


    /**
     * Does nothing when no time is saved; a stored value that does not parse as a long is dropped
     * in the catch.
     */
    public void readLastOpenTime() {
        String lastOpenTime = SharedPreferencesUtil.getLastOpenTime(this);
        if (TextUtils.isEmpty(lastOpenTime)) return;
        try {
            long time = Long.valueOf(lastOpenTime).longValue();
            //1小时 刷新一次
            if (System.currentTimeMillis() - time > 1 * 60 * 60 * 1000) {
                //根据当前tab 进行不同的刷新
                if (tab1.isChecked() && mainFragment != null) {
                    mainFragment.autoRefresh();

                } else if (tab2.isChecked() && searchFragment != null) {
                    searchFragment.autoRefresh();

                } else if (tab4.isChecked() && communityFragment != null) {
                    communityFragment.autoRefresh();
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void initOnRefresh(boolean isRefresh) {

    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200 on request 1004 comes from the tab3 activity and selects tab5; 5004 re-checks the
        // tab shown before tab3, and 501 selects tab1.
        if (resultCode == 200) {
            if (requestCode == 1004) {
                tab5.setChecked(true);
            }
        } else if (resultCode == 5004) {
            switch (mRadioButtonId) {
                case R.id.tab1:
                    tab1.setChecked(true);
                    break;
                case R.id.tab2:
                    tab2.setChecked(true);
                    break;
                case R.id.tab4:
                    tab4.setChecked(true);
                    break;
                case R.id.tab5:
                    tab5.setChecked(true);
                    break;
            }
        } else if (resultCode == 501) {
            tab1.setChecked(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void toMainView() {
        tab1.setChecked(true);
    }

    protected void initEvents() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each change starts a new transaction that first hides every existing fragment,
                // so only the one shown or added next stays visible.
                fragmentTransaction = fragmentManager.beginTransaction();
                hiddFragment(fragmentTransaction);

                switch (checkedId) {
                    case R.id.tab1:
                        // Saving the old id before updating keeps lastRadioButtonId one step
                        // behind mRadioButtonId.
                        lastRadioButtonId = mRadioButtonId;
                        mRadioButtonId = R.id.tab1;
                        if (mainFragment == null) {
                            mainFragment = new MainFragment();
                            fragmentTransaction.add(R.id.fragment_container, mainFragment);
                        } else {
                            fragmentTransaction.show(mainFragment);
                        }
                        // commitAllowingStateLoss does not throw when it runs after the state is
                        // saved, as it can during onActivityResult, but such a change may be lost
                        // on restore.
                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                    case R.id.tab2:
                        lastRadioButtonId = mRadioButtonId;
                        mRadioButtonId = R.id.tab2;
                        if (searchFragment == null) {
                            searchFragment = new SearchFragment();
                            fragmentTransaction.add(R.id.fragment_container, searchFragment);
                        } else {
                            fragmentTransaction.show(searchFragment);
                        }
                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                    case R.id.tab3:
                        // The transaction begun above is never committed here, so the hides are
                        // not applied and the current fragment stays on screen while the other
                        // activity is open.
                        startActivityForResult(new Intent(MainActivity.this, TouGaoOrFaTieActivity.class), 1004);
                        overridePendingTransition(0, 0);
                        break;
                    case R.id.tab4:
                        lastRadioButtonId = mRadioButtonId;
                        mRadioButtonId = R.id.tab4;
                        if (communityFragment == null) {
                            communityFragment = new CommunityFragment();
                            fragmentTransaction.add(R.id.fragment_container, communityFragment);
                        } else {
                            fragmentTransaction.show(communityFragment);
                        }
                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                    case R.id.tab5:
                        lastRadioButtonId = mRadioButtonId;
                        mRadioButtonId = R.id.tab5;
                        //判断用户是否登录
                        if (!App.getInstance().isLogin()) {
                            startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), 102);
                        }
                        if (mineFragment == null) {
                            mineFragment = new MineFragment();
                            fragmentTransaction.add(R.id.fragment_container, mineFragment);
                        } else {
                            fragmentTransaction.show(mineFragment);
                        }
                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                }
            }

        });
    }

    /**
     * Each fragment is hidden only if it exists.
     */
    private void hiddFragment(FragmentTransaction fragmentTransaction) {
        if (mainFragment != null) {
            fragmentTransaction.hide(mainFragment);
        }
        if (searchFragment != null) {
            fragmentTransaction.hide(searchFragment);
        }
        if (communityFragment != null) {
            fragmentTransaction.hide(communityFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mainFragment != null)
            fragmentManager.putFragment(outState, MAINFRAGMENT, mainFragment);
        if (searchFragment != null)
            fragmentManager.putFragment(outState, SEARCHFRAGMENT, searchFragment);
        if (communityFragment != null)
            fragmentManager.putFragment(outState, COMMUNITYFRAGMENT, communityFragment);
        if (mineFragment != null)
            fragmentManager.putFragment(outState, MINEFRAGMENT, mineFragment);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press counts; repeats from holding the key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private long mPressedTime = 0;

    public void exit() {
        long mNowTime = System.currentTimeMillis();//获取第一次按键时间
        // Example: mPressedTime starts at 0, so the first press shows the toast and records, say,
        // 10,000; a press at 11,500 is 1,500 ms later, at most 2000, so the app exits. A press at
        // 13,000 would show the toast again instead.
        if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差
            Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
            mPressedTime = mNowTime;
        } else {//退出程序
            this.finish();
            System.exit(0);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the receiver that doAfterSetContentView registered.
        unregisterReceiver(mHomeKeyEventReceiver);
        Realm.getDefaultInstance().close();
        super.onDestroy();
    }

}
