/*
 * Shows a list of pictures, passed in through the Intent, as swipeable pages, with a caption, an
 * "n/total" counter, size, author and like count for the current picture. initView reads the list
 * and the start index, takes the first stored User from Realm and inflates one image view per
 * picture. It then jumps to the start page, and the page listener refreshes the labels from then
 * on. onClick loads the full-size image, downloads it to local storage, toggles a like, or closes
 * the enlarged overlay. A confirmed like is written back into the list entry and posted on
 * EventBus as PicPraiseCount. The Realm instance is opened in initView and closed in onDestroy.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.ZhuanTiCarouselAdapter;
import com.prirovel.zjsj.bean.PicPraiseCount;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.bean.ZhuantiDetailBean;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DownLoadFileUtils;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.utils.permission.PermissionUtil;
import com.prirovel.zjsj.widget.VideoSavingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZhuanTiImgDetailActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewpager;
    private ArrayList<ImageView> viewList = new ArrayList<>();
    /**
     * Pager position of the picture the user is on, kept by onPageSelected. It stays 0 until a
     * page change fires, so initView's first label fill reads entry 0.
     */
    private int position;
    private ZhuanTiCarouselAdapter adapter;
    private LinearLayout llShowSourseImg, llDownLoadImg;
    /**
     * Start index from the "location" extra, defaulting to 0 when the extra is absent.
     */
    private int location;
    /**
     * Deserialized from the "object" extra. Every lookup below assumes it is non-null and
     * non-empty, because the modulo and get(0) calls depend on it.
     */
    private List<ZhuantiDetailBean> picDetailList;
    private TextView currentTotalTv, newsImgContentTv, tvSize, newsAuthor, tvPraiseNum;
    private String picId;
    private ImageView praiseArticle, largeImageView;
    private Realm realm;
    private String userId;
    /**
     * Like count shown for the current picture. It is reloaded from the entry on each page change
     * and adjusted locally after a like request succeeds.
     */
    private int clickCount;
    private ScrollView scrollView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuanti_img_detail;
    }

    @Override
    public void initOnRefresh(boolean isEnableRefresh) {

    }

    @Override
    public void initOnLoadMore(boolean isEnableLoadMore) {

    }

    @Override
    public void initView() {
        setToolbarTitle("");
        location = getIntent().getIntExtra("location", 0);
        // The cast assumes the sender put an ArrayList of ZhuantiDetailBean under "object".
        picDetailList = (ArrayList<ZhuantiDetailBean>) getIntent().getSerializableExtra("object");
        realm = Realm.getDefaultInstance();
        // Only the first stored User is used. If none is stored, userId stays null until the like
        // handler reads Realm again.
        RealmResults<User> userData = realm.where(User.class).findAll();
        if (userData != null && userData.size() != 0) {
            userId = userData.get(0).getId();
        }
        llShowSourseImg = (LinearLayout) findViewById(R.id.llShowSourseImg);
        llDownLoadImg = (LinearLayout) findViewById(R.id.llDownLoadImg);
        tvSize = (TextView) findViewById(R.id.tvSize);
        newsAuthor = (TextView) findViewById(R.id.newsAuthor);
        tvPraiseNum = (TextView) findViewById(R.id.tvPraiseNum);
        llShowSourseImg.setOnClickListener(this);
        llDownLoadImg.setOnClickListener(this);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        adapter = new ZhuanTiCarouselAdapter(this, viewList);
        viewpager.setAdapter(adapter);
        // The listener is registered before currentTotalTv, newsImgContentTv and praiseArticle are
        // looked up. This works only because no page change fires before setCurrentItem at the end
        // of initView.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ZhuanTiImgDetailActivity.this.position = position;
                // Scrolls the caption area back to the top so a long caption from the previous
                // picture does not leave the new one half-scrolled.
                scrollView.scrollTo(0, 0);
                // Each lookup reduces the pager position modulo the list size. With 5 pictures,
                // position 7 reads entry 2.
                picId = picDetailList.get(position % picDetailList.size()).getId();
                newsImgContentTv.setText(picDetailList.get(position % picDetailList.size()).getDescription());
                // Counter is 1-based: entry 2 of 5 shows "3/5".
                currentTotalTv.setText((position % picDetailList.size() + 1) + "/" + picDetailList.size());
                tvSize.setText("" + picDetailList.get(position % picDetailList.size()).getSize());
                if (!TextUtils.isEmpty(picDetailList.get(position % picDetailList.size()).getAuthor())) {
                    newsAuthor.setText(picDetailList.get(position % picDetailList.size()).getAuthor() + "  摄影");
                } else {
                    newsAuthor.setText("");
                }
                Log.e("ddddddd", "" + picDetailList.get(position % picDetailList.size()).getPraiseFlag());
                // The like icon's selected state mirrors praiseFlag, where only the exact string
                // "1" counts as liked.
                praiseArticle.setSelected(TextUtils.equals("1", picDetailList.get(position % picDetailList.size()).getPraiseFlag()));
                // Reads getCurrentItem rather than the callback's position argument. Both name the
                // newly selected page here.
                clickCount = picDetailList.get(viewpager.getCurrentItem() % picDetailList.size()).getClicks();
                tvPraiseNum.setText(clickCount + "");
                Log.e("dddddddddddd", clickCount + "...");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        currentTotalTv = (TextView) findViewById(R.id.currentTotalTv);
        newsImgContentTv = (TextView) findViewById(R.id.newsImgContentTv);
        praiseArticle = (ImageView) findViewById(R.id.praiseArticle);
        largeImageView = (ImageView) findViewById(R.id.largeImageView);
        praiseArticle.setOnClickListener(this);
        largeImageView.setOnClickListener(this);
        scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(animationListener);
        LayoutInflater from = LayoutInflater.from(this);
        // Builds one page per picture in list order, so viewList index i always matches
        // picDetailList index i. The show-original handler relies on this.
        for (int i = 0; i < picDetailList.size(); i++) {
            ImageView v = (ImageView) from.inflate(R.layout.zhuanti_img_detial, null);
            ImageView imageView = v.findViewById(R.id.imageView);
            // Loads the small image from getOutUrlSS, and only when it is non-empty. Otherwise the
            // page stays blank until the original is requested.
            if (!TextUtils.isEmpty(picDetailList.get(i).getOutUrlSS())) {
                Glide.with(this).load(picDetailList.get(i).getOutUrlSS()).into(imageView);
            }
            viewList.add(v);
            // Tapping a page copies its current drawable into the full-screen overlay. Whatever
            // resolution is loaded at that moment is what gets enlarged.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    largeImageView.setVisibility(View.VISIBLE);
                    largeImageView.setImageDrawable(imageView.getDrawable());
                }
            });
        }
        // Initial counter before any page change, e.g. "1/5" for 5 pictures.
        currentTotalTv.setText("1/" + viewList.size());
        for (int i = 0; i < ("" + picDetailList.size()).length(); i++) {
            spaceStr = spaceStr + "  ";
        }
        newsImgContentTv.setText(picDetailList.get(0).getDescription());
        // Fills the labels for entry 0, since position is still 0. If location is also 0,
        // setCurrentItem below fires no page change, so these values stay. For any other start
        // index, onPageSelected overwrites them.
        tvSize.setText("" + picDetailList.get(position % picDetailList.size()).getSize());
        if (!TextUtils.isEmpty(picDetailList.get(position % picDetailList.size()).getAuthor())) {
            newsAuthor.setText(picDetailList.get(position % picDetailList.size()).getAuthor() + "  摄影");
        } else {
            newsAuthor.setText("");
        }
        Log.e("ddddddd", "" + picDetailList.get(position % picDetailList.size()).getPraiseFlag());
        praiseArticle.setSelected(TextUtils.equals("1", picDetailList.get(position % picDetailList.size()).getPraiseFlag()));
        clickCount = picDetailList.get(viewpager.getCurrentItem() % picDetailList.size()).getClicks();
        tvPraiseNum.setText(clickCount + "");
        Log.e("dddddddddddd", clickCount + "...");
        // Moves to the requested start page. This must come after the labels and views are set up,
        // because onPageSelected writes into them.
        viewpager.setCurrentItem(location);
        adapter.notifyDataSetChanged();
    }


    private ScaleAnimation scaleAnimation;
    private String spaceStr = "            ";

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llShowSourseImg:
                // Replaces the current page's small image with the full-resolution getOutUrl
                // image, in the same view.
                Glide.with(this).load(picDetailList.get(position % picDetailList.size()).getOutUrl()).into(viewList.get(position % picDetailList.size()));
                break;
            case R.id.llDownLoadImg:
                downloadImage();
                break;
            case R.id.praiseArticle:
                // Without a login, opens LoginActivity with request code 101 and returns, so no
                // like request is sent.
                if (!App.getInstance().isLogin()) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivityForResult(loginIntent, 101);
                    return;
                }
                // Reads Realm again because the user may have logged in since initView ran.
                RealmResults<User> currentUsers = realm.where(User.class).findAll();
                if (currentUsers.size() != 0) {
                    userId = currentUsers.get(0).getId();
                }
                RequestManager.picturelikeApp(userId, picDetailList.get(viewpager.getCurrentItem() % picDetailList.size()).getId(), new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        Toast.makeText(App.getInstance(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("dddddddd", response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Toggles from the icon's state before the flip. A liked picture with
                            // 10 likes drops to 9 and becomes unliked, while an unliked one rises
                            // to 11. This runs on any response whose body parses as JSON, whatever
                            // its content.
                            if (praiseArticle.isSelected()) {
                                clickCount--;
                                tvPraiseNum.setText(clickCount + "");
                            } else {
                                clickCount++;
                                tvPraiseNum.setText(clickCount + "");
                            }
                            praiseArticle.setSelected(!praiseArticle.isSelected());
                            // The picture keeps its new state, so paging back to it shows it.
                            ZhuantiDetailBean liked = picDetailList.get(viewpager.getCurrentItem() % picDetailList.size());
                            liked.setPraiseFlag(praiseArticle.isSelected() ? "1" : "0");
                            liked.setClicks(clickCount);
                            // Posts the list index, the new count and the new liked state so other
                            // screens can update the same picture.
                            EventBus.getDefault().post(new PicPraiseCount(viewpager.getCurrentItem() % picDetailList.size(), clickCount, praiseArticle.isSelected()));
                            // This runs after the state change. A body without "msg" throws here,
                            // the toast is skipped, but the count and flag are already updated.
                            Toast.makeText(App.getInstance(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
                break;
            case R.id.largeImageView:
                largeImageView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Requests MANAGE_EXTERNAL_STORAGE through XXPermissions, then streams the current picture's
     * original URL into a DCIM/Zjsj folder, showing a progress dialog while it runs.
     */
    private void downloadImage() {
        XXPermissions.with(this)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant does not start the download; only a full grant does.
                        if (all) {
                            //保存图片
                            String outUrl = picDetailList.get(viewpager.getCurrentItem() % picDetailList.size()).getOutUrl();
                            String localPath = DownLoadFileUtils.customLocalStoragePath("/DCIM/Zjsj");
                            VideoSavingDialog videoSavingDialog = new VideoSavingDialog(ZhuanTiImgDetailActivity.this, null);
                            videoSavingDialog.show();
                            // The extension comes from the last dot in the URL, so ".../b.jpg"
                            // gives ".jpg" and the saved name becomes getFileName() + ".jpg". A
                            // URL with no dot makes lastIndexOf return -1 and substring throw.
                            String suffix = outUrl.substring(outUrl.lastIndexOf("."));
                            String fileName = picDetailList.get(viewpager.getCurrentItem() % picDetailList.size()).getFileName() + suffix;
                            OkGo.<File>get(outUrl)
                                    .tag(ZhuanTiImgDetailActivity.this)
                                    .execute(new FileCallback(localPath, fileName) {
                                        @Override
                                        public void onStart(Request<File, ? extends Request> request) {
                                            super.onStart(request);
                                        }

                                        @Override
                                        public void onSuccess(Response<File> response) {
                                            Toast.makeText(ZhuanTiImgDetailActivity.this, "下载成功", Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void onFinish() {
                                            super.onFinish();
                                            // Joins the folder and file name directly, so the
                                            // storage path must end with a separator for this to
                                            // name the saved file.
                                            notifyImg(new File(localPath + fileName));
                                            videoSavingDialog.dismiss();
                                        }

                                        @Override
                                        public void onError(Response<File> response) {
                                            super.onError(response);
                                            LogUtil.e("下载文件出错DDDDD" + response.message() + "|" + response.getException());
                                            Toast.makeText(ZhuanTiImgDetailActivity.this, "下载出错", Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void downloadProgress(Progress progress) {
                                            super.downloadProgress(progress);
                                            float fraction = progress.fraction;
                                            // Converts OkGo's 0–1 fraction into a percentage: 0.42
                                            // shows as 42.
                                            videoSavingDialog.updateProgress((int) (fraction * 100));
                                        }
                                    });
                        } else {
                            Toast.makeText(ZhuanTiImgDetailActivity.this, "缺少权限,无法运行!!!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // On denial, shows a dialog that points the user to the settings page for
                        // the denied permissions.
                        PermissionUtil.showJumpSettingPageDialog(ZhuanTiImgDetailActivity.this, permissions);
                    }
                });
    }

    /**
     * Broadcasts a media-scan request for the file so gallery apps index it. Any exception is
     * swallowed and does not reach the download callbacks.
     */
    private void notifyImg(File file) {
        try {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in initView. It is null only if initView never ran.
        if (realm != null) {
            realm.close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the enlarged overlay and consumes the key. Only a second back press,
        // or one with no overlay open, reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && largeImageView.getVisibility() == View.VISIBLE) {
            largeImageView.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
