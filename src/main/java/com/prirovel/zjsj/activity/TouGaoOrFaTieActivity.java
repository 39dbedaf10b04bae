package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.view.View;

import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;

/**
 * The "submit or post" chooser of the main screen's middle tab: picture or video submission
 * (TouGaoActivity) or a forum post (SubmitActivity). A finished submission is passed on to
 * MainActivity as result 200; closing the chooser answers 5004, so the previous tab is selected
 * again.
 */
public class TouGaoOrFaTieActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_SUBMIT = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tougao_or_fatie;
    }

    @Override
    public void initView() {
        setToolbarTitle("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.pictureTv).setOnClickListener(this);
        findViewById(R.id.videoTv).setOnClickListener(this);
        findViewById(R.id.postTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every choice needs a login; without one the login screen opens and the chooser stays.
        if (!App.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Intent intent;
        if (v.getId() == R.id.postTv) {
            intent = new Intent(this, SubmitActivity.class);
        } else {
            // TouGaoActivity reads "type": 0 pictures, 1 video.
            intent = new Intent(this, TouGaoActivity.class).putExtra("type", v.getId() == R.id.videoTv ? 1 : 0);
        }
        startActivityForResult(intent, REQUEST_SUBMIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 means the work or post was sent; 5004 (back) leaves the chooser open.
        if (requestCode == REQUEST_SUBMIT && resultCode == 200) {
            setResult(200);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(5004);
        finish();
    }

    @Override
    public void initOnRefresh(boolean isPullDown) {
    }

    @Override
    public void initOnLoadMore(boolean isSilence) {
    }
}
