/*
 * Binds a list of people, one row each, showing an avatar, name and comment, plus a horizontal
 * inner list of that person's items built with a new FamousAdapter on every bind. As the inner
 * list scrolls, each visible child is scaled between 0.9 and 1.0 by its distance from the centred
 * position. When the inner layout manager reports a selected page, that page's title goes into the
 * row's title text. A tap on the row's toFamousSpaceLl area reaches the listener with the row
 * position stored in that view's tag during binding.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.FamousList;
import com.prirovel.zjsj.widget.OnViewPagerListener;
import com.prirovel.zjsj.widget.ViewPagerLayoutManager;

import java.util.List;

public class FamousListAdapter extends RecyclerView.Adapter<FamousListAdapter.ViewHolder>{

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Stays null until setOnItemClickListener is called; the row click checks for null, and the
     * same reference is handed to each inner FamousAdapter when it is created.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int position);
        void onItemClick2(View view, int childPosition, int parentPosition);
    }


    /**
     * Held by reference, not copied; entries may be null, and binding stops early for them.
     */
    private List<FamousList> mDatas;

    public FamousListAdapter(Context context, List<FamousList> datas){
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_famous_list2, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.toFamousSpaceLl = view.findViewById(R.id.toFamousSpaceLl);
        viewHolder.headImgIv = (ImageView) view.findViewById(R.id.headImgIv);
        viewHolder.userNameTv = (TextView) view.findViewById(R.id.userNameTv);
        viewHolder.titleTv = (TextView) view.findViewById(R.id.titleTv);
        viewHolder.commentTv = (TextView) view.findViewById(R.id.commentTv);
        viewHolder.innoRecycleView = (RecyclerView) view.findViewById(R.id.innoRecycleView);
        // onBindViewHolder casts this manager back to ViewPagerLayoutManager to attach its page
        // listener, so a different manager type here would fail that cast.
        viewHolder.innoRecycleView.setLayoutManager(new ViewPagerLayoutManager(mContext, 0));
        viewHolder.innoRecycleView.setHasFixedSize(true);

        // 横向滑动时按偏移缩放子条目，居中的条目显示为原始大小
        viewHolder.innoRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                // The centre is measured from the first child's width: remainSpace is the left
                // edge that child would have if centred. With a 1000px list and 600px children,
                // remainSpace is 200.
                final int childCount = viewHolder.innoRecycleView.getChildCount();

                View itemView = viewHolder.innoRecycleView.getChildAt(0);
                int width = itemView.getWidth();
                int remainSpace = (viewHolder.innoRecycleView.getWidth() - width) / 2;


                for (int i = 0; i < childCount; i++) {

                    View child = recyclerView.getChildAt(i);

                    // Children at or left of the centred slot shrink as they move left; a whole
                    // child-width or more past it gives offset 1 and scale 0.9.
                    if (child.getLeft() <= remainSpace) {

                        float offset = 1.0f;
                        if (child.getLeft() >= remainSpace - child.getWidth()) {
                            // With remainSpace 200 and width 600, a child at left -100 gives
                            // offset 300/600 = 0.5, so scale 0.95.
                            offset = (remainSpace - child.getLeft()) * 1.0f / child.getWidth();
                        }
                        float scale =1- 0.1f * offset;
                        child.setScaleY(scale);
                        child.setScaleX(scale);
                    } else {
                        float offset = 0;
                        // recyclerView.getWidth() - remainSpace is the centred child's right edge
                        // (800 in the example). A child at left 500 gives offset 300/600 = 0.5 and
                        // scale 0.95, and a child at left 200 would give offset 1 and scale 1.0.
                        if (child.getLeft() <= recyclerView.getWidth() - remainSpace) {
                            offset = (recyclerView.getWidth() - remainSpace - child.getLeft()) * 1.0f / child.getWidth();
                        }

                        float scale = 0.9f + 0.1f * offset;
                        child.setScaleY(scale);
                        child.setScaleX(scale);
                    }
                }
            }
        });

        viewHolder.toFamousSpaceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    // The tag is set in onBindViewHolder, so the click reports whatever position
                    // the holder was last bound to.
                    mOnItemClickListener.onItemClick(v, (int )v.getTag());
                }
            }
        });
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Set before the null check, so a row with a null entry still reports its position when
        // clicked.
        viewHolder.toFamousSpaceLl.setTag(position);

        if(mDatas.get(position) == null){
            return;
        }
        Glide.with(mContext).load(mDatas.get(position).getHeadimg()).
                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                placeholder(R.mipmap.famous_head_icon).into(viewHolder.headImgIv);
        viewHolder.userNameTv.setText(mDatas.get(position).getUsername());
        viewHolder.commentTv.setText(mDatas.get(position).getComment());
        // The title starts as the first inner item's title, or empty when there are none;
        // onPageSelected replaces it as pages change.
        if(mDatas.get(position).getData() == null || mDatas.get(position).getData().size() == 0){
            viewHolder.titleTv.setText("");
        }else{
            viewHolder.titleTv.setText(mDatas.get(position).getData().get(0).getTitle());
        }

        // The inner adapter gets both the parent row position and the shared listener, so clicks
        // inside it can report both positions.
        FamousAdapter adapter = new FamousAdapter(mContext, mDatas.get(position).getData(), position, mOnItemClickListener);
        viewHolder.innoRecycleView.setAdapter(adapter);

        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) viewHolder.innoRecycleView.getLayoutManager();

        // Replaced on each bind; the listener captures this bind's position and looks up the same
        // entry's data list when a page is selected.
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageRelease(boolean isNext, int position2) {

            }

            @Override
            public void onPageSelected(int position2, boolean isBottom) {
                // Ignores page indexes past the end of the data list.
                if(mDatas.get(position).getData().size() <= position2){
                    return;
                }
                viewHolder.titleTv.setText(mDatas.get(position).getData().get(position2).getTitle());
            }
        });



    }

    /**
     * The fields are filled in onCreateViewHolder rather than in this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public View toFamousSpaceLl;
        public ImageView headImgIv;
        public TextView userNameTv;
        public TextView commentTv;
        public TextView titleTv;

        public RecyclerView innoRecycleView;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
