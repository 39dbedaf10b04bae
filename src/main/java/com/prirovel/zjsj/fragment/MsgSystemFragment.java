/*
 * Shows system messages page by page in a vertical list with pull-to-refresh and load-more, and
 * marks an item read when it is tapped. getData calls RequestManager.getTSiteMsgPage with
 * pageIndex, replaces msgBeans on refresh or appends through the adapter on load-more, and toggles
 * textView as the empty-state label. Tapping an unread row calls updateTSiteMsgApp. On success,
 * the state is set to 1, the row is redrawn, and the host MessageActivity gets refreshMsgNum(0),
 * so the fragment must be hosted by that activity.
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
import com.prirovel.zjsj.adapter.MsgSystemAdapter;
import com.prirovel.zjsj.bean.MsgSystem;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.GsonUtil;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MsgSystemFragment extends BaseFragment {

    private View view;
    private XRefreshView mXRefreshView;
    private RecyclerView recyclerView;
    private MsgSystemAdapter adapter;
    private TextView textView;

    /**
     * This list is shared with MsgSystemAdapter, so clearing or filling it here changes the rows
     * directly, and each change needs a notify call.
     */
    private List<MsgSystem.ListBean> msgBeans = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_msg, container, false);
        mXRefreshView = view.findViewById(R.id.XRefreshView);
        textView = view.findViewById(R.id.textView);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MsgSystemAdapter(msgBeans);
        recyclerView.setAdapter(adapter);
        // Refresh and load-more are wired up before the click handler is set and the first page is
        // loaded.
        initLoadMore(mXRefreshView);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                if (msgBeans.get(position).getState() == 1) {//已读
                    return;
                }
                // The server is asked to mark the item read before anything changes locally.
                RequestManager.updateTSiteMsgApp(msgBeans.get(position).getId(), new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The local state changes only on success. After a failure, the item still
                        // counts as unread and can be retried with another tap.
                        msgBeans.get(position).setState(1);

                        adapter.notifyItemChanged(position);

                        ((MessageActivity) (getActivity())).refreshMsgNum(0);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
            }
        });
        // The first page is requested as a refresh, so pageIndex starts at 1.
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
     * Current page. It starts at 1 and is changed only by getData.
     */
    private int pageIndex = 1;

    @Override
    public void getData(boolean refresh) {
        // A refresh restarts at page 1. Otherwise pageIndex is incremented before the request,
        // and stepped back if the request or its parsing fails.
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        RequestManager.getTSiteMsgPage(pageIndex, new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The raw body is logged before parsing.
                Log.e("ddddddddd", response.body());
                try {
                    // A null parse result returns early. Other parse errors, or a null list, throw
                    // inside the try and are printed.
                    MsgSystem msgSystem = GsonUtil.GsonToBean(response.body(), MsgSystem.class);
                    if (msgSystem == null) {
                        if (!refresh) {
                            pageIndex--;
                        }
                        return;
                    }
                    if (msgSystem.getStatus() == 200) {
                        // The items arrive in the list field of the MsgSystem response.
                        List<MsgSystem.ListBean> list1 = msgSystem.getList();
                        if (refresh) {
                            msgBeans.clear();
                            msgBeans.addAll(list1);
                            adapter.notifyDataSetChanged();
                        } else {
                            // addData appends to msgBeans, the adapter's own data, and notifies
                            // the inserted rows.
                            adapter.addData(list1);
                        }
                        // The empty-state text follows the list size after the update. For
                        // example, a refresh that returns nothing shows it.
                        if (msgBeans.size() == 0) {
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    } else if (!refresh) {
                        // A non-200 status leaves the list unchanged.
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
