/*
 * Plays one video with GSYVideoPlayer. initView reads the title and URL from the launching intent
 * and wires the toolbar, then init sets up the player and starts it. OrientationUtils switches
 * between portrait and landscape, and a back press in landscape returns to portrait instead of
 * leaving. The activity's pause, resume and destroy are forwarded to the player. The toolbar's
 * right button asks for confirmation and then finishes with result code 5 and a "postion" extra of
 * 0.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.view.CommentDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SimplePlayerActivity extends BaseActivity implements View.OnClickListener {

    StandardGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;
    private String videoTitle;//标题
    private String videoUrl;//视频url
    private String videoCoverUrl;//封面图
    ImageView toolbarLeftIv;
    TextView toolbarTitleTv;
    ImageView toolbarRightIv;
    private CommentDialog commentDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_player;
    }

    @Override
    public void doAfterSetContentView(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarColor(R.color.black).statusBarDarkFont(true).init();
    }

    @Override
    public void initView() {
        videoPlayer = findViewById(R.id.video_player);
        toolbarLeftIv = findViewById(R.id.toolbar_left_iv);
        toolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        toolbarRightIv = findViewById(R.id.toolbar_right_iv);
        toolbarLeftIv.setOnClickListener(this);
        toolbarTitleTv.setOnClickListener(this);
        toolbarRightIv.setOnClickListener(this);
        // The toolbar becomes a delete bar: the right icon shows the delete image and the title
        // text reads 删除.
        toolbarRightIv.setImageResource(R.mipmap.dele_img);
        toolbarRightIv.setVisibility(View.VISIBLE);
        toolbarTitleTv.setText("删除");


        // The extras are read before init because init passes videoUrl and videoTitle to the
        // player; a missing extra arrives as null.
        videoTitle = getIntent().getStringExtra("videoTitle");
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoCoverUrl = getIntent().getStringExtra("videoCoverUrl");

        init();
    }

    @Override
    public void initOnRefresh(boolean isRefresh) {

    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {

    }

    private void init() {

        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.setUp(videoUrl, true, videoTitle);
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(imageView);
        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //设置全屏按键功能,这是使用的是横竖屏动态切换
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resolveByClick flips between portrait and landscape; onBackPressed clicks this
                // same button to undo landscape.
                orientationUtils.resolveByClick();
            }
        });
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player's back arrow goes through onBackPressed so that landscape is left
                // before the activity closes.
                onBackPressed();
            }
        });
        // Playback starts as soon as the player is set up, without a tap from the user.
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused and resumed together with the activity.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before init has created orientationUtils.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Callbacks are cleared before leaving so the player sends no more events to this
        // finishing activity.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.toolbar_right_iv:
                // A new confirmation dialog is built on every tap; the field keeps it so that
                // rightClick can dismiss it.
                commentDialog = new CommentDialog(SimplePlayerActivity.this, new CommentDialog.CommentBtnClick() {

                    @Override
                    public void lerfClick() {

                    }

                    @Override
                    public void rightClick(String t) {
                        // Confirming dismisses the dialog and returns result code 5 with postion 0
                        // to the caller; nothing is deleted in this class.
                        commentDialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("postion", 0);
                        setResult(5, intent);
                        finish();
                    }
                }, 2);
                commentDialog.setTitle("删除视频");
                commentDialog.setContent("确定要删除视频?");
                commentDialog.show();
                break;


        }
    }
}
