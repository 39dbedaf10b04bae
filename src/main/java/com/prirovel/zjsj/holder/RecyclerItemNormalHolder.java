/*
 * Fills one list row from a VideoModel and sets up the video player inside it: the text fields,
 * the avatar and cover images through Glide, and a playback URL picked from the model. The praise
 * row sends a request through RequestManager when the app reports a login. On success it flips the
 * model's flag and count, and the row's views follow only if boundModel still holds that model.
 * Title and author taps pass the bound position to cLickCallBack. The same cover ImageView and
 * option builder are kept for the holder's lifetime, so each onBind sets every player option
 * again.
 */
package com.prirovel.zjsj.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.SampleCoverVideo;
import com.prirovel.zjsj.VideoModel;
import com.prirovel.zjsj.activity.LoginActivity;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 普通的item
 */
public class RecyclerItemNormalHolder extends RecyclerItemBaseHolder {

    /**
     * Used for Glide loads, for starting LoginActivity and for opening the player full screen.
     */
    protected Context context = null;

    /**
     * Passed to the player as its play tag, together with the row position set in onBind.
     */
    public static final String TAG = "RecyclerView2List";

    SampleCoverVideo gsyVideoPlayer;
    /**
     * Built in code rather than found in the layout. It is reused as the player's cover on every
     * bind, so onBind detaches it from its previous parent first.
     */
    ImageView imageView;
    /**
     * One builder per holder. Each bind sets all its options again before build() applies them to
     * the player.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    private TextView tvTitle, tvPlayCount, tvTime;
    private LinearLayout llAuthor, llPraise;
    private ImageView ivAuthor, ivPraise;
    private TextView tvAuthor, tvReplayCount, tvPraiseNum;
    /**
     * The model from the latest onBind. Praise callbacks compare against it by reference to learn
     * whether the row still shows their item.
     */
    private VideoModel boundModel;


    /**
     * Every id looked up here must exist in the row layout, or the field stays null and onBind
     * fails. The video_item_player view must be a SampleCoverVideo, or the cast throws.
     */
    public RecyclerItemNormalHolder(Context context, View view) {
        super(view);
        this.context = context;

        imageView = new ImageView(context);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

        gsyVideoPlayer = (SampleCoverVideo) view.findViewById(R.id.video_item_player);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvPlayCount = view.findViewById(R.id.tvPlayCount);
        tvTime = view.findViewById(R.id.tvTime);
        llAuthor = view.findViewById(R.id.llAuthor);
        ivAuthor = view.findViewById(R.id.ivAuthor);
        tvAuthor = view.findViewById(R.id.tvAuthor);
        tvReplayCount = view.findViewById(R.id.tvReplayCount);
        tvPraiseNum = view.findViewById(R.id.tvPraiseNum);
        llPraise = view.findViewById(R.id.llPraise);
        ivPraise = view.findViewById(R.id.ivPraise);
    }

    /**
     * Called whenever the row shows an item. Each setOnClickListener call replaces the listener
     * from the previous bind, so taps always report the latest position and model.
     */
    public void onBind(final int position, final VideoModel videoModel) {
        // Recorded first, so a praise request started for an earlier item sees that the row has
        // moved on.
        boundModel = videoModel;
        tvTitle.setText(videoModel.getName());
        // formatCount buckets the count; for example, 123456 becomes "12.3万次".
        tvPlayCount.setText(formatCount(videoModel.getPvCount()));
        // The duration is handed over as milliseconds; formatSeconds turns 90000 into "01:30".
        tvTime.setText(formatSeconds(videoModel.getVideotime()));

        tvAuthor.setText(videoModel.getAuthor());
        // Concatenating with an empty string gives setText a CharSequence, so the number is shown
        // as text and not looked up as a string resource id.
        tvReplayCount.setText(videoModel.getCommentCount() + "");
        tvPraiseNum.setText(videoModel.getPraiseCount() + "");

        // Visibility is set in both branches because rows are reused, and an earlier bind may have
        // hidden the avatar.
        if (TextUtils.isEmpty(videoModel.getHeadimg()))
            ivAuthor.setVisibility(View.GONE);
        else {
            ivAuthor.setVisibility(View.VISIBLE);
            Glide.with(context).load(videoModel.getHeadimg()).centerCrop().into(ivAuthor);
        }


        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cLickCallBack != null)
                    cLickCallBack.click(position);
            }
        });

        // A flag of "1" marks the item as praised. The same flag picks the direction of the toggle
        // after a successful request.
        ivPraise.setSelected(TextUtils.equals(videoModel.getFlag(), "1"));
        llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a login, the tap only opens LoginActivity and sends nothing.
                if (App.getInstance().isLogin()) {
                    // The user id comes from the first User stored in the default Realm; if none
                    // is stored, userId stays empty. The Realm is closed before the request, so
                    // only the id string is carried into it.
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<User> results = realm.where(User.class).findAll();
                    String userId = "";
                    if (results != null && results.size() != 0) {
                        userId = results.get(0).getId();
                    }
                    realm.close();

                    // The same call serves both praising and un-praising. The local direction is
                    // chosen only after success, from the flag as it stands at that time.
                    RequestManager.docancleArticlePraise(videoModel.getId(), userId, 103, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // A null response is ignored with no message, leaving the model and
                            // views as they were.
                            if (response == null)
                                return;

                            try {
                                // Success means the JSON body's "status" field equals the string
                                // "200". A body that isn't JSON, or that lacks the field, throws;
                                // the catch below logs it, and nothing changes.
                                boolean success = "200".equals(new JSONObject(response.body()).getString("status"));
                                if (success) {

                                    // The new count and state are taken from this item's model.
                                    // For example, 12 while praised gives 11. The row's views
                                    // change only while the row still shows this item.
                                    boolean wasSelected = TextUtils.equals(videoModel.getFlag(), "1");
                                    if (wasSelected) {
                                        videoModel.setPraiseCount(videoModel.getPraiseCount() - 1);
                                        Toast.makeText(App.getInstance(), "取消点赞", Toast.LENGTH_SHORT).show();
                                    } else {
                                        videoModel.setPraiseCount(videoModel.getPraiseCount() + 1);
                                        Toast.makeText(App.getInstance(), "点赞成功", Toast.LENGTH_SHORT).show();
                                    }

                                    // The flag flips after the count, so the next tap on this item
                                    // goes the other way.
                                    videoModel.setFlag(wasSelected ? "0" : "1");
                                    // If the holder has been rebound to another model in the
                                    // meantime, only the old model is updated, and the row keeps
                                    // showing the new item.
                                    if (boundModel == videoModel) {
                                        tvPraiseNum.setText(videoModel.getPraiseCount() + "");
                                        ivPraise.setSelected(!wasSelected);
                                    }
                                } else {
                                    Toast.makeText(App.getInstance(), "服务器异常", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A network failure only shows a message; the model and views stay as
                            // they were.
                            Toast.makeText(App.getInstance(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        // The author name reports the same position as the title.
        tvAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cLickCallBack != null)
                    cLickCallBack.click(position);
            }
        });
        /**
         * 封面
         */
        Glide.with(context).load(videoModel.getThumb()).centerCrop().into(imageView);
        // A View can have only one parent, and the reused cover may still sit in the player from
        // the last bind. Removing it lets the builder hand it to the player again without an
        // IllegalStateException.
        if (imageView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) imageView.getParent();
            viewGroup.removeView(imageView);
        }
        // This writes back into the model, so later binds of the same item find the path already
        // filled.
        if (TextUtils.isEmpty(videoModel.getPath())) {
            videoModel.setPath(videoModel.getUrl());
        }

        // Priority is Ld, then Sd, Hd and Fhd; the path is used only when all four are empty. For
        // example, a model with only Hd and Fhd set plays Hd.
        String url = videoModel.getPath();
        if (!TextUtils.isEmpty(videoModel.getLdUrl())) {
            url = videoModel.getLdUrl();
        } else if (!TextUtils.isEmpty(videoModel.getSdUrl())) {
            url = videoModel.getSdUrl();
        } else if (!TextUtils.isEmpty(videoModel.getHdUrl())) {
            url = videoModel.getHdUrl();
        } else if (!TextUtils.isEmpty(videoModel.getFhdUrl())) {
            url = videoModel.getFhdUrl();
        }

        gsyVideoPlayer.initUIState();
        // Touch gestures, auto-rotation and landscape lock are off here; the play position ties
        // the configured player to this row.
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(url)
                .setVideoTitle(videoModel.getName())
                .setCacheWithPlay(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                    }

                    @Override
                    public void onClickSeekbar(String url, Object... objects) {
                        super.onClickSeekbar(url, objects);
                    }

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

                        // The first extra argument is cast to a String and shown as the title of
                        // the current player. An argument that isn't a String, or an empty array,
                        // throws here.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }
                }).build(gsyVideoPlayer);

        // The play-count and duration labels are shown when the callback passes true and hidden
        // otherwise. onBind does not reset them, so they keep the last state the player reported.
        gsyVideoPlayer.setBottomUiCallback(new SampleCoverVideo.BottomUiCallback() {
            @Override
            public void showBottomUi(boolean isBrightSlide) {
                if (isBrightSlide) {
                    tvPlayCount.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                } else {
                    tvPlayCount.setVisibility(View.GONE);
                    tvTime.setVisibility(View.GONE);
                }
            }
        });

        // The list row hides the player's own title and back button; the title is shown only in
        // full screen.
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


    /**
     * 横屏
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Opens the given player full screen in this holder's context.
        standardGSYVideoPlayer.startWindowFullscreen(context, true, true);
    }

    //播放次数
    private String formatCount(int count) {
        // Counts from 10000 up show tens of thousands with one truncated decimal. For example,
        // 19999 gives 10000s = 1 and thousands = 9, so "1.9万次". Below 10000, only two fixed labels
        // are used.
        if (count < 1000)
            return "<1千次播放";
        else if (count < 10000)
            return "<1万次播放";
        else {
            return (count / 10000) + "." + (count % 10000 / 1000) + "万次";
        }
    }

    /**
     * Input is milliseconds; integer division drops the remainder, so anything under 1000, and any
     * negative value, gives "00:00". For example, 3725000 ms is 3725 s, which becomes "01:02:05".
     * Hours are not capped, so 360000 s gives "100:00:00".
     */
    public static String formatSeconds(long milliseconds) {
        long seconds = milliseconds / 1000;
        if (seconds <= 0) {
            return "00:00";
        } else if (seconds < 60) {
            return String.format(Locale.getDefault(), "00:%02d", seconds % 60);
        } else if (seconds < 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
        }
    }

    /**
     * May be null; title and author taps then do nothing.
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
