/*
 * Shows a horizontal list of hot circles above a vertical, paged list of normal circles; each row
 * has a join button. onCreateView wires both lists, their adapters and click listeners, then loads
 * data with getData(true). A refresh replaces both lists and fetches page 1 of the normal circles.
 * Load-more fetches the next page and appends it. A tap on a join button needs a logged-in user. A
 * successful join request changes the row's CircleInfo in place, and a callback then makes the
 * adapter redraw that row. Pending requests are cancelled in onDestroy.
 */
package com.prirovel.zjsj.fragment.community;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.CircleActivity;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.bean.circle.CircleInfo;
import com.prirovel.zjsj.bean.circle.CirclesInfo;
import com.prirovel.zjsj.bean.net.LzyResponse;
import com.prirovel.zjsj.fragment.BaseFragment;
import com.prirovel.zjsj.net.JsonCallback;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.GlideCircleWithBorder;
import com.prirovel.zjsj.utils.GlideRoundTransform;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.HxtyRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子碎片
 */
public class CircleFragment extends BaseFragment {
    /**
     * Pull-to-refresh container handed to initLoadMore; getData re-enables its pull refresh on
     * every call.
     */
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;

    /**
     * Horizontal hot-circle list; its spacing comes from the inner SpaceItemDecoration below.
     */
    private HxtyRecyclerView mRvHotCircle;

    /**
     * pageSize is the number of normal circles asked for per request. mPageCurIndex and mPageCount
     * hold the current page and total pages from the last list response. Both stay 0 until the
     * first page arrives.
     */
    private int pageSize = 10,mPageCurIndex,mPageCount;

    private NormalCircleAdapter mNormalCircleAdapter;
    private HotCircleAdapter mHotCircleAdapter;
    /**
     * Each list is passed to its adapter at creation, and the adapter keeps that same object and
     * copies later results into it. Responses then assign new lists to these fields, so after the
     * first response a field no longer refers to the list being shown.
     */
    private List<CircleInfo> mNormalCircleList;
    private List<CircleInfo> mHotCircleList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        mXRefreshView = view.findViewById(R.id.XRefreshView);
        mRvHotCircle = view.findViewById(R.id.circle_hotCircle_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Hot circles scroll sideways in a single row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvHotCircle.setLayoutManager(linearLayoutManager);
        // Converts 5dp to pixels. Because the decoration sets both left and right, two
        // neighbouring cards end up 10dp apart.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(getActivity(),5));
        mRvHotCircle.addItemDecoration(spaceItemDecoration);

        mHotCircleList = new ArrayList<>();
        mHotCircleAdapter = new HotCircleAdapter(getContext(), mHotCircleList);
        mRvHotCircle.setAdapter(mHotCircleAdapter);

        // A tap on a hot card opens that circle's screen by id. A tap on its join button runs the
        // join flow below.
        mHotCircleAdapter.setCircleOnClickListener(new CircleOnClickListener() {
            @Override
            public void onItemClick(int position, CircleInfo hotCircleInfo) {
                CircleActivity.launch(getContext(),hotCircleInfo.getId());
            }
            @Override
            public void onJoinBtnClick(int position, CircleInfo circleInfo, JoinCircleCallback circleCallback) {
                // Joining needs a logged-in user. Otherwise the login screen opens and no request
                // is sent.
                if(App.getInstance().isLogin()){//已经登录
                    LogUtil.d("拿到的普通圈子数据:"+circleInfo);
                    // One endpoint both joins and leaves. The data.code in the response gives the
                    // resulting state, and 1 is treated as joined.
                    RequestManager.circleJoinOrExit(circleInfo.getId(), CircleFragment.this, new JsonCallback<LzyResponse<CircleInfo>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<CircleInfo>> response) {
                            LogUtil.d("请求成功");
                            // body().code is the server's status inside the payload; only 200
                            // changes the item, and anything else shows a toast.
                            if(response.body().code==200){
                                Integer code = response.body().data.getCode();
                                circleInfo.setCode(code);
                                // For example, with userNum 5, a result of 1 gives 6 and any other
                                // result gives 4. At 0 the count stays 0 rather than going
                                // negative.
                                if(code==1){
                                    circleInfo.setUserNum(circleInfo.getUserNum()+1);
                                }else{
                                    if(circleInfo.getUserNum()!=0){
                                        circleInfo.setUserNum(circleInfo.getUserNum()-1);
                                    }
                                }
                                // Hands the result back so the adapter redraws the row from the
                                // circleInfo just changed.
                                circleCallback.onJoin(code);
                            }else{
                                Toast.makeText(getContext(),"请求失败!",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Response<LzyResponse<CircleInfo>> response) {
                            LogUtil.d("请求失败");
                            Toast.makeText(getContext(),"数据异常",Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    //跳转登录界面
                    LoginActivity.launch(getActivity());

                }
            }
        });

        mRecyclerView = view.findViewById(R.id.recyclerView);
        // Returning false stops this list from scrolling vertically by itself, so vertical drags
        // are not taken by it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mNormalCircleList = new ArrayList<>();
        mNormalCircleAdapter = new NormalCircleAdapter(getContext(), mNormalCircleList);
        mRecyclerView.setAdapter(mNormalCircleAdapter);
        // Same open and join flow as the hot list, applied to rows of the vertical normal list.
        mNormalCircleAdapter.setCircleOnClickListener(new CircleOnClickListener() {
            @Override
            public void onItemClick(int position, CircleInfo circleInfo) {
                LogUtil.d("普通圈子条目"+position+"被点击了:"+circleInfo);
                CircleActivity.launch(getContext(),circleInfo.getId());
            }

            @Override
            public void onJoinBtnClick(int position, CircleInfo circleInfo, JoinCircleCallback circleCallback) {
                if(App.getInstance().isLogin()){//已经登录
                    LogUtil.d("拿到的普通圈子数据:"+circleInfo);
                    RequestManager.circleJoinOrExit(circleInfo.getId(), CircleFragment.this, new JsonCallback<LzyResponse<CircleInfo>>() {
                        @Override
                        public void onSuccess(Response<LzyResponse<CircleInfo>> response) {
                            // Only a payload status of 200 updates the member count and join code;
                            // any other status is logged with the body and shown as a toast.
                            if(response.body().code==200){
                                Integer code = response.body().data.getCode();
                                circleInfo.setCode(code);
                                if(code==1){
                                    circleInfo.setUserNum(circleInfo.getUserNum()+1);
                                }else {
                                    if(circleInfo.getUserNum()!=0){
                                        circleInfo.setUserNum(circleInfo.getUserNum()-1);
                                    }
                                }
                                circleCallback.onJoin(code);
                            }else{
                                LogUtil.d("请求失败:"+response.body());
                                Toast.makeText(getContext(),"请求失败!",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }else{
                    //跳转登录界面
                    LoginActivity.launch(getActivity());
                }
            }
        });


        // Gives the refresh view to the base class first; getData(true) then starts both list
        // requests.
        initLoadMore(mXRefreshView);
        getData(true);
        return view;
    }


    /**
     * Adds only a log line to the base behaviour.
     */
    @Override
    public void initLoadMore(XRefreshView mXRefreshView) {
        super.initLoadMore(mXRefreshView);
        LogUtil.d("initLoadMore 方法被调用了");
    }
    @Override
    public void autoRefresh() {
        super.autoRefresh();
        LogUtil.d("autoRefresh 方法被调用了");
    }
    public void setSliderTransformDuration(int period, Interpolator interpolator) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
        } catch (Exception e) {
            // Do nothing.
        }
    }

    /**
     * Pull-to-refresh reloads the hot list and page 1 of the normal list.
     */
    @Override
    public void initOnRefresh(boolean isRefresh) {
        LogUtil.d("initOnRefresh  "+isRefresh);
        getData(true);
    }
    /**
     * Load-more pages only the normal list; the hot list is not paged.
     */
    @Override
    public void initOnLoadMore(boolean isRefresh) {
        LogUtil.d("initOnLoadMore  "+isRefresh);
        getData(false);
    }
    @Override
    public void onDestroy() {
        // Cancels OkGo requests tagged with this fragment, the object passed to every
        // RequestManager call here, so their callbacks do not touch views or adapters after it is
        // gone.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
    @Override
    public void getData(boolean isClearData) {
        LogUtil.d("圈子碎片的 getData 调用了");
        // The view is null until onCreateView has found it.
        if(mXRefreshView!=null){
            mXRefreshView.setPullRefreshEnable(true);
        }

        //获取圈子列表
        if(isClearData){//刷新
            LogUtil.d("getData  刷新");
            // The two requests run independently, so either list may update first. This one checks
            // both the HTTP status (response.code()) and the payload status (body.code) before
            // replacing the hot list.
            RequestManager.circleHot(this,new JsonCallback<LzyResponse<List<CircleInfo>>>(){
                @Override
                public void onSuccess(Response<LzyResponse<List<CircleInfo>>> response) {
                    LogUtil.d("请求热门圈子数据成功了");
                    if(response.code()==200){
                        LzyResponse<List<CircleInfo>> body = response.body();
                        if(body.code==200){
                            List<CircleInfo> hotCircleInfos = body.data;
                            LogUtil.d("热门圈子个数:"+hotCircleInfos.size());
                            // The adapter copies these items into its own list, so this assignment
                            // alone changes nothing on screen.
                            mHotCircleList = hotCircleInfos;
                            if(mHotCircleAdapter!=null){
                                mHotCircleAdapter.refresh(mHotCircleList);
                            }

                        }
                    }

                }
            });
            // Always asks for page 1, so a refresh resets paging to whatever the server reports
            // back.
            RequestManager.circleList(1, pageSize, this, new JsonCallback<LzyResponse<CirclesInfo>>() {
                @Override
                public void onSuccess(Response<LzyResponse<CirclesInfo>> response) {
                    if(200==response.body().code){
                        CirclesInfo circlesInfo = response.body().data;
                        LogUtil.d("圈子总数:"+circlesInfo.getSize());
                        LogUtil.d("实际拿到的圈子数:"+circlesInfo.getRecords().size());
                        // For example, if the server reports current 1 and pages 3, load-more can
                        // run twice more, for pages 2 and 3, before the check in the load-more
                        // branch stops it.
                        mPageCurIndex = circlesInfo.getCurrent();
                        mPageCount = circlesInfo.getPages();
                        mNormalCircleList = circlesInfo.getRecords();
                        if(mNormalCircleAdapter!=null){
                            mNormalCircleAdapter.refresh(mNormalCircleList);
                        }
                    }
                }
            });
        }else{//加载更多
            LogUtil.d("getData  加载更多");
            // Stops once the last page is loaded. Before any page has arrived both values are 0,
            // so load-more shows the toast and sends nothing.
            if(mPageCurIndex==mPageCount){
                Toast.makeText(getContext(),"没有更多数据",Toast.LENGTH_SHORT).show();
                return;
            }
            // Asks for the page after the last one loaded. mPageCurIndex changes only when the
            // response comes back.
            RequestManager.circleList(mPageCurIndex+1, pageSize, this, new JsonCallback<LzyResponse<CirclesInfo>>() {
                @Override
                public void onSuccess(Response<LzyResponse<CirclesInfo>> response) {
                    if(200==response.body().code){
                        CirclesInfo circlesInfo = response.body().data;
                        LogUtil.d("圈子总数:"+circlesInfo.getSize());
                        LogUtil.d("实际拿到的圈子数:"+circlesInfo.getRecords().size());
                        mPageCurIndex = circlesInfo.getCurrent();
                        mPageCount = circlesInfo.getPages();
                        mNormalCircleList = circlesInfo.getRecords();
                        // update appends this page to the rows already shown instead of replacing
                        // them.
                        mNormalCircleAdapter.update(mNormalCircleList);
                    }
                }
            });
        }
    }

    /**
     * item间隔
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space = 0;
        public SpaceItemDecoration(int space) {
            this.space = space;
        }
        /**
         * Sets only the left and right offsets, so two neighbours are 2 × space apart and the top
         * and bottom stay 0.
         */
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
			rect.left=space;
			rect.right = space;
        }
    }
    //------------------------热门圈子适配器start--------------------------
    class HotViewHolder extends RecyclerView.ViewHolder{
        /**
         * The holder does no lookups itself; onCreateViewHolder finds each view once and stores it
         * in these fields.
         */
        public ImageView ivTop;

        public TextView tvTitle;
        public TextView tvDesc;
        public TextView tvMemberCount;

        public TextView tvProduceCount;
        public ImageView ivHead;

        public ImageView ivBtn;
        public CardView clLayout;

        public HotViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Adapter for the horizontal hot list. It changes the list passed to its constructor in place
     * rather than swapping it.
     */
    class HotCircleAdapter extends RecyclerView.Adapter<HotViewHolder>{
        private LayoutInflater mInflater;
        private Context context;
        private List<CircleInfo> circleInfos;
        private CircleOnClickListener mCircleOnClickListener = null;

        public HotCircleAdapter(Context context, List<CircleInfo> circleInfos) {
            super();
            this.mInflater = LayoutInflater.from(context);
            this.context = context;
            this.circleInfos = circleInfos;
        }

        /**
         * Appends and redraws everything; it does not filter duplicates.
         */
        public void update(List<CircleInfo> circleInfos) {
            this.circleInfos.addAll(circleInfos);
            notifyDataSetChanged();
        }

        /**
         * Clears first and then copies, so passing the adapter's own list would leave it empty.
         */
        public void refresh(List<CircleInfo> circleInfos) {
            this.circleInfos.clear();
            this.circleInfos.addAll(circleInfos);
            notifyDataSetChanged();
        }

        public void setCircleOnClickListener(CircleOnClickListener mCircleOnClickListener) {
            this.mCircleOnClickListener = mCircleOnClickListener;
        }

        @Override
        public HotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View  view = mInflater.inflate(R.layout.item_circle_hot, parent, false);
            HotViewHolder viewHolder = new HotViewHolder(view);
            viewHolder.ivBtn = view.findViewById(R.id.item_iv_btn);
            viewHolder.ivTop = view.findViewById(R.id.item_iv_top);
            viewHolder.ivHead = view.findViewById(R.id.item_iv_head);
            viewHolder.tvDesc = view.findViewById(R.id.item_tv_desc);
            viewHolder.tvTitle = view.findViewById(R.id.item_tv_title);
            viewHolder.tvMemberCount = view.findViewById(R.id.item_tv_member_count);
            viewHolder.tvProduceCount = view.findViewById(R.id.item_tv_product_count);
            viewHolder.clLayout = view.findViewById(R.id.item_layout);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(HotViewHolder holder, int position) {
            CircleInfo circleInfo = circleInfos.get(position);
            // Crops the logo to a circle and adds a 2-unit white border. It loads a half-size
            // thumbnail first and shows the placeholder until the image arrives.
            Glide.with(context).load(circleInfo.getLogo())
                    .placeholder(R.mipmap.famous_head_icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .transform(new GlideCircleWithBorder(context,2, Color.parseColor("#ffffff")))
                    .thumbnail(0.5f)
                    .into(holder.ivHead);
            // The cover uses a rounded-corner transform with argument 3.
            Glide.with(context).load(circleInfo.getCover()).placeholder(R.mipmap.app_default3).transform(new GlideRoundTransform(context,3)).into(holder.ivTop);
            holder.tvTitle.setText(circleInfo.getName());
            holder.tvDesc.setText(circleInfo.getDescription());
            holder.tvMemberCount.setText(String.valueOf(circleInfo.getUserNum()));
            holder.tvProduceCount.setText(String.valueOf(circleInfo.getTopicNum()));
            // A code of 0 shows the join icon. Any other value, including the 1 set after a join,
            // shows the joined icon.
            if(circleInfo.getCode()==0){//未加入
                holder.ivBtn.setImageResource(R.mipmap.join);
            }else{//已加入
                holder.ivBtn.setImageResource(R.mipmap.joined);
            }
            // One listener serves both the card and the button and tells them apart by view id.
            // position and circleInfo are captured when the row is bound.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCircleOnClickListener!=null){
                        if(v.getId()==R.id.item_layout){
                            mCircleOnClickListener.onItemClick(position,circleInfo);
                        }else if(v.getId()==R.id.item_iv_btn){
                            mCircleOnClickListener.onJoinBtnClick(position,circleInfo, new JoinCircleCallback() {
                                @Override
                                public void onJoin(int code) {
                                    // Rebinds this row so the icon and member count show the
                                    // fields the fragment just changed.
                                    notifyItemChanged(position);
                                }
                            });
                        }
                    }
                }
            };
            holder.ivBtn.setOnClickListener(listener);
            holder.clLayout.setOnClickListener(listener);
        }
        @Override
        public int getItemCount() {
            return circleInfos.size();
        }
    }
    //------------------------热门圈子适配器end--------------------------

    //------------------------普通圈子适配器start--------------------------
    public class NormalHV extends RecyclerView.ViewHolder{
        public TextView tvTitle;
        public TextView tvDesc;
        public TextView tvMemberCount;

        public TextView tvProduceCount;
        public ImageView ivHead;
        public ImageView ivTop;
        public ImageView ivBtn;
        public ConstraintLayout clLayout;

        public NormalHV(View itemView) {
            super(itemView);
        }
    }
    /**
     * The fragment implements this interface and the adapters call it. For a join tap they also
     * pass a callback, which the fragment calls once the join request succeeds.
     */
    interface CircleOnClickListener {
        void onItemClick(int position, CircleInfo circleInfo);
        void onJoinBtnClick(int position, CircleInfo circleInfo, JoinCircleCallback circleCallback);
    }
    /**
     * joinState is the join code the server returned.
     */
    interface JoinCircleCallback {
        void onJoin(int joinState);
    }
    /**
     * Adapter for the vertical normal list. It keeps and changes its constructor list in place,
     * and refresh and update work as in the hot adapter.
     */
    public class NormalCircleAdapter extends RecyclerView.Adapter<NormalHV>{
        private LayoutInflater mInflater;
        private Context context;
        private List<CircleInfo> circleInfos;
        private CircleOnClickListener mCircleOnClickListener = null;

        public NormalCircleAdapter(Context context, List<CircleInfo> circleInfos) {
            super();
            this.mInflater = LayoutInflater.from(context);
            this.context = context;
            this.circleInfos = circleInfos;
        }

        /**
         * Called by load-more to append one more page to the rows already shown.
         */
        public void update(List<CircleInfo> circleInfos) {
            this.circleInfos.addAll(circleInfos);
            notifyDataSetChanged();
        }

        /**
         * Called on refresh: removes all rows and copies in page 1.
         */
        public void refresh(List<CircleInfo> circleInfos) {
            this.circleInfos.clear();
            this.circleInfos.addAll(circleInfos);
            notifyDataSetChanged();
        }

        public void setCircleOnClickListener(CircleOnClickListener mCircleOnClickListener) {
            this.mCircleOnClickListener = mCircleOnClickListener;
        }

        @Override
        public NormalHV onCreateViewHolder(ViewGroup parent, int viewType) {
            View  view = mInflater.inflate(R.layout.item_circle_normal, parent, false);
            NormalHV viewHolder = new NormalHV(view);
            viewHolder.ivBtn = view.findViewById(R.id.item_iv_btn);
            viewHolder.ivHead = view.findViewById(R.id.item_iv_head);
            viewHolder.tvDesc = view.findViewById(R.id.item_tv_desc);
            viewHolder.tvTitle = view.findViewById(R.id.item_tv_title);
            viewHolder.tvMemberCount = view.findViewById(R.id.item_tv_member_count);
            viewHolder.tvProduceCount = view.findViewById(R.id.item_tv_product_count);
            viewHolder.clLayout = view.findViewById(R.id.item_layout);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(NormalHV holder, int position) {
            CircleInfo circleInfo = circleInfos.get(position);
            // The logo gets a rounded-corner transform with argument 2 instead of the hot list's
            // circle crop.
            Glide.with(context).load(circleInfo.getLogo()).placeholder(R.mipmap.app_default3).transform(new GlideRoundTransform(context,2)).into(holder.ivHead);
            holder.tvTitle.setText(circleInfo.getName());
            holder.tvDesc.setText(circleInfo.getDescription());
            holder.tvMemberCount.setText(String.valueOf(circleInfo.getUserNum()));
            holder.tvProduceCount.setText(String.valueOf(circleInfo.getTopicNum()));
            // The icon is chosen the same way as in the hot list: 0 means not joined, and any
            // other code means joined.
            if(circleInfo.getCode()==0){//未加入
                holder.ivBtn.setImageResource(R.mipmap.join);
            }else{//已加入
                holder.ivBtn.setImageResource(R.mipmap.joined);
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the view id first and then whether a listener is set; with no
                    // listener set, taps do nothing.
                    if(v.getId()==R.id.item_iv_btn){
                        if(mCircleOnClickListener!=null){
                            mCircleOnClickListener.onJoinBtnClick(position,circleInfo,new JoinCircleCallback() {
                                @Override
                                public void onJoin(int joinState) {
                                    // Redraws only this row after a successful join or leave.
                                    notifyItemChanged(position);
                                }
                            });
                        }
                    }else if(v.getId()==R.id.item_layout){
                        if(mCircleOnClickListener!=null){
                            mCircleOnClickListener.onItemClick(position,circleInfo);
                        }
                    }
                }
            };
            holder.ivBtn.setOnClickListener(listener);
            holder.clLayout.setOnClickListener(listener);
        }
        @Override
        public int getItemCount() {
            // Counts the adapter's own list, which holds whatever refresh and update have copied
            // into it.
            return circleInfos.size();
        }
    }
    //------------------------普通圈子适配器end--------------------------
}
