/*
 * Shows one video's detail screen: it plays the video with a choice of quality, shows its title,
 * description, time and view counts, and lets the user like, collect, share and comment on it,
 * with a paged comment list below. initView binds the views and wires the bottom-bar clicks. It
 * then runs initData, which reads the VideoModel from the intent and the first stored Realm User,
 * fills the texts, asks the server for like and collect state, records a view and loads the first
 * comment page. After that, initPlayer starts playback and getVideoDetail refines the time text.
 * The fields videoModel, userId, workId, pageIndex and mDatas are shared by these steps, so
 * initData must run before initPlayer and getVideoDetail, which both read videoModel. The
 * lifecycle overrides pause, resume and release the player and close the Realm instance that
 * initData opened.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.SampleVideo;
import com.prirovel.zjsj.SwitchVideoModel;
import com.prirovel.zjsj.VideoModel;
import com.prirovel.zjsj.adapter.VideoCommentAdapter;
import com.prirovel.zjsj.bean.PraiseCount;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.VideoCommenBean;
import com.prirovel.zjsj.bean.VideoComment;
import com.prirovel.zjsj.bean.VideoDetail;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.GsonUtil;
import com.prirovel.zjsj.view.DialogInput;
import com.prirovel.zjsj.widget.LoadingDialog;
import com.prirovel.zjsj.widget.ShareDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.UMShareAPI;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DialogInput.InputListener so that text entered in the reply dialog opened from
 * replyArticle arrives in submit().
 */
public class VideoDetailActivity2 extends BaseActivity implements DialogInput.InputListener {

    /**
     * Inline player view; getCurPlay returns its full-window player instead while one exists.
     */
    SampleVideo detailPlayer;
    /**
     * isPause and isPlay together decide whether onConfigurationChanged forwards rotation to the
     * player.
     */
    private boolean isPause;
    private boolean isPlay;
    OrientationUtils orientationUtils;
    private RecyclerView recyclerView;
    /**
     * Comment rows; getData adds each fetched page here and then calls notifyDataSetChanged on the
     * adapter that was built with this list.
     */
    private List<VideoComment> mDatas = new ArrayList<>();
    private VideoCommentAdapter adapter;
    private XRefreshView mXRefreshView;
    /**
     * Next comment page to request: reset to 1 on refresh and advanced only after a page that
     * returned rows.
     */
    private int pageIndex = 1;


    private TextView tvTitle, tvContent, tvTime, tvPVCount, tvSeeCount;
    private TextView tvPraiseNum, tvReplyNum;
    private ImageView ivDianzan, ivMore, ivShare, collectArticle, praiseArticle, replyArticle;

    private String videoTitle;

    private VideoModel videoModel;
    /**
     * 视频地址
     */
    private String videoUrl;
    /**
     * 视频封面地址
     */
    private String videoCoverUrl;
    /**
     * Opened in initData and kept open so onDestroy can close it.
     */
    private Realm realm;
    /**
     * userId comes from the first stored User and stays null when none is stored; workId is the
     * video id and keys the comment list and new comments.
     */
    private String userId, workId;
    private String commentNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play2;
    }

    @Override
    public void initView() {
        detailPlayer = findViewById(R.id.video_player);
        recyclerView = findViewById(R.id.recyclerView);
        mXRefreshView = findViewById(R.id.XRefreshView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new VideoCommentAdapter(this, mDatas);
        recyclerView.setAdapter(adapter);

        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvTime = findViewById(R.id.tvTime);
        tvPVCount = findViewById(R.id.tvPVCount);
        tvSeeCount = findViewById(R.id.tvSeeCount);
        tvPraiseNum = findViewById(R.id.tvPraiseNum);
        ivDianzan = findViewById(R.id.ivDianzan);
        ivMore = findViewById(R.id.ivMore);
        tvReplyNum = findViewById(R.id.tvReplyNum);
        replyArticle = findViewById(R.id.replyArticle);
        ivShare = findViewById(R.id.ivShare);
        collectArticle = findViewById(R.id.collectArticle);
        praiseArticle = findViewById(R.id.praiseArticle);

        collectArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectVideo();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePop();
            }
        });
        replyArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set right after show; submit() runs when the dialog delivers
                // text, and cancle() does nothing.
                DialogInput dialogInput = new DialogInput(VideoDetailActivity2.this);
                dialogInput.show();
                dialogInput.setInputListener(VideoDetailActivity2.this);

            }
        });
        // Order matters: initData sets videoModel, and both initPlayer and getVideoDetail
        // dereference it.
        initData();
        initPlayer();
        initLoadMore(mXRefreshView);

        getVideoDetail();
    }

    //获取视频的信息
    private void getVideoDetail() {
        // Requests the full detail record and overwrites the time text that initData set. Each
        // field is zero-padded as MM-dd HH:mm; for example month 3, day 7, hour 9, minute 5 gives
        // "03-07 09:05". Any parse failure is swallowed, so the formatTime text from initData
        // stays.
        RequestManager.getInfoApp(videoModel.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("dddddddddddd", "..." + response.body());
                try {
                    VideoDetail detail = GsonUtil.GsonToBean(response.body(), VideoDetail.class);
                    if (detail != null) {
                        VideoDetail.Createtime createtime = detail.getWork().getCreatetime();
                        tvTime.setText(String.format("%02d", createtime.getMonth()) + "-" + String.format("%02d", createtime.getDay()) + " " + String.format("%02d", createtime.getHours()) + ":" + String.format("%02d", createtime.getMinutes()));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    //收藏、取消收藏
    private void collectVideo() {
        // userId is passed as is, null if no user is stored. On status "200" the local selected
        // state flips, and the toast reflects the new state: selected shows the collected message,
        // otherwise the uncollected one. Other statuses and parse errors change nothing.
        RequestManager.videoCollect(userId, videoModel.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("dddddddd", response.body());
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.getString("status");
                    if ("200".equals(status)) {
                        collectArticle.setSelected(!collectArticle.isSelected());

                        if (collectArticle.isSelected()) {
                            Toast.makeText(VideoDetailActivity2.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VideoDetailActivity2.this, "取消收藏", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    //弹出分享框
    private void showSharePop() {
        // The share dialog only receives the video id.
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setId(videoModel.getId());
        shareDialog.show();

    }

    /**
     * Pull-to-refresh is left empty; only load-more fetches data, appending the next page through
     * getData(false).
     */
    @Override
    public void initOnRefresh(boolean pullRefresh) {

    }

    @Override
    public void initOnLoadMore(boolean isSlience) {
        getData(false);
    }

    @Override
    public void doAfterSetContentView(Bundle savedInstanceState) {
        // Black status bar with dark font icons.
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(true)
                .init();
    }

    private void initData() {

        // Only the first User row is read; with no row, userId stays null for collect, comment and
        // the existence checks.
        realm = Realm.getDefaultInstance();
        User user = realm.where(User.class).findFirst();
        if (user != null) {
            userId = user.getId();
        }
        // The "object" extra must hold a VideoModel; there is no null check, so without it the
        // next line throws.
        videoModel = (VideoModel) getIntent().getSerializableExtra("object");

        videoTitle = videoModel.getName();

        videoUrl = videoModel.getPath();
        videoCoverUrl = videoModel.getThumb();
        // tvReplyNum first shows the collection count, and getData later replaces it with the
        // comment count.
        tvReplyNum.setText("" + videoModel.getCollectionCount());
        tvPraiseNum.setText("" + videoModel.getPraiseCount());


        tvTitle.setText(videoModel.getName());
        tvContent.setText(videoModel.getDescription());
        // Ratio of the description's single-line pixel width to the text area width (screen minus
        // 12dp margins on both sides). Above 3 means more than about three lines, so the expand
        // arrow shows. Example: 2000px of text on a 1080px screen, with 12dp as 36px, gives
        // 2000/1008 ≈ 1.98, so the arrow is hidden.
        float ratio = tvContent.getPaint().measureText(videoModel.getDescription()) / (DensityUtil.getScreenWidth(this) - 2 * DensityUtil.dip2px(this, 12));
        if (ratio > 3) {
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
        }

        // createtime's string form goes through formatTime; getVideoDetail may replace this text
        // later.
        tvTime.setText(formatTime(videoModel.getCreatetime().toString()));
        // tvPVCount shows the rounded label from formatCount, while tvSeeCount shows the exact
        // number.
        tvPVCount.setText(formatCount(videoModel.getPvCount()));
        tvSeeCount.setText(videoModel.getPvCount() + "");
        workId = videoModel.getId();

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展开收起
                if (ivMore.isSelected()) {
                    tvContent.setMaxLines(3);
                } else {
                    tvContent.setMaxLines(50);
                }
                ivMore.setSelected(!ivMore.isSelected());
            }
        });


        ivDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praise();

            }
        });

        praiseArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praise();
            }
        });

        // Both like icons start unselected, so flipping them when "result" is true marks the video
        // as already liked by this user.
        RequestManager.doPraiseExite(videoModel.getId(), userId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        if (jsonObject.getBoolean("result")) {
                            praiseArticle.setSelected(!praiseArticle.isSelected());
                            ivDianzan.setSelected(!ivDianzan.isSelected());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Same pattern for the collect icon: a true "result" marks it as already collected.
        RequestManager.videocollectExite(videoModel.getId(), userId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        if (jsonObject.getBoolean("result")) {
                            collectArticle.setSelected(!collectArticle.isSelected());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Records a view; the response is ignored.
        RequestManager.addPV(videoModel.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });

        // Loads comment page 1, replacing any rows.
        getData(true);


    }


    /**
     * null gives "", and strings shorter than 19 characters are returned unchanged. Longer ones
     * keep characters 5 to 15, so a "yyyy-MM-dd HH:mm:ss" value becomes "MM-dd HH:mm".
     */
    private String formatTime(String time) {
        if (time == null) {
            return "";
        }
        if (time.length() < 19) {
            return time;
        }
        return time.substring(5, 16);
    }

    /**
     * Integer division truncates: 999 gives "999+次观看", 2500 gives "2千+次观看" and 25000 gives
     * "2万+次观看".
     */
    private String formatCount(int count) {

        if (count < 1000) {
            return count + "+次观看";
        } else if (count < 10000) {
            return count / 1000 + "千+次观看";
        } else {
            return count / 10000 + "万+次观看";
        }
    }

    //点赞、取消点赞
    private void praise() {
        // Logged-out users are sent to login with request code 101; onActivityResult only forwards
        // to UMShareAPI, so the like is not retried after login.
        if (!App.getInstance().isLogin()) {
            Intent intent = new Intent(VideoDetailActivity2.this, LoginActivity.class);
            startActivityForResult(intent, 101);
        } else {
            // A short-lived Realm instance separate from the field, closed right after reading;
            // userId stays "" when no user exists.
            Realm realm = Realm.getDefaultInstance();
            RealmResults<User> users = realm.where(User.class).findAll();
            String userId = "";
            if (users == null || users.size() == 0) {
            } else {
                User user = users.get(0);
                userId = user.getId();
            }
            realm.close();
            RequestManager.docancleArticlePraise(videoModel.getId(), userId, 103, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                    if (response == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String status = jsonObject.getString("status");
                        if ("200".equals(status)) {
                            // The selected state is read before it flips, so selected means this
                            // click removes the like. The count then drops by one, but never below
                            // 0. Otherwise it rises by one when the text is not empty.
                            if (praiseArticle.isSelected()) {
                                if (!TextUtils.isEmpty(tvPraiseNum.getText().toString()) && Integer.parseInt(tvPraiseNum.getText().toString()) > 0) {
                                    tvPraiseNum.setText((Integer.parseInt(tvPraiseNum.getText().toString()) - 1) + "");
                                }
                                Toast.makeText(App.getInstance(), "取消点赞", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!TextUtils.isEmpty(tvPraiseNum.getText().toString())) {
                                    tvPraiseNum.setText((Integer.parseInt(tvPraiseNum.getText().toString()) + 1) + "");
                                }
                                Toast.makeText(App.getInstance(), "点赞成功", Toast.LENGTH_SHORT).show();
                            }
                            // Both like icons flip together so they stay in step, and the new
                            // count and state are then posted on EventBus. An empty or non-numeric
                            // count makes parseInt throw, and the catch below only prints it.
                            praiseArticle.setSelected(!praiseArticle.isSelected());
                            ivDianzan.setSelected(!ivDianzan.isSelected());
                            EventBus.getDefault().post(new PraiseCount(Integer.parseInt(tvPraiseNum.getText().toString()), praiseArticle.isSelected()));

                        } else {
                            Toast.makeText(App.getInstance(), "服务器异常", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    Toast.makeText(App.getInstance(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    private void getData(boolean isRefresh) {
        // The loading dialog shows on every call and is dismissed first in both onSuccess and
        // onError.
        LoadingDialog.showDialogForLoading(this);
        if (isRefresh) {
            pageIndex = 1;
        }

        RequestManager.doCommentList(pageIndex, workId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                LoadingDialog.cancelDialogForLoading();
                mXRefreshView.stopLoadMore();
                Log.e("dddddddddd", "评论列表" + response.body());
                try {

                    VideoCommenBean userResult = GsonUtil.GsonToBean(response.body(), VideoCommenBean.class);
                    // The server's comment total replaces the number in tvReplyNum on every page.
                    commentNum = "" + userResult.getCommomCount();
                    tvReplyNum.setText(commentNum);

                    // An empty page leaves mDatas untouched, so a refresh that returns no rows
                    // keeps the old comments. Only a load-more shows the no-more-data toast.
                    if (userResult.getList() != null && userResult.getList().size() > 0) {
                        if (isRefresh) {
                            mDatas.clear();
                        }
                        // Advancing only after a non-empty page means a later load-more asks again
                        // for the same page that came back empty.
                        pageIndex++;
                        mDatas.addAll(userResult.getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        if (!isRefresh) {
                            Toast.makeText(VideoDetailActivity2.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoadingDialog.cancelDialogForLoading();
                mXRefreshView.stopLoadMore();
            }
        });
    }


    private void initPlayer() {
        // Qualities are added from highest to lowest, skipping empty URLs. When none is set, the
        // plain path is used alone under the "原画" label.
        List<SwitchVideoModel> list = new ArrayList<>();
        String fhdUrl = videoModel.getFhdUrl();
        if (!TextUtils.isEmpty(fhdUrl)) {
            list.add(new SwitchVideoModel("超清", fhdUrl));
        }
        String hdUrl = videoModel.getHdUrl();
        if (!TextUtils.isEmpty(hdUrl)) {
            list.add(new SwitchVideoModel("高清", hdUrl));
        }
        String sdUrl = videoModel.getSdUrl();
        if (!TextUtils.isEmpty(sdUrl)) {
            list.add(new SwitchVideoModel("标清", sdUrl));
        }
        String ldUrl = videoModel.getLdUrl();
        if (!TextUtils.isEmpty(ldUrl)) {
            list.add(new SwitchVideoModel("流畅", ldUrl));
        }
        if (list.isEmpty()) {
            list.add(new SwitchVideoModel("原画", videoModel.getPath()));
            detailPlayer.setVideoQXDName("原画");
        }
        detailPlayer.setUp(list, true, videoTitle);

        // The cover is loaded asynchronously into a fresh ImageView that the player uses as its
        // thumbnail.
        ImageView imageView = new ImageView(this);
        Glide.with(this).load(videoCoverUrl).centerCrop().into(imageView);
        if (imageView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) imageView.getParent();
            viewGroup.removeView(imageView);
        }
        detailPlayer.setThumbImageView(imageView);
        //增加title
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回键
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //设置全屏按键功能
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(VideoDetailActivity2.this, true, true);

            }
        });
        //是否可以滑动调整
        detailPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        detailPlayer.setIsTouchWiget(true);
        detailPlayer.startPlayLogic();
        // Marks playback as started so onConfigurationChanged begins forwarding rotation.
        isPlay = true;
    }

    @Override
    public void onBackPressed() {
        // Returns to portrait first; if a full-window player was open, leaving it consumes the
        // back press and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The player is paused and resumed with the activity; isPause stops rotation forwarding
        // while the activity is in the background.
        detailPlayer.onVideoPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailPlayer.onVideoResume();
        isPause = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        // Clears the player callbacks before releasing all videos, then closes the Realm instance
        // opened in initData.
        detailPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public boolean addTag(String content, boolean isDel, int delIndex) {
        // Every tag request is accepted without changes.
        return true;
    }

    @Override
    public void submit(String content) {
        // Sends the comment for this video with the stored userId. On status "200" the list
        // reloads from page 1 so the new comment shows; otherwise the server's "msg" text is shown
        // in a toast.
        RequestManager.doArticleComment(content, null, workId, userId, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.getString("status");
                    if ("200".equals(status)) {
                        Toast.makeText(VideoDetailActivity2.this, "评论成功", Toast.LENGTH_SHORT).show();
                        getData(true);
                    } else {
                        Toast.makeText(VideoDetailActivity2.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                Toast.makeText(VideoDetailActivity2.this, "网络异常，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void cancle() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK, including the result from the login
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation reaches the player only after playback has started and while the activity is
        // not paused.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * Returns the full-window player while one exists, otherwise the inline player.
     */
    private GSYVideoPlayer getCurPlay() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }


}
