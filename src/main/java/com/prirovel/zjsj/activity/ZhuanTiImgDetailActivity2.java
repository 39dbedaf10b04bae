/*
 * Shows a swipeable gallery of pictures passed in through the intent, with a caption, a position
 * counter, a size label, a like button, an enlarged view and a save action. initView inflates one
 * page per picture into viewList, which the pager adapter renders. The page listener then keeps
 * picId, clickCount and the text views in step with the selected page. onClick sends likes through
 * RequestManager and downloads the current image with OkGo. onKeyDown makes back close the
 * enlarged view before it leaves the screen.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.CarouselAdapter2;
import com.prirovel.zjsj.bean.ZhuantiDetailBean;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.DownLoadFileUtils;
import com.prirovel.zjsj.widget.VideoSavingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZhuanTiImgDetailActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the intent extra "object". initView reads element 0 unconditionally, so the list
     * must hold at least one picture.
     */
    private List<ZhuantiDetailBean> picDetailList;
    private LinearLayout llShowSourseImg, llDownLoadImg;
    private TextView tvSize;
    private String title;
    private Realm realm;
    private ViewPager viewpager;
    private CarouselAdapter2 adapter;

    private ArrayList<View> viewList = new ArrayList<View>();
    private TextView currentTotalTv, newsImgContentTv;
    private String id, picId, userId;
    /**
     * location is the starting page from the intent; position mirrors the last page the listener
     * reported.
     */
    private int position, isCheck, location;
    /**
     * Caption indent. initView adds two spaces per digit of the picture count, e.g. 12 pictures
     * add four spaces.
     */
    private String spaceStr = "            ";
    private ScrollView scrollView;
    private ImageView praiseArticle, largeImageView;
    /**
     * Like count of the current picture: sent with each like request, replaced by the server's
     * count on success and reset from the bean when the page changes.
     */
    private int clickCount ;//点赞数
private ScaleAnimation scaleAnimation;

    @Override
    public void initOnRefresh(boolean enable) {

    }

    @Override
    public void initOnLoadMore(boolean enable) {

    }

    @Override
    public void initView() {
        setToolbarTitle("", R.mipmap.login_qq, this);
        location = getIntent().getIntExtra("location", 0);
        // Unchecked cast; the extra must be a serialized ArrayList of ZhuantiDetailBean.
        picDetailList = (ArrayList<ZhuantiDetailBean>) getIntent().getSerializableExtra("object");
        llShowSourseImg = (LinearLayout) findViewById(R.id.manageAcountLl);
        llDownLoadImg = (LinearLayout) findViewById(R.id.loading_progress);
        tvSize = (TextView) findViewById(R.id.umeng_socialize_follow_check);
        llShowSourseImg.setOnClickListener(this);
        llDownLoadImg.setOnClickListener(this);
        viewpager = (ViewPager) findViewById(R.id.last_offset);
        scrollView = (ScrollView) findViewById(R.id.sendCodeTv);
        adapter = new CarouselAdapter2(ZhuanTiImgDetailActivity2.this, viewList);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                ZhuanTiImgDetailActivity2.this.position = position;
                scrollView.scrollTo(0, 0);
                // The modulo maps pager indexes onto picture indexes, e.g. with 5 pictures page 7
                // selects picture 2, and the counter then shows 3/5.
                picId = picDetailList.get(position % picDetailList.size()).getId();
                newsImgContentTv.setText(spaceStr + picDetailList.get(position % picDetailList.size()).getDescription());
                currentTotalTv.setText((position % picDetailList.size() + 1) + "/" + picDetailList.size());
                tvSize.setText("" + picDetailList.get(position % picDetailList.size()).getSize());
                // Reads the pager's current item rather than the callback argument; both name the
                // newly selected page here.
                clickCount = picDetailList.get(viewpager.getCurrentItem()%picDetailList.size()).getClicks();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // These views are looked up after the listener is registered but before setCurrentItem, so
        // they already exist when the listener first touches them.
        currentTotalTv = (TextView) findViewById(R.id.dayTv);
        newsImgContentTv = (TextView) findViewById(R.id.postTv);
        praiseArticle = (ImageView) findViewById(R.id.qq_login_ll);
        largeImageView = (ImageView) findViewById(R.id.llJob);
        praiseArticle.setOnClickListener(this);
        largeImageView.setOnClickListener(this);
         // Shrinks from full size to nothing about the view's centre over 200 ms and does not keep
         // the end state. The listener al has only empty callbacks.
         scaleAnimation  = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(al);

        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < picDetailList.size(); i++) {
            float pixelX = picDetailList.get(i).getPixelX();
            float pixelY = picDetailList.get(i).getPixelY();
            ScrollView viewItem = (ScrollView) mInflater
                    .inflate(R.layout.mtrl_alert_dialog_title, null);
            ImageView imageView = (ImageView) viewItem.findViewById(R.id.imgRichpushBtnBack);
            // Compares the picture with a 720x1280 frame. A 1000x1000 picture gives 720000 <
            // 1280000 and is fitted whole. A 500x1000 picture gives 720000 against 640000, so it
            // takes the other branch, where its height is the pixel width of 360dp times 2, and it
            // is cropped.
            if (720 * pixelY < 1280 * pixelX) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {//等比例缩放，完整显示全屏
                // Guards the division by pixelX below. A picture with both sizes 0 fails the test
                // above (0 < 0), so it arrives here and is fitted whole.
                if (pixelX==0){
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ((DensityUtil.dip2px(this, 360) / pixelX) * pixelY)));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
            // The image loads from getOutUrl only when getOutUrlSS is non-empty; otherwise the
            // page keeps an empty ImageView.
            if (!TextUtils.isEmpty(picDetailList.get(i).getOutUrlSS())) {
                Glide.with(ZhuanTiImgDetailActivity2.this).load(picDetailList.get(i).getOutUrl()).into(imageView);
            }
            viewList.add(viewItem);
            // Copies whatever drawable the page holds at tap time into the enlarged view.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    largeImageView.setVisibility(View.VISIBLE);
                    largeImageView.setImageDrawable(imageView.getDrawable());
                }
            });
        }
        // The counter starts at 1 and counts viewList, which gets exactly one view per picture.
        currentTotalTv.setText("1" + "/" + viewList.size());
        // Loops once per digit of the picture count, since the count is turned into a string.
        for (int i = 0; i < (picDetailList.size() + "").length(); i++) {
            spaceStr = spaceStr + "  ";
        }
        // Fills the page state for picture 0 directly. When location is not 0, setCurrentItem
        // fires onPageSelected, which replaces these values with the starting picture's.
        newsImgContentTv.setText(spaceStr + picDetailList.get(0).getDescription());
        picId = picDetailList.get(0).getId();
        tvSize.setText("" + picDetailList.get(0).getSize());
        clickCount = picDetailList.get(0).getClicks();
        viewpager.setCurrentItem(location);
        // Tells the adapter that viewList now holds the inflated pages.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq_login_ll://点赞
                // Liking requires a login; a logged-out user is sent to LoginActivity with request
                // code 101 and no request is made.
                if (!App.getInstance().isLogin()) {
                    Intent intent = new Intent(ZhuanTiImgDetailActivity2.this, LoginActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    // Sends the current clickCount as a string, together with the id of the
                    // picture on screen.
                    RequestManager.picturelikeApp(clickCount+"", picDetailList.get(viewpager.getCurrentItem()%picDetailList.size()).getId(), new StringCallback() {

                        @Override
                        public void onError(Response<String> response) {
                            Toast.makeText(App.getInstance(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                          // Status "200" stores the returned count and marks the button selected;
                          // any other status shows the server's msg. A body that fails to parse is
                          // only logged.
                          try {
                              JSONObject jsonObject = new JSONObject(response.body());
                              if ("200".equals(jsonObject.getString("status"))) {
                                  clickCount = jsonObject.getInt("count");
                                  Toast.makeText(App.getInstance(), "点赞成功", Toast.LENGTH_SHORT).show();
                                  praiseArticle.setSelected(true);
                              }else {
                                  Toast.makeText(App.getInstance(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                              }
                          }catch (Exception e){
                              e.printStackTrace();
                          }

                        }
                    });

                }
                break;

            // Tapping the enlarged view hides it again.
            case R.id.llJob:
                largeImageView.setVisibility(View.GONE);
                break;
            case R.id.loading_progress:
                // Saves the current picture under the custom Pictures path as its file name plus
                // ".png".
                String imageUrl = picDetailList.get(viewpager.getCurrentItem()%picDetailList.size()).getOutUrl();
                String filePath = DownLoadFileUtils.customLocalStoragePath("/Pictures/");
                VideoSavingDialog videoSavingDialog = new VideoSavingDialog(this, null);
                videoSavingDialog.show();
                OkGo.<File>get(imageUrl)
                        .tag(this)
                        .execute(new FileCallback(filePath, picDetailList.get(viewpager.getCurrentItem()%picDetailList.size()).getFileName() + ".png") {

                            @Override
                            public void onStart(Request<File, ? extends Request> request) {
                                super.onStart(request);
                            }

                            @Override
                            public void onSuccess(Response<File> response) {
                                Toast.makeText(ZhuanTiImgDetailActivity2.this, "下载成功", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // onFinish dismisses the progress dialog after both success and
                                // error.
                                videoSavingDialog.dismiss();
                            }

                            @Override
                            public void onError(Response<File> response) {
                                super.onError(response);
                                Toast.makeText(ZhuanTiImgDetailActivity2.this, "下载出错", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void downloadProgress(Progress progress) {
                                super.downloadProgress(progress);
                                // fraction is scaled to a whole percentage for the dialog, e.g.
                                // 0.456 becomes 45.
                                float value = progress.fraction;
                                videoSavingDialog.updateProgress((int) (value * 100));
                            }
                        });
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the enlarged view is visible, back only hides it and consumes the key; otherwise
        // back is handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && largeImageView.getVisibility()==View.VISIBLE) {
            largeImageView.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private Animation.AnimationListener al = new Animation.AnimationListener() {

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.adapter_list_item1;
    }
}
