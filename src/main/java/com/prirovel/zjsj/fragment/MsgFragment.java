/*
 * Lists the user's messages in a vertical list with pull-to-refresh and load-more, and marks a
 * message read when it is tapped. getData calls RequestManager.myMessage with pageIndex, then
 * either replaces msgBeans on refresh or appends through the adapter on load-more, and shows
 * textView when the list ends up empty. Tapping an unread row sends updateMessageApp. On success,
 * the row's state becomes 1, the row redraws, and the host is told through refreshMsgNum(1), so
 * the fragment must sit inside MessageActivity for that cast to work.
 */
package com.prirovel.zjsj.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.MessageActivity;
import com.prirovel.zjsj.adapter.MsgAdapter;
import com.prirovel.zjsj.bean.BaseResListBean;
import com.prirovel.zjsj.bean.MsgBean;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.GsonUtil;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MsgFragment extends BaseFragment {

    private View view;
    private XRefreshView mXRefreshView;
    private RecyclerView recyclerView;
    private MsgAdapter adapter;
    private TextView textView;

    /**
     * This is the same list instance the MsgAdapter was built with, so changes here change what
     * the adapter shows, and each change needs a matching notify call.
     */
    private List<MsgBean> msgBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_msg, container, false);
        textView = view.findViewById(R.id.textView);
        mXRefreshView = view.findViewById(R.id.XRefreshView);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MsgAdapter(msgBeans);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // A state of 1 means the message is already read, and no request is sent for it.
                if (msgBeans.get(position).getState() == 1) {
                    return;
                }
                RequestManager.updateMessageApp(msgBeans.get(position).getId(), new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("ddddddddd", response.body());

                        // The row is marked read locally only after the server call succeeds. A
                        // failed call leaves it unread, so it can be tapped again.
                        msgBeans.get(position).setState(1);
                        adapter.notifyItemChanged(position);

                        ((MessageActivity) (getActivity())).refreshMsgNum(1);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
            }
        });

        // Refresh and load-more are wired up before the first page is requested as a refresh.
        initLoadMore(mXRefreshView);
        getData(true);

        return view;
    }

    @Override
    public void initOnRefresh(boolean applyLoadmore) {
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean applyNoMore) {
        getData(false);
    }

    /**
     * Current page. It starts at 1 and is moved by getData as described there.
     */
    private int pageIndex = 1;

    @Override
    public void getData(boolean refresh) {
        // pageIndex moves forward before the request is sent. A load-more request that fails or
        // cannot be parsed steps it back so the same page is requested again.
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        RequestManager.myMessage(null, pageIndex, new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Parse failures and a null result list throw inside this try. They are
                    // printed and leave the list unchanged.
                    BaseResListBean baseResListBean = GsonUtil.GsonToBean(response.body(), BaseResListBean.class);
                    if (baseResListBean == null) {
                        if (!refresh) {
                            pageIndex--;
                        }
                        return;
                    }
                    // A non-200 status leaves the list as it is.
                    if (baseResListBean.getStatus() == 200) {
                        List<MsgBean> list1 = baseResListBean.getResult();
                        if (refresh) {
                            msgBeans.clear();
                            msgBeans.addAll(list1);
                            adapter.notifyDataSetChanged();
                        } else {
                            // addData appends to the adapter's data, which is msgBeans itself, and
                            // notifies the inserted range on its own.
                            adapter.addData(list1);
                        }
                        // The empty-state text follows the list size after the update. For
                        // example, a refresh that returns no messages shows it.
                        if (msgBeans.size() == 0) {
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }

                    } else if (!refresh) {
                        pageIndex--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!refresh) {
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a refresh, pageIndex is already 1 and stays there.
                if (!refresh) {
                    pageIndex--;
                }
            }
        });

    }
}
