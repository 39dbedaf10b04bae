/*
 * Renders a mixed list of special-topic entries in a RecyclerView, choosing one of ten row layouts
 * per item from the item's recy_type value. getItemViewType reads that value from the bean list
 * kept by BaseRecycleAdapter. onCreateViewHolder inflates the matching layout and wraps it in a
 * LayoutModle holder. onBindViewHolder fills the holder only when the bean has the class that type
 * expects. Row taps go to an OnRecyclerViewItemClickListener, and the video row (type 7) reports
 * play and full-screen taps to an onPlayClick callback; both listeners are read at tap time, so
 * they can be set before or after rows exist.
 */
package com.prirovel.zjsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.base.BaseAdapterBean;
import com.prirovel.zjsj.base.BaseRecycleAdapter;
import com.prirovel.zjsj.bean.special.SpecialLayoutModleBean1;
import com.prirovel.zjsj.bean.special.SpecialLayoutModleBean2;
import com.prirovel.zjsj.bean.special.SpecialLayoutModleBean3;
import com.prirovel.zjsj.utils.DensityUtil;

/**
 * Relies on the context field and the getmBaseAdapterBeens list inherited from BaseRecycleAdapter;
 * both the view type and the bound data for a position come from that one list.
 */
public class SpecialAdapter extends BaseRecycleAdapter<BaseAdapterBean> {
    /**
     * Read only when a row is tapped; while null, row taps do nothing.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    /**
     * While null, tapping the video control still hides the cover and play icon, but nothing
     * starts; the full-screen button does nothing.
     */
    private onPlayClick playclick;

    public void setPlayClick(onPlayClick playclick) {
        this.playclick = playclick;
    }

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    public SpecialAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    //再定义一个自定义的点击事件接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * onPlayclick receives the position captured when the video row was last bound;
     * onPlayFullScrren carries no position.
     */
    public interface onPlayClick {
        void onPlayclick(int itemPosition);

        void onPlayFullScrren();
    }

    //然后定义一个暴露出去的方法
    public void setOnRecyclerViewItemClickListener(
            OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }


    /**
     * Holder for type 0: a title plus an inner layout that binding shows or hides depending on the
     * bean's sort value.
     */
    class LayoutModle0 extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout specialItem0LinearLayout;

        public LayoutModle0(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            specialItem0LinearLayout = (LinearLayout) itemView.findViewById(R.id.special_item0_LinearLayout);

        }
    }

    /**
     * Holder for type 1; it uses the same view ids as LayoutModle6 because both types inflate
     * special_item1.
     */
    class LayoutModle1 extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView imageView;
        ImageView videoFlagIv;
        TextView newsTitleTv;
        TextView typeTv;
        TextView publishTimeTv;

        public LayoutModle1(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            videoFlagIv = (ImageView) itemView.findViewById(R.id.videoFlagIv);
            newsTitleTv = (TextView) itemView.findViewById(R.id.newsTitleTv);
            publishTimeTv = (TextView) itemView.findViewById(R.id.publishTimeTv);
            typeTv = (TextView) itemView.findViewById(R.id.typeTv);
            container = (LinearLayout) itemView.findViewById(R.id.container);

        }
    }

    /**
     * Holder for type 2; binding sets only the image and the title.
     */
    class LayoutModle2 extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView newsTitleTv;
        TextView collectTimeTv;
        ImageView collectIv;
        LinearLayout collectLl;
        ImageView imageView;

        public LayoutModle2(View itemView) {
            super(itemView);


            newsTitleTv = (TextView) itemView.findViewById(R.id.newsTitleTv);
            collectTimeTv = (TextView) itemView.findViewById(R.id.collectTimeTv);
            collectIv = (ImageView) itemView.findViewById(R.id.collectIv);
            collectLl = (LinearLayout) itemView.findViewById(R.id.collectLl);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }

    /**
     * Holder for type 3, with three image slots filled from url, url2 and url3.
     */
    class LayoutModle3 extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView newsTitleTv;
        TextView collectTimeTv;
        ImageView collectIv;
        LinearLayout collectLl;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;

        public LayoutModle3(View itemView) {
            super(itemView);


            newsTitleTv = (TextView) itemView.findViewById(R.id.newsTitleTv);
            collectTimeTv = (TextView) itemView.findViewById(R.id.collectTimeTv);
            collectIv = (ImageView) itemView.findViewById(R.id.collectIv);
            collectLl = (LinearLayout) itemView.findViewById(R.id.collectLl);
            imageView1 = (ImageView) itemView.findViewById(R.id.imageView1);
            imageView2 = (ImageView) itemView.findViewById(R.id.imageView2);
            imageView3 = (ImageView) itemView.findViewById(R.id.imageView3);
            container = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }

    /**
     * Holder for type 4: title and description text, no images.
     */
    class LayoutModle4 extends RecyclerView.ViewHolder {
        TextView newsTitleTv;
        TextView descriptionTv;

        public LayoutModle4(View itemView) {
            super(itemView);

            newsTitleTv = (TextView) itemView.findViewById(R.id.newsTitleTv);
            descriptionTv = (TextView) itemView.findViewById(R.id.descriptionTv);
        }
    }

    /**
     * Holder for type 5, with two image slots filled from url and url2.
     */
    class LayoutModle5 extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView newsTitleTv;
        TextView collectTimeTv;
        ImageView collectIv;
        LinearLayout collectLl;
        ImageView imageView1;
        ImageView imageView2;

        public LayoutModle5(View itemView) {
            super(itemView);


            newsTitleTv = (TextView) itemView.findViewById(R.id.newsTitleTv);
            collectTimeTv = (TextView) itemView.findViewById(R.id.collectTimeTv);
            collectIv = (ImageView) itemView.findViewById(R.id.collectIv);
            collectLl = (LinearLayout) itemView.findViewById(R.id.collectLl);
            imageView1 = (ImageView) itemView.findViewById(R.id.imageView1);
            imageView2 = (ImageView) itemView.findViewById(R.id.imageView2);
            container = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }

    /**
     * Holder for type 6; it has the same layout as type 1 and differs only in that binding shows
     * videoFlagIv.
     */
    class LayoutModle6 extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView imageView;
        ImageView videoFlagIv;
        TextView newsTitleTv;
        TextView publishTimeTv;
        TextView typeTv;


        public LayoutModle6(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            videoFlagIv = (ImageView) itemView.findViewById(R.id.videoFlagIv);
            newsTitleTv = (TextView) itemView.findViewById(R.id.newsTitleTv);
            publishTimeTv = (TextView) itemView.findViewById(R.id.publishTimeTv);
            typeTv = (TextView) itemView.findViewById(R.id.typeTv);
            container = (LinearLayout) itemView.findViewById(R.id.container);

        }


    }

    /**
     * Holder for the type 7 video row; the cover, control overlay and play icon are hidden on tap
     * and set back to visible on every bind.
     */
    class LayoutModle7 extends RecyclerView.ViewHolder {


        TextView newsTitleTv;
        FrameLayout adapterSuperVideo;

        RelativeLayout adapterPlayerControl;
        ImageView adapterSuperVideoIvCover;
        //全屏播放
        ImageView fullPlayImageView;
        //视频暂停播放
        ImageView playerIamg;
        RelativeLayout adapterSuperVideoLayout;


        public LayoutModle7(View itemView) {
            super(itemView);


            newsTitleTv = (TextView) itemView.findViewById(R.id.newsTitleTv);
            adapterSuperVideo = (FrameLayout) itemView.findViewById(R.id.adapter_super_video);
            fullPlayImageView = (ImageView) itemView.findViewById(R.id.fullPlay_ImageView);
            adapterSuperVideoIvCover = (ImageView) itemView.findViewById(R.id.adapter_super_video_iv_cover);
            playerIamg = (ImageView) itemView.findViewById(R.id.player_iamg);
            adapterPlayerControl = (RelativeLayout) itemView.findViewById(R.id.adapter_player_control);
            adapterSuperVideoLayout = (RelativeLayout) itemView.findViewById(R.id.adapter_super_video_layout);


        }

        /**
         * Called on every bind, so both listeners are replaced each time; itemPostion is captured
         * as final here, so the callback gets the bind-time position, not the position at tap
         * time.
         */
        public void update(final int itemPostion) {
            adapterPlayerControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These views stay hidden until the row is bound again, when onBindViewHolder
                    // makes them visible.
                    adapterSuperVideoIvCover.setVisibility(View.GONE);
                    adapterPlayerControl.setVisibility(View.GONE);
                    playerIamg.setVisibility(View.GONE);
                    if (playclick != null) {
                        playclick.onPlayclick(itemPostion);
                    }
                }
            });
            // Forwards only the request; the callback decides which row goes full screen.
            fullPlayImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playclick != null) {
                        playclick.onPlayFullScrren();
                    }
                }
            });
        }
    }

    /**
     * Holder for type 8, which keeps only a line view; binding sets nothing on it.
     */
    class LayoutModle8 extends RecyclerView.ViewHolder {
        View newsline;

        public LayoutModle8(View itemView) {
            super(itemView);

            newsline = itemView.findViewById(R.id.newsline);

        }
    }


    /**
     * Holder for type 9, a banner with an image, title and description.
     */
    class LayoutModle9 extends RecyclerView.ViewHolder {
        ImageView specialTopImageView;
        TextView specialTopTitle;
        TextView specialTopDec;

        public LayoutModle9(View itemView) {
            super(itemView);

            specialTopImageView = (ImageView) itemView.findViewById(R.id.special_top_ImageView);
            specialTopTitle = (TextView) itemView.findViewById(R.id.special_top_title);
            specialTopDec = (TextView) itemView.findViewById(R.id.special_top_dec);

            // Screen width in pixels, read once per created holder.
            int w = DensityUtil.getScreenWidth(context);

            // Gives the banner a 16:9 shape at full screen width; multiplying before dividing
            // keeps integer precision, e.g. w = 1080 gives 9720 / 16 = 607.
            specialTopImageView.getLayoutParams().height = 9 * w / 16;
        }
    }

    /**
     * View type ids; each must equal the recy_type value a bean carries for that layout.
     */
    private final int LAYOUT_MODLE0 = 0;
    private final int LAYOUT_MODLE1 = 1;
    private final int LAYOUT_MODLE2 = 2;
    private final int LAYOUT_MODLE3 = 3;
    private final int LAYOUT_MODLE4 = 4;
    private final int LAYOUT_MODLE5 = 5;
    private final int LAYOUT_MODLE6 = 6;
    private final int LAYOUT_MODLE7 = 7;
    private final int LAYOUT_MODLE8 = 8;
    private final int LAYOUT_MODLE9 = 9;

    /**
     * All ten known types return 6; any other value, including -1 from an empty list, returns 0.
     */
    @Override
    public int getSpanSize(int position) {
        switch (getItemViewType(position)) {
            case LAYOUT_MODLE0:
            case LAYOUT_MODLE1:
            case LAYOUT_MODLE2:
            case LAYOUT_MODLE3:
            case LAYOUT_MODLE4:
            case LAYOUT_MODLE5:
            case LAYOUT_MODLE6:
            case LAYOUT_MODLE7:
            case LAYOUT_MODLE8:
            case LAYOUT_MODLE9:
                return 6;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The type comes straight from the bean at this position, so the list must hold an entry
        // at every position the RecyclerView asks about.
        if (getmBaseAdapterBeens() != null && getmBaseAdapterBeens().size() > 0) {
            return getmBaseAdapterBeens().get(position).getRecy_type();

        }


        // Reached when the list is null or empty; -1 matches no case below.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = null;
        // Both stay null if viewType matches no case.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case LAYOUT_MODLE0:
                view = mInflater.inflate(R.layout.special_item0, null);
                holder = new LayoutModle0(view);

                break;

            case LAYOUT_MODLE1:
                view = mInflater.inflate(R.layout.special_item1, null);
                holder = new LayoutModle1(view);
                break;
            case LAYOUT_MODLE2:
                view = mInflater.inflate(R.layout.special_item2, null);
                holder = new LayoutModle2(view);

                break;
            case LAYOUT_MODLE3:
                view = mInflater.inflate(R.layout.special_item3, null);
                holder = new LayoutModle3(view);
                break;
            case LAYOUT_MODLE4:
                view = mInflater.inflate(R.layout.special_item4, null);
                holder = new LayoutModle4(view);

                break;
            case LAYOUT_MODLE5:
                view = mInflater.inflate(R.layout.special_item5, null);
                holder = new LayoutModle5(view);
                break;
            case LAYOUT_MODLE6:
                // Type 6 reuses the special_item1 layout; LayoutModle6 looks up the same ids as
                // LayoutModle1.
                view = mInflater.inflate(R.layout.special_item1, null);
                holder = new LayoutModle6(view);

                break;

            case LAYOUT_MODLE7:
                view = mInflater.inflate(R.layout.special_item7, null);
                holder = new LayoutModle7(view);
                break;
            case LAYOUT_MODLE8:
                view = mInflater.inflate(R.layout.special_item8, null);
                holder = new LayoutModle8(view);

                break;
            case LAYOUT_MODLE9:
                view = mInflater.inflate(R.layout.special_item9, null);
                holder = new LayoutModle9(view);

                break;
        }

        //主要是增加下面这几行代码来给每个Item添加点击事件

        final RecyclerView.ViewHolder finalHolder = holder;
        // Attached once per created view, after the switch has assigned it; getLayoutPosition is
        // read at tap time, so it follows rows that moved since creation.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onRecyclerViewItemClickListener != null) {
                    int position = finalHolder.getLayoutPosition();
                    onRecyclerViewItemClickListener.onItemClick(v, position);
                }

            }
        });

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Fetched once; each case checks the bean's class before casting, so a bean of another
        // class leaves a recycled holder showing what it was last bound with.
        final BaseAdapterBean stringPathModelBean = getmBaseAdapterBeens().get(position);

        switch (getItemViewType(position)) {
            case LAYOUT_MODLE0:

                // Type 0 is the only case that expects SpecialLayoutModleBean2.
                if (stringPathModelBean instanceof SpecialLayoutModleBean2) {
                    final SpecialLayoutModleBean2 layoutModleBean1 = (SpecialLayoutModleBean2) stringPathModelBean;
                    final LayoutModle0 layoutModle0 = (LayoutModle0) holder;
                    // sort == 1 hides the inner layout, any other value shows it; both branches
                    // set visibility so a recycled holder never keeps an earlier state.
                    if (layoutModleBean1.sort == 1) {
                        layoutModle0.specialItem0LinearLayout.setVisibility(View.GONE);
                    } else {
                        layoutModle0.specialItem0LinearLayout.setVisibility(View.VISIBLE);
                    }
                    layoutModle0.title.setText(layoutModleBean1.name);

                }
                break;


            case LAYOUT_MODLE1:
                // Types 1 to 7 and 9 all expect SpecialLayoutModleBean1.
                if (stringPathModelBean instanceof SpecialLayoutModleBean1) {
                    final SpecialLayoutModleBean1 layoutModleBean1 = (SpecialLayoutModleBean1) stringPathModelBean;
                    final LayoutModle1 layoutModle1 = (LayoutModle1) holder;

                    // No placeholder here, unlike types 2, 3, 5, 7 and 9, so the previous image
                    // can remain until the load finishes.
                    Glide.with(context).load(layoutModleBean1.url).into(layoutModle1.imageView);
                    layoutModle1.newsTitleTv.setText(layoutModleBean1.title);
                    layoutModle1.publishTimeTv.setText(layoutModleBean1.publishTime);
                    layoutModle1.typeTv.setText(layoutModleBean1.tag);
                    // Hidden here and shown in type 6; this is the only difference between the two
                    // types sharing special_item1.
                    layoutModle1.videoFlagIv.setVisibility(View.GONE);


                }

                break;


            case LAYOUT_MODLE2:
                if (stringPathModelBean instanceof SpecialLayoutModleBean1) {
                    final SpecialLayoutModleBean1 layoutModleBean1 = (SpecialLayoutModleBean1) stringPathModelBean;
                    final LayoutModle2 layoutModle2 = (LayoutModle2) holder;
                    // app_default shows while the image loads.
                    Glide.with(context).load(layoutModleBean1.url).placeholder(R.mipmap.app_default).into(layoutModle2.imageView);
                    layoutModle2.newsTitleTv.setText(layoutModleBean1.title);
                }
                break;

            case LAYOUT_MODLE3:
                if (stringPathModelBean instanceof SpecialLayoutModleBean1) {
                    final SpecialLayoutModleBean1 layoutModleBean1 = (SpecialLayoutModleBean1) stringPathModelBean;
                    final LayoutModle3 layoutModle3 = (LayoutModle3) holder;
                    Glide.with(context).load(layoutModleBean1.url).placeholder(R.mipmap.app_default).into(layoutModle3.imageView1);
                    // url2 and url3 fill the second and third slots; url fills the first.
                    Glide.with(context).load(layoutModleBean1.url2).placeholder(R.mipmap.app_default).into(layoutModle3.imageView2);
                    Glide.with(context).load(layoutModleBean1.url3).placeholder(R.mipmap.app_default).into(layoutModle3.imageView3);
                    layoutModle3.newsTitleTv.setText(layoutModleBean1.title);
                }
                break;
            case LAYOUT_MODLE4:
                if (stringPathModelBean instanceof SpecialLayoutModleBean1) {
                    final SpecialLayoutModleBean1 layoutModleBean1 = (SpecialLayoutModleBean1) stringPathModelBean;
                    final LayoutModle4 layoutModle4 = (LayoutModle4) holder;
                    layoutModle4.newsTitleTv.setText(layoutModleBean1.title);
                    // Type 4 sets text only and loads no image.
                    layoutModle4.descriptionTv.setText(layoutModleBean1.description);
                }
                break;

            case LAYOUT_MODLE5:
                if (stringPathModelBean instanceof SpecialLayoutModleBean1) {
                    final SpecialLayoutModleBean1 layoutModleBean1 = (SpecialLayoutModleBean1) stringPathModelBean;
                    final LayoutModle5 layoutModle5 = (LayoutModle5) holder;
                    Glide.with(context).load(layoutModleBean1.url).placeholder(R.mipmap.app_default).into(layoutModle5.imageView1);
                    // Same as type 3 but with two images, url and url2.
                    Glide.with(context).load(layoutModleBean1.url2).placeholder(R.mipmap.app_default).into(layoutModle5.imageView2);
                    layoutModle5.newsTitleTv.setText(layoutModleBean1.title);
                }
                break;
            case LAYOUT_MODLE6:
                if (stringPathModelBean instanceof SpecialLayoutModleBean1) {
                    final SpecialLayoutModleBean1 layoutModleBean1 = (SpecialLayoutModleBean1) stringPathModelBean;
                    final LayoutModle6 layoutModle6 = (LayoutModle6) holder;

                    Glide.with(context).load(layoutModleBean1.url).into(layoutModle6.imageView);
                    layoutModle6.newsTitleTv.setText(layoutModleBean1.title);
                    layoutModle6.publishTimeTv.setText(layoutModleBean1.publishTime);
                    layoutModle6.typeTv.setText(layoutModleBean1.tag);
                    // Shown here, where type 1 hides it.
                    layoutModle6.videoFlagIv.setVisibility(View.VISIBLE);


                }

                break;

            case LAYOUT_MODLE7:
                if (stringPathModelBean instanceof SpecialLayoutModleBean1) {
                    final SpecialLayoutModleBean1 layoutModleBean1 = (SpecialLayoutModleBean1) stringPathModelBean;

                    final LayoutModle7 layoutModle6 = (LayoutModle7) holder;
                    layoutModle6.newsTitleTv.setText(layoutModleBean1.title);
                    // Restores the overlay a previous tap may have hidden, since a recycled holder
                    // keeps its last visibility.
                    layoutModle6.adapterSuperVideoIvCover.setVisibility(View.VISIBLE);
                    layoutModle6.adapterPlayerControl.setVisibility(View.VISIBLE);
                    layoutModle6.playerIamg.setVisibility(View.VISIBLE);

                    // The bean's url is loaded as the video cover image.
                    Glide.with(context).load(layoutModleBean1.url).placeholder(R.mipmap.app_default).into(layoutModle6.adapterSuperVideoIvCover);


                    // Reinstalls the play and full-screen listeners with this holder's current
                    // layout position.
                    layoutModle6.update(layoutModle6.getLayoutPosition());


                    // 点击播放按钮 开始播放
                }
                break;

            case LAYOUT_MODLE8:
                // Type 8 expects SpecialLayoutModleBean3 but sets nothing; the row shows only what
                // its layout defines.
                if (stringPathModelBean instanceof SpecialLayoutModleBean3) {

                }
                break;

            case LAYOUT_MODLE9:
                // Banner data: url for the image, title and description for the two texts.
                if (stringPathModelBean instanceof SpecialLayoutModleBean1) {
                    final SpecialLayoutModleBean1 layoutModleBean1 = (SpecialLayoutModleBean1) stringPathModelBean;
                    final LayoutModle9 layoutModle9 = (LayoutModle9) holder;
                    Glide.with(context).load(layoutModleBean1.url).placeholder(R.mipmap.app_default).into(layoutModle9.specialTopImageView);
                    layoutModle9.specialTopTitle.setText(layoutModleBean1.title);
                    layoutModle9.specialTopDec.setText(layoutModleBean1.description);
                }
                break;

        }
    }


}
