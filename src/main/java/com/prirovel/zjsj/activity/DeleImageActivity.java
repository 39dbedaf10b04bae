/*
 * Displays a swipeable full-screen pager of the image URLs passed in the "urls" extra and opens it
 * at the index given by the "positon" extra. A page listener keeps mPositon equal to the visible
 * page. Tapping the right toolbar icon opens a confirmation dialog. Confirming returns result code
 * 5 with that index in the "postion" extra and then finishes. The left icon closes the screen
 * without setting a result.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.view.CommentDialog;

import java.util.List;

/**
 * 删除照片
 */
public class DeleImageActivity extends BaseActivity implements View.OnClickListener{

    ImageView toolbarLeftIv;
    TextView toolbarTitleTv;
    ImageView toolbarRightIv;
    ViewPager deleViewPager;

    private List<String> murls;
    /**
     * The value -1 is kept only until the intent or a page change sets it.
     */
    private int mPositon=-1;//点击删除之后返回需要删除的位置

    @Override
    public void initOnRefresh(boolean isLoadMore) {

    }

    @Override
    public void initOnLoadMore(boolean isLoadMore) {

    }

    @Override
    public void initView() {
        toolbarLeftIv = (ImageView) findViewById(R.id.toolbar_left_iv);
        toolbarTitleTv = (TextView) findViewById(R.id.toolbar_title_tv);
        toolbarRightIv = (ImageView) findViewById(R.id.toolbar_right_iv);
        deleViewPager = (ViewPager) findViewById(R.id.dele_viewPager);

        toolbarLeftIv.setOnClickListener(this);
        // onClick has no case for the title view, so tapping it does nothing.
        toolbarTitleTv.setOnClickListener(this);
        toolbarRightIv.setOnClickListener(this);

        Intent mIntent = getIntent();
        mPositon = mIntent.getIntExtra("positon", -1);
        murls = mIntent.getStringArrayListExtra("urls");

        toolbarRightIv.setImageResource(R.mipmap.dele_img);
        toolbarRightIv.setVisibility(View.VISIBLE);
        toolbarTitleTv.setText("删除");

        initEvent(murls);

    }

    class DeleteImagePager extends PagerAdapter {

        private List<String> urls;

        public DeleteImagePager(List<String> url) {
            this.urls = url;
        }

        /**
         * Each page gets a new PhotoView with zooming enabled. The view itself is returned as the
         * page key, which isViewFromObject relies on.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(DeleImageActivity.this);
            photoView.enable();
            Glide.with(DeleImageActivity.this).load(urls.get(position)).into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public int getCount() {
            // The count comes from the activity's murls, which is the same list that initView
            // passes to this adapter's constructor.
            return murls.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that leave the pager's retained range are removed from the container. They are
            // rebuilt by instantiateItem when needed again.
            container.removeView((View) object);
        }
    }

    //初始化事件
    private void initEvent(List<String> url) {

        deleViewPager.setAdapter(new DeleteImagePager(url));
        deleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping this in sync makes the delete result report the page the user is
                // currently viewing.
                mPositon = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This is called after setAdapter, so the requested page index already has an adapter to
        // resolve against.
        deleViewPager.setCurrentItem(mPositon);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dele;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.toolbar_right_iv:
                CommentDialog mCommentDialog = new CommentDialog(DeleImageActivity.this, new CommentDialog.CommentBtnClick() {
                    @Override
                    public void rightClick(String oneTv) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("postion", mPositon);
                        // Only the index is returned. Deleting the entry from the URL list is left
                        // to the caller that receives result code 5.
                        setResult(5, mIntent);
                        finish();
                    }

                    @Override
                    public void lerfClick() {

                    }
                }, 2);
                mCommentDialog.setoneTvStyle("#FFCC00");
                mCommentDialog.setContentstyle("#000000");
                mCommentDialog.setTitle("");
                mCommentDialog.setContent("确定要删除图片?");
                mCommentDialog.show();
                break;
        }
    }
}
