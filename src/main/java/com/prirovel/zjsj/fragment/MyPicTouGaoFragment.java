/*
 * Shows the signed-in user's picture submissions as a paged vertical list and opens a full-screen
 * image viewer when one of up to four thumbnails in a row is tapped. initView builds the list,
 * wires the thumbnail clicks to toBigImage, attaches the refresh view through initLoadMore and
 * loads the first page. The initOnRefresh and initOnLoadMore overrides both go through getData,
 * which keeps pageIndex in step with the request: it resets to 1 on refresh, advances before a
 * load-more request and steps back if that request fails. A parsed page replaces the adapter rows
 * on refresh and is appended otherwise. The IMyViewHolderClicks callbacks have empty bodies.
 */
package com.prirovel.zjsj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.BigImagDeatilActivty;
import com.prirovel.zjsj.adapter.ExpertSpaceAdapter3;
import com.prirovel.zjsj.adapter.MyTouGaoAdapter;
import com.prirovel.zjsj.bean.BigImagDeatilBean;
import com.prirovel.zjsj.bean.PostBean;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyPicTouGaoFragment extends BaseFragment implements ExpertSpaceAdapter3.IMyViewHolderClicks {

    private View view;
    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    private MyTouGaoAdapter adapter;

    /**
     * 1-based number of the last page requested, shared between getData and its response
     * callbacks.
     */
    private int pageIndex = 1;
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_pic_tougao, container, false);
        initView();
        return view;
    }

    private void initView() {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mXRefreshView = view.findViewById(R.id.XRefreshView);
        textView = view.findViewById(R.id.textView);
        textView.setText("还没有投稿图片哦");
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        //设置适配器
        adapter = new MyTouGaoAdapter();
        // This local shadows the field view, which still holds the fragment root; the adapter
        // shows this inflated view_empty layout while it has no rows.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        adapter.setEmptyView(view);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {//内部控件点击监听
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each of the four thumbnail ids maps to an image index from 0 to 3, which becomes
                // the viewer's starting position; a click on any other child id does nothing.
                PostBean.ListBean listBean = (PostBean.ListBean) adapter.getItem(position);
                int pos = 0;
                switch (view.getId()) {
                    case R.id.pro_iv_image_1:
                        pos = 0;
                        toBigImage(getActivity(), listBean, pos);
                        break;
                    case R.id.pro_iv_image_2:
                        pos = 1;
                        toBigImage(getActivity(), listBean, pos);
                        break;
                    case R.id.pro_iv_image_3:
                        pos = 2;
                        toBigImage(getActivity(), listBean, pos);
                        break;
                    case R.id.pro_iv_image_4:
                        pos = 3;
                        toBigImage(getActivity(), listBean, pos);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Adds 5dp of spacing, converted to pixels, between rows through the inner ItemDecoration.
        mRecyclerView.addItemDecoration(new ItemDecoration(DensityUtil.dip2px(getActivity(), 5)));
        initLoadMore(mXRefreshView);
        getData(true);
    }

    /**
     * Builds the viewer's image list from the post. When isgroup is 2, the list holds only the
     * post's headimg. Otherwise it holds one entry per SinglePicList element, in order. pos
     * selects the picture the viewer opens on, so tapping pro_iv_image_3 passes 2 and the viewer
     * starts on the third entry.
     */
    protected void toBigImage(Activity context, PostBean.ListBean item, int pos) {
        Intent intent = new Intent(context, BigImagDeatilActivty.class);
        Bundle bundle = new Bundle();
        List<BigImagDeatilBean> readfileList = new ArrayList<>();
        if (item.getIsgroup() == 2) {
            BigImagDeatilBean bigImagDeatilBean = new BigImagDeatilBean();
            bigImagDeatilBean.setImageUrl(item.getHeadimg());
            readfileList.add(bigImagDeatilBean);
        } else {
            List<PostBean.ListBean.SinglePicListBean> arr = item.getSinglePicList();
            int len = arr.size();
            for (int i = 0; i < len; i++) {
                PostBean.ListBean.SinglePicListBean obj = arr.get(i);
                LogUtil.d("作品信息:" + obj);
                String headimg = obj.getHeadimg();
                LogUtil.d("图片信息:" + headimg);
                BigImagDeatilBean bigImagDeatilBean = new BigImagDeatilBean();
                bigImagDeatilBean.setImageUrl(headimg);
                readfileList.add(bigImagDeatilBean);
            }
        }
        // The cast holds because ArrayList implements Serializable.
        bundle.putSerializable("readfileList", (Serializable) readfileList);
        bundle.putInt("postion", pos);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initOnRefresh(boolean refresh) {
        getData(true);
    }

    @Override
    public void initOnLoadMore(boolean refresh) {
        getData(false);
    }

    @Override
    public void getData(boolean refresh) {
        // Without a token, no request is sent and pageIndex stays where it was.
        if (TextUtils.isEmpty(App.getInstance().getTokenId())) {
            return;
        }
        if (refresh) {
            pageIndex = 1;
        } else {
            // The page number advances before the request is sent, so a load-more asks for the
            // next page; onError undoes the step.
            pageIndex++;
        }
        RequestManager.manuListAllApp(pageIndex, App.getInstance().getTokenId(), new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // An empty body returns early; the list is unchanged, and after a load-more
                // pageIndex stays advanced.
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    LogUtil.d("获取到的投稿列表:" + body);
                    PostBean postBean = gson.fromJson(body, PostBean.class);
                    // On refresh the page replaces all rows; on load-more it is appended after the
                    // existing rows.
                    if (refresh) {
                        adapter.setList(postBean.getList());
                    } else {
                        adapter.addData(postBean.getList());
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and the rows and pageIndex are left as they
                    // were.
                    e.printStackTrace();
                    LogUtil.e("异常" + e.getMessage() + "|" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only a failed load-more steps the counter back, so the next attempt asks for the
                // same page again. A refresh already set it to 1.
                if (!refresh) {
                    pageIndex--;
                }

            }
        });

    }

    @Override
    public void onClick1(int position) {

    }

    @Override
    public void onClick2(int position) {

    }

    @Override
    public void onClick3(int position) {

    }

    @Override
    public void onClick4(int position) {

    }

    @Override
    public void onClickBg() {

    }

    /**
     * Vertical spacing for the list. The first row gets space above and below it, and middle rows
     * get space below. The row at the last adapter position gets no offset. With 4 items, total is
     * 3: row 0 gets top and bottom, rows 1 and 2 get bottom only, and row 3 gets nothing. With a
     * single item, position 0 equals total, but the first branch is checked first, so that row
     * still gets both.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {


        private int space;

        public ItemDecoration(int space) {
            this.space = space;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int total = parent.getAdapter().getItemCount() - 1;
            int childAdapterPosition = parent.getChildAdapterPosition(view);

            if (childAdapterPosition == 0) {
                outRect.top = space;
                outRect.bottom = space;
            } else if (childAdapterPosition != total) {
                outRect.bottom = space;
            }
        }
    }


}
