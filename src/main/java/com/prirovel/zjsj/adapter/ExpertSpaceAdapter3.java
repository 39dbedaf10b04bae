/*
 * Binds post items from the base adapter's list, each a PostBean.ListBean, to rows inflated from
 * adapter_expert_space. onBindViewHolder casts the item and the holder and passes both to
 * setBodyData. setBodyData shows a review-state label, lays out zero to six pictures, fills the
 * date, time, title and introduction, and sets the picture tap listeners. A picture tap goes
 * through startBigImage, which reads the item at the bound position again and opens
 * BigImagDeatilActivty with the full picture list and a start index. Three substring helpers cut
 * the creation-time string into month, day and display time, and they return strings too short for
 * them unchanged.
 */
package com.prirovel.zjsj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.activity.BigImagDeatilActivty;
import com.prirovel.zjsj.activity.VideoPlayActivity;
import com.prirovel.zjsj.base.BaseRecycleAdapter;
import com.prirovel.zjsj.bean.BigImagDeatilBean;
import com.prirovel.zjsj.bean.PostBean;
import com.prirovel.zjsj.utils.GlideRoundTransform;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专家空间adapter
 */

public class ExpertSpaceAdapter3 extends BaseRecycleAdapter<ExpertSpaceAdapter3.ViewHolder> {

    IMyViewHolderClicks mListener;
    private Activity mContext;
    private LayoutInflater mInflater;
    private boolean isMine;
    /**
     * Holds one callback for a background tap and four indexed callbacks. The host supplies them
     * through the constructor, and they are kept in mListener.
     */
    public interface IMyViewHolderClicks {
        void onClickBg();
        void onClick1(int i);
        void onClick2(int i);
        void onClick3(int i);
        void onClick4(int i);
    }
    /**
     * Takes an Activity rather than any Context because toVideoDetail calls
     * overridePendingTransition. Glide and every activity launch also go through mContext. The
     * inflater is built once here and reused by each onCreateViewHolder.
     */
    public ExpertSpaceAdapter3(final Activity context, IMyViewHolderClicks mListener, boolean isMine) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.isMine = isMine;
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve against it.
        View view = mInflater.inflate(R.layout.adapter_expert_space, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders,final int position) {
        // Every item in the base class list must be a PostBean.ListBean or this cast throws
        // ClassCastException. The holder cast holds because onCreateViewHolder only creates
        // ViewHolder instances.
        PostBean.ListBean bean = (PostBean.ListBean) getmBaseAdapterBeens().get(position);
        final ViewHolder holder = (ViewHolder) holders;
        setBodyData(position, holder, bean);
    }

    /**
     * Holders are recycled, so each bind first hides the video flag, the read-more button and
     * rpcLl and shows the cover and the state label. Without this reset, a row could keep the
     * visibility left by the item it showed before.
     */
    private void setBodyData(final int position, final ViewHolder holder, PostBean.ListBean bean) {
        if (bean != null) {
            holder.video_flag_iv.setVisibility(View.GONE);
            holder.commentMore.setVisibility(View.GONE);
            holder.rpcLl.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.stateTv.setVisibility(View.VISIBLE);
            // State codes map to a label and a colour: 1 and 2 grey, 3 green, 4 red. For any other
            // code nothing is set, so the label keeps the text and colour it already had.
            if ("1".equals(bean.getState())) {
                holder.stateTv.setTextColor(context.getResources().getColor(R.color.gray_text));
                holder.stateTv.setText("待投稿");
            }else if("2".equals(bean.getState())) {
                holder.stateTv.setTextColor(context.getResources().getColor(R.color.gray_text));
                holder.stateTv.setText("待审核");
            }else if("3".equals(bean.getState())) {
                holder.stateTv.setTextColor(context.getResources().getColor(R.color.green1));
                holder.stateTv.setText("已采纳");
            }
            if( "4".equals( bean.getState())) {
                holder.stateTv.setTextColor(context.getResources().getColor(R.color.red_text));
                holder.stateTv.setText("未采纳");
            }
            // When isgroup is 2, only the item's own headimg appears, in the large imageView, and
            // the Ll6 grid is hidden. Any other value takes the picture-count branches below.
            if (bean.getIsgroup() == 2) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.Ll6.setVisibility(View.GONE);
                // The large view gets CenterCrop followed by GlideRoundTransform(mContext, 4),
                // with app_default shown while loading and on error.
                Glide.with(mContext).load(bean.getHeadimg()).placeholder(R.mipmap.app_default)
                        .error(R.mipmap.app_default).transform(new CenterCrop(), new GlideRoundTransform(mContext,4)).into(holder.imageView);
            } else {
                // An empty picture list hides the large view and all six cells. It does not touch
                // Ll6, which keeps whatever visibility the holder had before.
                if (bean.getSinglePicList().size() == 0) {
                    holder.imageView.setVisibility(View.GONE);
                    holder.imageView1.setVisibility(View.GONE);
                    holder.imageView2.setVisibility(View.GONE);
                    holder.imageView3.setVisibility(View.GONE);
                    holder.imageView4.setVisibility(View.GONE);
                    holder.imageView5.setVisibility(View.GONE);
                    holder.imageView6.setVisibility(View.GONE);
                }
                else   if (bean.getSinglePicList().size() == 1) {
                    // A single picture uses the large view, exactly as the isgroup 2 case does,
                    // and hides the grid container.
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.Ll6.setVisibility(View.GONE);
                    Glide.with(mContext).load(bean.getSinglePicList().get(0).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new CenterCrop(), new GlideRoundTransform(mContext,4)).into(holder.imageView);
                }else if (bean.getSinglePicList().size() == 2) {
                    // From two pictures upward the grid is used. Every branch sets all six cells
                    // explicitly, so cells left visible by an earlier bind are hidden again. Grid
                    // pictures get GlideRoundTransform alone, without CenterCrop.
                    holder.imageView.setVisibility(View.GONE);
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView2.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.GONE);
                    holder.imageView4.setVisibility(View.GONE);
                    holder.imageView5.setVisibility(View.GONE);
                    holder.imageView6.setVisibility(View.GONE);
                    holder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(bean.getSinglePicList().get(0).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(holder.imageView1);
                    Glide.with(mContext).load(bean.getSinglePicList().get(1).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform( new GlideRoundTransform(mContext,4)).into(holder.imageView2);
                } else   if (bean.getSinglePicList().size() == 3) {
                    holder.imageView.setVisibility(View.GONE);
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView2.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.VISIBLE);
                    holder.imageView4.setVisibility(View.GONE);
                    holder.imageView5.setVisibility(View.GONE);
                    holder.imageView6.setVisibility(View.GONE);
                    holder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(bean.getSinglePicList().get(0).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(holder.imageView1);
                    Glide.with(mContext).load(bean.getSinglePicList().get(1).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform( new GlideRoundTransform(mContext,4)).into(holder.imageView2);
                    Glide.with(mContext).load(bean.getSinglePicList().get(2).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(  new GlideRoundTransform(mContext,4)).into(holder.imageView3);
                }
                else if (bean.getSinglePicList().size() == 4) {
                    // Cells 3 and 6 stay hidden in this branch, so the four pictures fill cells 1,
                    // 2, 4 and 5 in list order.
                    holder.imageView.setVisibility(View.GONE);
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView2.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.GONE);
                    holder.imageView4.setVisibility(View.VISIBLE);
                    holder.imageView5.setVisibility(View.VISIBLE);
                    holder.imageView6.setVisibility(View.GONE);
                    holder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(bean.getSinglePicList().get(0).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(holder.imageView1);
                    Glide.with(mContext).load(bean.getSinglePicList().get(1).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(holder.imageView2);
                    Glide.with(mContext).load(bean.getSinglePicList().get(2).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform( new GlideRoundTransform(mContext,4)).into(holder.imageView4);
                    Glide.with(mContext).load(bean.getSinglePicList().get(3).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(holder.imageView5);
                }
                else if (bean.getSinglePicList().size() == 5) {
                    // Five pictures fill cells 1 to 5 in order and leave cell 6 hidden.
                    holder.imageView.setVisibility(View.GONE);
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView2.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.VISIBLE);
                    holder.imageView4.setVisibility(View.VISIBLE);
                    holder.imageView5.setVisibility(View.VISIBLE);
                    holder.imageView6.setVisibility(View.GONE);
                    holder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(bean.getSinglePicList().get(0).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(  new GlideRoundTransform(mContext,4)).into(holder.imageView1);
                    Glide.with(mContext).load(bean.getSinglePicList().get(1).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform( new GlideRoundTransform(mContext,4)).into(holder.imageView2);
                    Glide.with(mContext).load(bean.getSinglePicList().get(2).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(holder.imageView3);
                    Glide.with(mContext).load(bean.getSinglePicList().get(3).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(holder.imageView4);
                    Glide.with(mContext).load(bean.getSinglePicList().get(4).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform( new GlideRoundTransform(mContext,4)).into(holder.imageView5);
                }
                else if (bean.getSinglePicList().size() >= 6) {
                    // Only the first six pictures reach the grid, while startBigImage still sends
                    // every picture. With eight pictures, for example, the grid shows indexes 0 to
                    // 5 and the viewer list holds all eight.
                    holder.imageView.setVisibility(View.GONE);
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView2.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.VISIBLE);
                    holder.imageView4.setVisibility(View.VISIBLE);
                    holder.imageView5.setVisibility(View.VISIBLE);
                    holder.imageView6.setVisibility(View.VISIBLE);
                    holder.Ll6.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(bean.getSinglePicList().get(0).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform( new GlideRoundTransform(mContext,4)).into(holder.imageView1);
                    Glide.with(mContext).load(bean.getSinglePicList().get(1).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform( new GlideRoundTransform(mContext,4)).into(holder.imageView2);
                    Glide.with(mContext).load(bean.getSinglePicList().get(2).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(  new GlideRoundTransform(mContext,4)).into(holder.imageView3);
                    Glide.with(mContext).load(bean.getSinglePicList().get(3).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(holder.imageView4);
                    Glide.with(mContext).load(bean.getSinglePicList().get(4).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform( new GlideRoundTransform(mContext,4)).into(holder.imageView5);
                    Glide.with(mContext).load(bean.getSinglePicList().get(5).getHeadimg()).placeholder(R.mipmap.app_default)
                            .error(R.mipmap.app_default).transform(new GlideRoundTransform(mContext,4)).into(holder.imageView6);
                }
            }
        }

        // The large view opens the viewer at index 0. For isgroup 2 that is the single headimg,
        // and otherwise it is the first picture. The listener is set even while the view is
        // hidden.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(0,position);

            }
        });

        // Each grid cell passes a fixed index: cell 1 at 0 through cell 6 at 5, and startBigImage
        // maps cells 4 and 5 of a four-picture post to 2 and 3. The
        // listeners capture the position from this bind.
        holder.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(0,position);

            }
        });

        holder.imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(1,position);
            }
        });

        holder.imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(2,position);
            }
        });

        holder.imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(3,position);
            }
        });

        holder.imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(4,position);
            }
        });

        holder.imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBigImage(5,position);
            }
        });

        // Creattime is cut by character position and assumes a yyyy-MM-dd HH:mm:ss layout. With
        // that layout monthTv gets MM, dayTv gets dd, and timeTv gets the reformatted date and
        // clock.
        holder.monthTv.setText(formatMonth(bean.getCreattime()));
        holder.dayTv.setText(formatMonth2(bean.getCreattime()));
        holder.timeTv.setText(formatTime(bean.getCreattime()));
        holder.titleTv.setText(bean.getName());
        holder.contentTv.setText(bean.getIntroduce());
        // The button's label is the toggle state, so the compared string must match the label set
        // in the branches below exactly. Each tap leaves exactly one of contentTv and contentTv1
        // visible.
        holder.commentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.commentMore.getText().toString().equals("【阅读全文】")) {
                    holder.commentMore.setText("【收起】");
                    holder.contentTv.setVisibility(View.GONE);
                    holder.contentTv1.setVisibility(View.VISIBLE);
                } else {
                    holder.commentMore.setText("【阅读全文】");
                    holder.contentTv.setVisibility(View.VISIBLE);
                    holder.contentTv1.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Looks up every child view once when the holder is created, so each bind reuses the
     * references. findViewById returns null for an id that the inflated layout lacks, and the
     * first bind that uses such a field would then throw a NullPointerException.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView monthTv, dayTv, commentMore, timeTv, titleTv, contentTv, contentTv1, replyNumTv, praiseNumTv, collectNumTv,stateTv;
        ImageView  imageView, video_flag_iv,imageView1,imageView2,imageView3,imageView4,imageView5,imageView6, replyNumIv, praiseNumIv, collectNumIv, deletIv;
        View container;
        LinearLayout replyLl, praiseLl, collectLl,rpcLl;
        LinearLayout Ll6;
        public ViewHolder(View view) {
            super(view);
            monthTv = view.findViewById(R.id.monthTv);
            dayTv = view.findViewById(R.id.dayTv);
            commentMore = view.findViewById(R.id.content_more);
            timeTv = view.findViewById(R.id.timeTv);
            titleTv = view.findViewById(R.id.titleTv);
            contentTv = view.findViewById(R.id.contentTv);
            contentTv1 = view.findViewById(R.id.contentTv1);
            replyNumTv = view.findViewById(R.id.replyNumTv);
            praiseNumTv = view.findViewById(R.id.praiseNumTv);
            collectNumTv = view.findViewById(R.id.collectNumTv);
            stateTv=view.findViewById(R.id.stateTv);
            imageView = view.findViewById(R.id.imageView);
            video_flag_iv = view.findViewById(R.id.video_flag_iv);
            imageView1 = view.findViewById(R.id.imageView1);
            imageView2 = view.findViewById(R.id.imageView2);
            imageView3 = view.findViewById(R.id.imageView3);
            imageView4 = view.findViewById(R.id.imageView4);
            imageView5 = view.findViewById(R.id.imageView5);
            imageView6 = view.findViewById(R.id.imageView6);
            // Ll6 is the container switched along with the grid. It is hidden for a single large
            // image and visible from two pictures upward.
            Ll6 = view.findViewById(R.id.Ll6);
            replyNumIv = view.findViewById(R.id.replyNumIv);
            praiseNumIv = view.findViewById(R.id.praiseNumIv);
            collectNumIv = view.findViewById(R.id.collectNumIv);
            deletIv = view.findViewById(R.id.deletIv);
            container = view.findViewById(R.id.container);
            replyLl = view.findViewById(R.id.replyLl);
            praiseLl = view.findViewById(R.id.praiseLl);
            collectLl = view.findViewById(R.id.collectLl);
            rpcLl = view.findViewById(R.id.rpcLl);
        }
    }

    /**
     * Overrides the base class hook with 0 for every position.
     */
    @Override
    public int getSpanSize(int i) {
        return 0;
    }

    /**
     * 进入视频播放详情界面
     *
     * @param title
     * @param videoUrl
     * @param coverUrl
     */
    private void toVideoDetail(String title, String videoUrl, String coverUrl) {
        // Passes the title, video URL and cover URL as string extras. overridePendingTransition(0,
        // 0), called right after startActivity, turns off the enter and exit animations.
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        intent.putExtra("videoTitle", title);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoCoverUrl", coverUrl);
        mContext.startActivity(intent);
        mContext.overridePendingTransition(0, 0);
    }
    private String mUserId;
    private final int M_HEAD_LAYOUT = 0;
    private final int M_BOTTOM_LAYOUT = 1;
    private final int M_BODY_LAYOUT = 2;

    private String mOtherUserId;
    /**
     * 图片点击跳转大图
     */
    private void startBigImage(int index, int postion) {
        // Reads the item again from the adapter list at the position captured when the row was
        // bound, rather than using the bean the row was drawn from. The result therefore reflects
        // whatever the list holds at that index when the tap happens.
        Intent intent = new Intent(mContext, BigImagDeatilActivty.class);
        Bundle bundle = new Bundle();
        PostBean.ListBean bean = (PostBean.ListBean) getmBaseAdapterBeens().get(postion);
        List<BigImagDeatilBean> readfileList = new ArrayList<>();
        // For isgroup 2 the viewer gets a one-entry list with the headimg, and the index is passed
        // through unchanged.
        if(bean.getIsgroup()==2){
            BigImagDeatilBean bigImagDeatilBean = new BigImagDeatilBean();
            bigImagDeatilBean.setImageUrl(bean.getHeadimg());
            readfileList.add(bigImagDeatilBean);
        }
        else{
            // A four-picture post shows pictures 2 and 3 in cells 4 and 5.
            if (bean.getSinglePicList().size() == 4 && index >= 3) {
                index--;
            }
            // Builds one viewer entry per picture in list order, so after the four-picture
            // adjustment the index selects the same picture the tapped cell shows.
            for (int i = 0; i < bean.getSinglePicList().size(); i++) {
                BigImagDeatilBean bigImagDeatilBean = new BigImagDeatilBean();
                bigImagDeatilBean.setImageUrl(bean.getSinglePicList().get(i).getHeadimg());
                readfileList.add(bigImagDeatilBean);
            }
        }
        // The cast holds because readfileList is an ArrayList, which is Serializable. The viewer
        // gets the list under readfileList and the start index under the key spelled postion.
        bundle.putSerializable("readfileList", (Serializable) readfileList);
        bundle.putInt("postion", index);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
    /**
     * Returns characters 5 and 6, the MM of a yyyy-MM-dd string. Null, or any string shorter than
     * 7 characters, is returned unchanged, so substring cannot go out of range.
     */
    private String formatMonth(String time) {
        if (time == null || time.length() < 7) {
            return time;
        }
        return time.substring(5, 7);
    }

    /**
     * Returns characters 8 and 9, the dd of a yyyy-MM-dd string. Null, or any string under 10
     * characters, is passed through as it is.
     */
    private String formatMonth2(String time) {
        if (time == null || time.length() < 10) {
            return time;
        }
        return time.substring(8, 10);
    }
    /**
     * Rewrites only strings exactly 19 characters long. yyyy-MM-dd HH:mm:ss becomes yyyy/MM/dd,
     * then six spaces, then HH:mm, so the seconds are dropped. Every other length, and null, is
     * returned as given.
     */
    public String formatTime(String paramString) {
        try {
            if (paramString != null) {
                if (paramString.length() == 19)
                    paramString = paramString.substring(0, 10).replaceAll("-", "/") + "      " + paramString.substring(11, 16);
            }
        } catch (Exception localException) {
        }
        return paramString;
    }
}
