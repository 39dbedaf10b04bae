package com.prirovel.zjsj.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.view.LandLayoutVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Detail of a CMS or community video, opened with the String extras "videoTitle", "videoUrl" and
 * "videoCoverUrl": the player shows the cover until the user starts it, the title is below it.
 */
public class VideoDetailActivity extends BaseActivity {

    private LandLayoutVideo videoPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    public void initView() {
        String videoTitle = getIntent().getStringExtra("videoTitle");
        String videoUrl = getIntent().getStringExtra("videoUrl");
        String videoCoverUrl = getIntent().getStringExtra("videoCoverUrl");

        setToolbarTitle("视频详情");
        ((TextView) findViewById(R.id.videoTitleTv)).setText(videoTitle);

        videoPlayer = findViewById(R.id.video_player);
        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(videoCoverUrl).into(cover);
        videoPlayer.setThumbImageView(cover);
        videoPlayer.setUp(videoUrl, false, videoTitle);
        // The title bar closes the screen and the title is shown below the player.
        videoPlayer.getBackButton().setVisibility(View.GONE);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(VideoDetailActivity.this, true, true);
            }
        });
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the full-screen player, if one shows.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
