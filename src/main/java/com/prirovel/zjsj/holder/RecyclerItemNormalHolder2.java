/*
 * Fills one list row from a VideoModel for a submitted item: a colored state label, month, day and
 * time cut from the creation time string, the title, the introduction, a cover image and the
 * inline player. The playback URL is picked from the model's quality fields, with getUrl as the
 * fallback. Title taps pass the bound position to cLickCallBack, and a "read more" link swaps
 * between two content views. The cover ImageView and option builder are reused across binds, so
 * each onBind detaches the cover and sets every player option again.
 */
package com.prirovel.zjsj.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.VideoModel;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class RecyclerItemNormalHolder2 extends RecyclerItemBaseHolder {

    protected Context context = null;

    public static final String TAG = "RecyclerView2List";

    StandardGSYVideoPlayer gsyVideoPlayer;
    ImageView imageView;
    /**
     * contentTv and contentTv1 are the short and full content views that commentMore swaps
     * between.
     */
    TextView monthTv, dayTv, timeTv, titleTv, contentTv, contentTv1, replyNumTv, praiseNumTv, collectNumTv, stateTv,commentMore;

    GSYVideoOptionBuilder gsyVideoOptionBuilder;


    /**
     * Every id looked up here must exist in the row layout; the video_item_player view must be a
     * StandardGSYVideoPlayer, or the cast throws.
     */
    public RecyclerItemNormalHolder2(Context context, View view) {
        super(view);
        this.context = context;

        imageView = new ImageView(context);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

        gsyVideoPlayer = (StandardGSYVideoPlayer) view.findViewById(R.id.video_item_player);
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
        stateTv = view.findViewById(R.id.stateTv);
    }

    public void onBind(final int position, final VideoModel videoModel) {
        // Each bind starts with the read-more link hidden and the cover visible, because rows are
        // reused.
        commentMore.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        //草稿1 已投稿2 复审通过3 审核未通过4 初审通过5
        if ("1".equals(videoModel.getState())) {
            // A state outside "1" to "5", or a null one, matches no branch. The label then keeps
            // the text and color from the row's previous bind.
            stateTv.setTextColor(context.getResources().getColor(R.color.gray_text));
            stateTv.setText("草稿");
        } else if ("2".equals(videoModel.getState())) {
            stateTv.setTextColor(context.getResources().getColor(R.color.gray_text));
            stateTv.setText("已投稿");
        } else if ("3".equals(videoModel.getState())) {
            stateTv.setTextColor(context.getResources().getColor(R.color.green1));
            stateTv.setText("复审通过");
        } else if ("4".equals(videoModel.getState())) {
            stateTv.setTextColor(context.getResources().getColor(R.color.red_text));
            stateTv.setText("审核未通过");
        } else if ("5".equals(videoModel.getState())) {
            stateTv.setTextColor(context.getResources().getColor(R.color.green1));
            stateTv.setText("初审通过");
        }
        // Assumes creattime is non-null, since toString is called on it, and that its string
        // follows the pattern noted above formatMonth.
        monthTv.setText(formatMonth(videoModel.getCreattime().toString()));
        dayTv.setText(formatMonth2(videoModel.getCreattime().toString()));
        timeTv.setText(formatTime(videoModel.getCreattime().toString()));
        titleTv.setText(videoModel.getName());
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cLickCallBack != null)
                    cLickCallBack.click(position);
            }
        });
        // Two full-width spaces are prepended as a first-line indent.
        contentTv.setText("　　" + videoModel.getIntroduce());
        // The link's own text records which view is showing: "【阅读全文】" switches to contentTv1, and
        // any other text switches back to contentTv.
        commentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentMore.getText().toString().equals("【阅读全文】")) {
                    commentMore.setText("【收起】");
                    contentTv.setVisibility(View.GONE);
                    contentTv1.setVisibility(View.VISIBLE);
                } else {
                    commentMore.setText("【阅读全文】");
                    contentTv.setVisibility(View.VISIBLE);
                    contentTv1.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 封面
         */
        if(TextUtils.isEmpty(videoModel.getThumb())){
            Glide.with(context).load(videoModel.getHeadimg()).centerCrop().into(imageView);
        }else{
            Glide.with(context).load(videoModel.getThumb()).centerCrop().into(imageView);
        }
        // The reused cover may still be attached to the player from the last bind. A View can have
        // only one parent, so it is removed before setThumbImageView hands it over again.
        if (imageView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) imageView.getParent();
            viewGroup.removeView(imageView);
        }

        // Priority is Ld, then Sd, Hd and Fhd; getUrl is used only when all four are empty.
        String url = videoModel.getUrl();
        if (!TextUtils.isEmpty(videoModel.getLdUrl())) {
            url = videoModel.getLdUrl();
        } else if (!TextUtils.isEmpty(videoModel.getSdUrl())) {
            url = videoModel.getSdUrl();
        } else if (!TextUtils.isEmpty(videoModel.getHdUrl())) {
            url = videoModel.getHdUrl();
        } else if (!TextUtils.isEmpty(videoModel.getFhdUrl())) {
            url = videoModel.getFhdUrl();
        }

        // Unlike a touch-free inline setup, this player rotates automatically and locks landscape
        // in full screen; the play position ties it to this row.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(url)
                .setVideoTitle(videoModel.getName())
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        if (gsyVideoPlayer.isIfCurrentIsFullscreen()) {

                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);


                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Casts the first extra argument to a String for the current player's
                        // title. An argument that isn't a String, or an empty array, throws here.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(gsyVideoPlayer);

        //去掉标题
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);

        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        //外部辅助的旋转，帮助全屏
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                resolveFullBtn(gsyVideoPlayer);
            }
        });
    }

    //格式: yyyy-MM-dd HH:mm:ss
    private String formatMonth(String time) {
        // For "yyyy-MM-dd HH:mm:ss", characters 5 and 6 are the month. A null string, or one
        // shorter than 7 characters, is returned unchanged.
        if (time != null && time.length() >= 7) {
            return time.substring(5, 7);
        } else {
            return time;
        }
    }

    private String formatMonth2(String time) {
        // Characters 8 and 9 are the day. A null string, or one shorter than 10 characters, is
        // returned unchanged.
        if (time != null && time.length() >= 10) {
            return time.substring(8, 10);
        } else {
            return time;
        }
    }

    /**
     * Only strings of exactly 19 characters are reformatted: the date with "-" turned to "/", six
     * spaces, then HH:mm from characters 11 to 15. Any other input is returned as given.
     */
    public String formatTime(String time) {
        try {
            if (time != null && time.length() == 19) {
                time = time.substring(0, 10).replaceAll("-", "/") + "      " + time.substring(11, 16);
            }

        } catch (Exception e) {

        }
        return time;

    }

    /**
     * 横屏
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }

    //播放次数
    private String formatCount(int count) {
        if (count < 1000)
            return "<1千次播放";
        else if (count < 10000)
            return "<1万次播放";
        else {
            return (count % 10000) + "." + (count % 1000) + "万次";
        }
    }

    /**
     * May be null; title taps then do nothing.
     */
    private CLickCallBack cLickCallBack;

    public CLickCallBack getcLickCallBack() {
        return cLickCallBack;
    }

    public void setcLickCallBack(CLickCallBack cLickCallBack) {
        this.cLickCallBack = cLickCallBack;
    }

    /**
     * Receives the adapter position captured in the latest onBind.
     */
    public interface CLickCallBack {
        public void click(int position);
    }
}
