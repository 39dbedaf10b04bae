/*
 * Renders a list of News2 items in a RecyclerView. Each item gets one of six row layouts chosen by
 * its layout mode. Taps on a row and taps on a video row's play control are reported to listeners
 * set by the caller. getItemViewType maps each item to its layout mode, onCreateViewHolder
 * inflates the matching layout and holder and registers the adapter as the row's click listener,
 * and onBindViewHolder fills that holder from the item at the same position. Positions reach the
 * click handlers as view tags set during binding, so a click reports whichever index was last
 * bound to that view. The list is stored as passed and not copied, so the caller's later changes
 * show on the next count or bind.
 */
package com.prirovel.zjsj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.News2;
import com.prirovel.zjsj.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyCollectNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private LayoutInflater inflater;
    /**
     * Read on every count, type lookup and bind; a null list makes getItemCount throw.
     */
    private List<News2> mDatas;
    private Context mContext;
    /**
     * Null until setOnItemClickListener is called, and onClick does nothing while it stays null.
     */
    private MyCollectNewsAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;

    public MyCollectNewsAdapter(Context context, List<News2> data) {
        this.mContext = context;
        this.mDatas = data;
        mOnItemClickListener = null;
        // Created once from the constructor's context and reused to inflate every row.
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Both branches return the layout mode, so the view type is the item's layout mode
        // whatever its content type; onCreateViewHolder and onBindViewHolder switch on these same
        // values.
        if (mDatas.get(position).getContentType() == 4) {
            return mDatas.get(position).getLayoutMode();
        } else {
            return mDatas.get(position).getLayoutMode();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        // Layout modes map to layouts as 4 to adapter_news0, 1 and 6 to adapter_news1, 5 to
        // adapter_news2, 3 to adapter_news3, 2 to adapter_news4 and 7 to adapter_news5; any other
        // value also gets adapter_news1 with a NewsView1 holder.
        switch (viewType) {
            case 4:
                view = inflater.inflate(R.layout.adapter_news0, parent, false);
                holder = new NewsView0(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.adapter_news1, parent, false);
                holder = new NewsView1(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.adapter_news2, parent, false);
                holder = new NewsView2(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.adapter_news3, parent, false);
                holder = new NewsView3(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.adapter_news4, parent, false);
                holder = new NewsView4(view);
                break;
            case 7:
                view = inflater.inflate(R.layout.adapter_news5, parent, false);
                holder = new NewsView5(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.adapter_news1, parent, false);
                holder = new NewsView1(view);
                break;
            default:
                view = inflater.inflate(R.layout.adapter_news1, parent, false);
                holder = new NewsView1(view);
                break;
        }
        // The listener is registered once per created holder, not on each bind, so onClick can
        // tell rows apart only by the position tag written during binding.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is unboxed to int, so a clicked view with no tag fails here.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the same view type onCreateViewHolder used, so each cast below matches the
        // holder created for that type; a view type outside the listed cases binds nothing.
        switch (getItemViewType(position)) {
            case 4://没有图片
                NewsView0 newsView0 = (NewsView0) holder;
                newsView0.newsTitleTv.setText(mDatas.get(position).getTitle());
                newsView0.typeTv.setText(mDatas.get(position).getTag());
                // Written on every bind because a recycled holder moves to a new position, and the
                // click path reads the position back from a tag.
                newsView0.container.setTag(position);
                // The selected state follows the item's collect flag and is set on every bind, so
                // a recycled row never keeps the previous item's state.
                newsView0.collectIv.setSelected(mDatas.get(position).isCollect());
                // Content type 6 shows the newsSpcial label; the else branch hides it explicitly
                // so a recycled holder does not keep the label from an earlier item.
                if (mDatas.get(position).getContentType() == 6) {
                    newsView0.newsSpcial.setVisibility(View.VISIBLE);
                } else {
                    newsView0.newsSpcial.setVisibility(View.GONE);
                }
                break;
            case 1://一张图片
                NewsView1 newsView1 = (NewsView1) holder;
                // Glide shows app_default until the image at getUrl() loads, and
                // Glide.with(mContext) ties the request to that context's lifecycle.
                Glide.with(mContext).load(mDatas.get(position).getUrl()).placeholder(R.mipmap.app_default).into(newsView1.imageView);
                newsView1.newsTitleTv.setText(mDatas.get(position).getTitle());
                if (mDatas.get(position).getCreattime() != null) {
                    // The creation time is turned into a Date from its millisecond value and
                    // formatted with the pattern yyyy-MM-dd HH:mm in the default time zone; a new
                    // SimpleDateFormat is built on each bind.
                    newsView1.publishTimeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mDatas.get(position).getCreattime().getTime())));
                } else {
                    // A null creation time clears the field so a recycled row shows no stale time.
                    newsView1.publishTimeTv.setText("");
                }

                if (mDatas.get(position).getContentType() == 6) {
                    newsView1.newsSpcial.setVisibility(View.VISIBLE);
                } else {
                    newsView1.newsSpcial.setVisibility(View.GONE);
                }
                newsView1.collectIv.setSelected(mDatas.get(position).isCollect());
                newsView1.typeTv.setText(mDatas.get(position).getTag());
                // Mode 1 hides the video flag that mode 6 shows on the same NewsView1 layout; the
                // flag is set on each bind.
                newsView1.videoFlagIv.setVisibility(View.GONE);
                newsView1.container.setTag(position);
                break;
            case 5://两张图片
                NewsView2 newsView2 = (NewsView2) holder;
                Glide.with(mContext).load(mDatas.get(position).getUrl()).placeholder(R.mipmap.app_default).into(newsView2.imageView1);
                Glide.with(mContext).load(mDatas.get(position).getUrl2()).placeholder(R.mipmap.app_default).into(newsView2.imageView2);
                newsView2.newsTitleTv.setText(mDatas.get(position).getTitle());
                newsView2.container.setTag(position);
                newsView2.collectIv.setSelected(mDatas.get(position).isCollect());
                if (mDatas.get(position).getContentType() == 6) {
                    newsView2.newsSpcial.setVisibility(View.VISIBLE);
                } else {
                    newsView2.newsSpcial.setVisibility(View.GONE);
                }
                break;
            case 3://三张图片
                NewsView3 newsView3 = (NewsView3) holder;
                Glide.with(mContext).load(mDatas.get(position).getUrl()).placeholder(R.mipmap.app_default).into(newsView3.imageView1);
                Glide.with(mContext).load(mDatas.get(position).getUrl2()).placeholder(R.mipmap.app_default).into(newsView3.imageView2);
                Glide.with(mContext).load(mDatas.get(position).getUrl2()).placeholder(R.mipmap.app_default).into(newsView3.imageView3);
                newsView3.newsTitleTv.setText(mDatas.get(position).getTitle());
                newsView3.container.setTag(position);
                newsView3.collectIv.setSelected(mDatas.get(position).isCollect());
                if (mDatas.get(position).getContentType() == 6) {
                    newsView3.newsSpcial.setVisibility(View.VISIBLE);
                } else {
                    newsView3.newsSpcial.setVisibility(View.GONE);
                }
                break;
            case 2://大图
                NewsView4 newsView4 = (NewsView4) holder;
                Glide.with(mContext).load(mDatas.get(position).getUrl()).placeholder(R.mipmap.app_default).into(newsView4.imageView);
                newsView4.newsTitleTv.setText(mDatas.get(position).getTitle());
                newsView4.container.setTag(position);
                newsView4.collectIv.setSelected(mDatas.get(position).isCollect());
                if (mDatas.get(position).getContentType() == 6) {
                    newsView4.newsSpcial.setVisibility(View.VISIBLE);
                } else {
                    newsView4.newsSpcial.setVisibility(View.GONE);
                }
                break;
            case 7://视频
                NewsView5 newsView5 = (NewsView5) holder;
                // Made visible on each bind because a tap on the player control hides the cover,
                // and a recycled holder may still have it hidden.
                newsView5.imageView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mDatas.get(position).getUrl()).placeholder(R.mipmap.app_default).into(newsView5.imageView);
                newsView5.newsTitleTv.setText(mDatas.get(position).getTitle());
                // The position tag goes on the root itemView here, which is the view
                // onCreateViewHolder registered with the adapter's click listener.
                newsView5.itemView.setTag(position);
                // Re-registers the play-control listener with this bind's position, and passes the
                // holder itself so the play callback can reach its views.
                newsView5.update(position, newsView5);
                if (mDatas.get(position).getContentType() == 6) {
                    newsView5.newsSpcial.setVisibility(View.VISIBLE);
                } else {
                    newsView5.newsSpcial.setVisibility(View.GONE);
                }
                break;
            // Shares NewsView1 with mode 1 and differs from it by making the video flag visible.
            case 6://一张图片带视频,和一张图片比较来说多一个视频的标志
                NewsView1 newsView6 = (NewsView1) holder;
                Glide.with(mContext).load(mDatas.get(position).getUrl()).placeholder(R.mipmap.app_default).into(newsView6.imageView);
                newsView6.newsTitleTv.setText(mDatas.get(position).getTitle());
                newsView6.typeTv.setText(mDatas.get(position).getTag());
                newsView6.videoFlagIv.setVisibility(View.VISIBLE);
                newsView6.container.setTag(position);
                newsView6.collectIv.setSelected(mDatas.get(position).isCollect());
                if (mDatas.get(position).getContentType() == 6) {
                    newsView6.newsSpcial.setVisibility(View.VISIBLE);
                } else {
                    newsView6.newsSpcial.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Read fresh from the backing list on each call, so it reflects the list's current size.
        return mDatas.size();
    }


    /**
     * Holds the views of adapter_news0, the row without images used for layout mode 4; the views
     * are looked up once here so binding avoids repeated findViewById calls.
     */
    public static class NewsView0 extends RecyclerView.ViewHolder {
        TextView newsTitleTv;
        TextView typeTv;
        LinearLayout collectLl;
        TextView collectTimeTv;
        ImageView collectIv;
        View container;
        TextView newsSpcial;

        public NewsView0(View itemView) {
            super(itemView);
            newsTitleTv = (TextView) itemView.findViewById(R.id.newsTitleTv);
            typeTv = (TextView) itemView.findViewById(R.id.typeTv);
            collectLl = (LinearLayout) itemView.findViewById(R.id.collectLl);
            collectTimeTv = (TextView) itemView.findViewById(R.id.collectTimeTv);
            collectIv = (ImageView) itemView.findViewById(R.id.collectIv);
            container = itemView.findViewById(R.id.container);
            newsSpcial = (TextView) itemView.findViewById(R.id.news_Spcial);
        }
    }


    /**
     * Holder for adapter_news1, shared by layout modes 1 and 6 and by any unknown mode; besides
     * the single image it carries the video flag and the publish time views.
     */
    public static class NewsView1 extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView videoFlagIv;
        TextView newsTitleTv;
        TextView publishTimeTv;
        TextView typeTv;
        LinearLayout collectLl;
        TextView collectTimeTv;
        ImageView collectIv;
        View container;
        TextView newsSpcial;

        public NewsView1(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            videoFlagIv = (ImageView) itemView.findViewById(R.id.videoFlagIv);
            newsTitleTv = (TextView) itemView.findViewById(R.id.newsTitleTv);
            publishTimeTv = (TextView) itemView.findViewById(R.id.publishTimeTv);
            typeTv = (TextView) itemView.findViewById(R.id.typeTv);
            collectLl = (LinearLayout) itemView.findViewById(R.id.collectLl);
            collectTimeTv = (TextView) itemView.findViewById(R.id.collectTimeTv);
            collectIv = (ImageView) itemView.findViewById(R.id.collectIv);
            container = itemView.findViewById(R.id.container);
            newsSpcial = (TextView) itemView.findViewById(R.id.news_Spcial);
        }
    }

    /**
     * Holder for adapter_news2, used by layout mode 5, with two image slots.
     */
    public static class NewsView2 extends RecyclerView.ViewHolder {
        ImageView imageView1;
        ImageView imageView2;
        TextView newsTitleTv;
        LinearLayout collectLl;
        TextView collectTimeTv;
        ImageView collectIv;
        View container;
        TextView newsSpcial;

        public NewsView2(View itemView) {
            super(itemView);
            imageView1 = (ImageView) itemView.findViewById(R.id.imageView1);
            imageView2 = (ImageView) itemView.findViewById(R.id.imageView2);
            newsTitleTv = (TextView) itemView.findViewById(R.id.newsTitleTv);
            collectLl = (LinearLayout) itemView.findViewById(R.id.collectLl);
            collectTimeTv = (TextView) itemView.findViewById(R.id.collectTimeTv);
            collectIv = (ImageView) itemView.findViewById(R.id.collectIv);
            container = itemView.findViewById(R.id.container);
            newsSpcial = (TextView) itemView.findViewById(R.id.news_Spcial);
        }
    }

    /**
     * Holder for adapter_news3, used by layout mode 3, with three image slots.
     */
    public static class NewsView3 extends RecyclerView.ViewHolder {
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        TextView newsTitleTv;
        LinearLayout collectLl;
        TextView collectTimeTv;
        ImageView collectIv;
        View container;
        TextView newsSpcial;

        public NewsView3(View itemView) {
            super(itemView);
            imageView1 = (ImageView) itemView.findViewById(R.id.imageView1);
            imageView2 = (ImageView) itemView.findViewById(R.id.imageView2);
            imageView3 = (ImageView) itemView.findViewById(R.id.imageView3);
            newsTitleTv = (TextView) itemView.findViewById(R.id.newsTitleTv);
            collectLl = (LinearLayout) itemView.findViewById(R.id.collectLl);
            collectTimeTv = (TextView) itemView.findViewById(R.id.collectTimeTv);
            collectIv = (ImageView) itemView.findViewById(R.id.collectIv);
            container = itemView.findViewById(R.id.container);
            newsSpcial = (TextView) itemView.findViewById(R.id.news_Spcial);
        }
    }

    /**
     * Holder for adapter_news4, used by layout mode 2, with one large image.
     */
    public static class NewsView4 extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView newsTitleTv;
        LinearLayout collectLl;
        TextView collectTimeTv;
        ImageView collectIv;
        View container;
        TextView newsSpcial;

        public NewsView4(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            newsTitleTv = (TextView) itemView.findViewById(R.id.newsTitleTv);
            collectLl = (LinearLayout) itemView.findViewById(R.id.collectLl);
            collectTimeTv = (TextView) itemView.findViewById(R.id.collectTimeTv);
            collectIv = (ImageView) itemView.findViewById(R.id.collectIv);
            container = itemView.findViewById(R.id.container);
            newsSpcial = (TextView) itemView.findViewById(R.id.news_Spcial);
        }
    }

    /**
     * Null until setPlayClick is called; NewsView5 reads it only when the control is tapped, so a
     * callback set later also applies to rows already bound.
     */
    private onPlayClick playclick;

    public void setPlayClick(onPlayClick playClick) {
        this.playclick = playClick;
    }

    /**
     * Receives the tapped row's position, its player-control layout and its holder, so the caller
     * can work with that row's views.
     */
    public interface onPlayClick {
        void onPlayclick(int position, RelativeLayout rlayPlayerControl, NewsView5 newsView5);
    }

    /**
     * Non-static so it can read the adapter's mContext for sizing and its playclick field at tap
     * time.
     */
    public class NewsView5 extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView newsTitleTv;
        TextView newsSpcial;
        RelativeLayout rlayPlayer;
        RelativeLayout rlayPlayerControl;

        public NewsView5(View itemView) {
            super(itemView);
            newsTitleTv = itemView.findViewById(R.id.newsTitleTv);
            newsSpcial = itemView.findViewById(R.id.news_Spcial);

            rlayPlayerControl = (RelativeLayout) itemView.findViewById(R.id.adapter_player_control);
            imageView = (ImageView) itemView.findViewById(R.id.adapter_super_video_iv_cover);
            rlayPlayer = (RelativeLayout) itemView.findViewById(R.id.adapter_super_video_layout);
            // findViewById returns null when the layout has no view with this id, and sizing is
            // then skipped.
            if (rlayPlayer != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlayPlayer.getLayoutParams();
                // mContext must be an Activity whenever the player layout exists, or this cast
                // throws ClassCastException; the cast of the layout params likewise needs a
                // LinearLayout parent.
                int width = DensityUtil.getScreenWidth((Activity) mContext);
                // The height is 0.5652 of the screen width, truncated to int; for example, a width
                // of 1080 gives 610 (1080 × 0.5652 = 610.4).
                int height = (int) (width * 0.5652F);
                params.height = height;
                rlayPlayer.setLayoutParams(params);
            }
        }

        /**
         * Called on every bind and replaces the previous listener, so the captured position is
         * that of the current bind.
         */
        public void update(final int position, NewsView5 newsView5) {

            rlayPlayerControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The cover is hidden on tap even when no callback is set; onBindViewHolder
                    // makes it visible again on the next bind.
                    imageView.setVisibility(View.GONE);
                    if (playclick != null) {
                        playclick.onPlayclick(position, rlayPlayerControl, newsView5);
                    }
                }
            });

        }
    }


    /**
     * Receives the clicked view and the position read from its tag.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
