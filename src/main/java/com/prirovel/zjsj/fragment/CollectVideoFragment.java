/*
 * Lists the user's collected videos, paged through RequestManager.workCollect with a fixed content
 * type and the first stored Realm User's id. getData serves the first load, pull-down refresh and
 * load-more: it resets or advances pageIndex, then parses the JSON reply with Gson and either
 * replaces or extends dataList, which the adapter shows directly. Tapping a row remembers its
 * position and opens the detail screen. A later PraiseCount event writes the new praise count and
 * flag into that remembered row. A scroll listener releases the GSY player when the playing row
 * leaves the screen, and onPause pauses playback.
 */
package com.prirovel.zjsj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.VideoModel;
import com.prirovel.zjsj.activity.VideoDetailActivity2;
import com.prirovel.zjsj.adapter.RecyclerNormalAdapter;
import com.prirovel.zjsj.bean.PraiseCount;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.VideoCollect;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectVideoFragment extends BaseFragment {
    private View view;

    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    private TextView textView ;
    /**
     * Opened in onCreate and closed in onDestroy.
     */
    private Realm realm;
    private String userId;

    private int pageIndex = 1;

    /**
     * Sent unchanged with every collect request.
     */
    private int contentType = 103;

    RecyclerNormalAdapter recyclerNormalAdapter ;

    /**
     * The same list object is handed to the adapter and changed in place, so each change needs a
     * notify call to show.
     */
    List<VideoModel> dataList = new ArrayList<>();

    /**
     * Row opened in the detail screen; -1 means none, and it is reset on every pull-down reload.
     */
    private int clickPosition = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        // Takes the id of the first stored User; with no stored user, userId stays null and is
        // sent as is.
        RealmResults<User> results = realm.where(User.class).findAll();
        if (results != null && results.size() != 0) {
            userId = results.get(0).getId();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_collect_video, container, false);

        textView = view.findViewById(R.id.textView);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mXRefreshView = view.findViewById(R.id.XRefreshView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        recyclerNormalAdapter =  new RecyclerNormalAdapter(getActivity(),dataList);
        mRecyclerView.setAdapter(recyclerNormalAdapter);
        recyclerNormalAdapter.setcLickCallBack(new RecyclerNormalAdapter.CLickCallBack() {
            @Override
            public void click(int position) {
                // The position is saved before launching so a praise change made in the detail
                // screen can be written back to this row.
                clickPosition = position;
                Intent intent = new Intent(getActivity(), VideoDetailActivity2.class);
                intent.putExtra("object", dataList.get(position));
                startActivity(intent);
            }
        });
        initLoadMore(mXRefreshView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState); //滑动状态改变时调用，newState是状态码，见SCROLL_STATE开头的常量值
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);//滑动时调用
                //获取可见条目
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                //滑动关闭
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //大于等于0说明有播放,//对应的播放列表TAG
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // Only playback tagged "RecyclerView2List" is affected.
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {
                        if(!GSYVideoManager.isFullState(getActivity())) {
                            GSYVideoManager.releaseAllVideos();
                            recyclerNormalAdapter.notifyDataSetChanged();

                        }
                    }
                }
            }
        });
        getData(true);
        return view;
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
        getData(false);
    }

    @Override
    public void getData(boolean isPullDown) {
        // Pull-down restarts at page 1, while load-more moves to the next page and rolls back if
        // it fails.
        if (isPullDown){
            pageIndex = 1;
        }else {
            pageIndex++;
        }
        RequestManager.workCollect(userId, contentType, pageIndex, new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                // A failed load-more gives its page number back, so the next attempt asks for the
                // same page.
                if (!isPullDown) {
                    pageIndex--;
                }
                Toast.makeText(getActivity(), "网络异常,请稍候再试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.cancelDialogForLoading();
                if (response.body() == null) {
                    return;
                }
                Log.e("ddddddddddddd",response.body());
                VideoCollect videoCollect = GsonUtil.GsonToBean(response.body(), VideoCollect.class);
                // The reply counts only when it parses, its status is "200" and it has a result
                // list; a failed load-more gives its page back.
                if(videoCollect !=null && TextUtils.equals("200",videoCollect.getStatus()) && videoCollect.getResult() !=null){

                    // A pull-down reply replaces the list, and the empty-text view shows only when
                    // that reply has no rows.
                    if(isPullDown){
                        dataList.clear();
                        clickPosition = -1;
                        //没有收藏时显示提示
                        if (videoCollect.getResult() == null || videoCollect.getResult().size() == 0){
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    }
                    dataList.addAll(videoCollect.getResult());
                    recyclerNormalAdapter.notifyDataSetChanged();
                } else if (!isPullDown) {
                    pageIndex--;
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseEvent(PraiseCount event){
        // Ignored until a row has been opened; the count and a "1"/"0" flag are written to that
        // row, which is then rebound.
        if(clickPosition != -1){
            dataList.get(clickPosition).setPraiseCount(event.count);
            dataList.get(clickPosition).setFlag(event.isPraise ? "1" : "0");
            recyclerNormalAdapter.notifyItemChanged(clickPosition);

        }

    }

}
