/*
 * Shows a swipeable gallery of one item's pictures, each with a caption and an "n/total" counter,
 * plus like, collect, comment and share actions. initView reads the intent extras, builds the
 * pager and calls getData, which fills picDetailList and viewList in step; onPageSelected and
 * share() index them by page modulo the count. Each resume runs getOtherData, which fetches like,
 * collect and comment-permission state, and the badge count through setCommentNum. Field type
 * picks the endpoint family: 0 the content calls, other values the work calls. Server replies set
 * userId, is_comment, noNeedLoginToReply and isCheck, which the click handlers and submit read
 * later.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.CarouselAdapter2;
import com.prirovel.zjsj.bean.PicDetail;
import com.prirovel.zjsj.bean.Share;
import com.prirovel.zjsj.bean.ShopcartListBean;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.DensityUtil;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.DialogInput;
import com.prirovel.zjsj.widget.LoadingDialog2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the action icons and the share icon, and as the DialogInput
 * listener whose submit posts the typed comment.
 */
public class ImgDetailActivity extends BaseActivity implements View.OnClickListener, DialogInput.InputListener {
    private ViewPager viewpager;
    private CarouselAdapter2 adapter;
    private ImageView largeImageView;

    /**
     * Page views handed to CarouselAdapter2; getData appends one inflated ScrollView per picture,
     * in the same order as picDetailList.
     */
    private ArrayList<View> viewList = new ArrayList<View>();
    private ImageView replyArticle, collectArticle;
    /**
     * Pictures of the item, appended to by getData; an index here matches the same position in
     * viewList.
     */
    private List<PicDetail> picDetailList = new ArrayList<>();
    private TextView newsImgContentTv;
    private TextView currentTotalTv;
    PopupWindow popupWindow;
    private String id;
    private String userId;
    /**
     * Intent extra "location", default 0, passed unchanged to the detail request.
     */
    private int location;
    /**
     * Index of the last page reported by onPageSelected.
     */
    private int position;
    /**
     * Intent extra "type", default 0; 0 routes every request to the content endpoints, any other
     * value to the work endpoints.
     */
    private int type;
    /**
     * Filled from the comment-permission reply; a value of 1 makes submit show the review toast
     * instead of the success toast.
     */
    private int isCheck;

    private ImageView praiseArticle;
    private String title;
    /**
     * Id of the picture on screen: set to the first picture when data arrives and updated on each
     * page change.
     */
    private String picId;
    private ScaleAnimation scaleAnimation;
    private Realm realm;
    private ScrollView scrollView;
    /**
     * Indent prefix put before every caption: it starts at twelve spaces and getData adds two per
     * digit of the picture count, e.g. 15 pictures give 12 + 4 = 16 spaces.
     */
    private String spaceStr = "            ";
    /**
     * Id sent with the last share request; share() picks it from the item id or the current
     * picture.
     */
    private String shareId;
    private ImageView toReplyList;

    //发送点击量
    private void sendViewNumPlus() {
        // Posts one view count for the item and ignores the reply; initView calls this once, after
        // starting the detail request.
        String id = this.id;
        if (type == 0) {
            //新闻详情
            RequestManager.contentCount(id, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                }

                @Override
                public void onError(Call call, Response response, Exception e) {

                }
            });
        } else {
            //作品详情
            RequestManager.workCount(id, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                }
            });
        }
    }

    /**
     * Inserts the bean, or replaces the row with the same Realm primary key, inside one write
     * transaction on the default Realm; a null bean returns before any transaction opens.
     */
    public void addRealmObject(final ShopcartListBean bean) {
        if (bean == null) {
            return;
        }
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(bean);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_img_detail;
    }

    /**
     * Attached to scaleAnimation on the collect icon; the selected state flips only when the
     * shrink ends, so the icon shrinks with its old look and comes back with the new one.
     */
    private Animation.AnimationListener al = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (collectArticle != null)
                collectArticle.setSelected(!collectArticle.isSelected());
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so like, collect, permission and comment count changed on another
        // screen show up when the user returns here.
        getOtherData();
    }

    @Override
    public void initView() {
        setToolbarTitle("", R.mipmap.img_news_top_share, this);
        // The id drives every request below; for type 0 it is also the id that gets shared.
        id = getIntent().getStringExtra("id");
        location = getIntent().getIntExtra("location", 0);
        type = getIntent().getIntExtra("type", 0);
        // Read only by the detail request in getData.
        isunite = getIntent().getStringExtra("isunite");

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        adapter = new CarouselAdapter2(this, viewList);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                // Puts the activity's scroll view back at the top so each new caption is read from
                // its start.
                scrollView.scrollTo(0, 0);

                // The page index is reduced modulo the picture count before use, e.g. with 5
                // pictures page 7 maps to picture 2 and the counter reads "3/5".
                picId = picDetailList.get(i % picDetailList.size()).getId();

                newsImgContentTv.setText(spaceStr + picDetailList.get(i % picDetailList.size()).getDescription());
                currentTotalTv.setText(i % picDetailList.size() + 1 + "/" + picDetailList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        currentTotalTv = (TextView) findViewById(R.id.currentTotalTv);
        newsImgContentTv = (TextView) findViewById(R.id.newsImgContentTv);
        replyNumTv = (TextView) findViewById(R.id.replyNumTv);
        replyArticle = (ImageView) findViewById(R.id.replyArticle);
        toReplyList = (ImageView) findViewById(R.id.toReplyList);
        collectArticle = (ImageView) findViewById(R.id.collectArticle);
        praiseArticle = (ImageView) findViewById(R.id.praiseArticle);
        largeImageView = (ImageView) findViewById(R.id.largeImageView);

        replyArticle.setOnClickListener(this);
        toReplyList.setOnClickListener(this);
        collectArticle.setOnClickListener(this);
        praiseArticle.setOnClickListener(this);
        largeImageView.setOnClickListener(this);
        // Shrinks the collect icon from full size to zero about its centre over 200 ms; with
        // fillAfter false the icon returns to full size when it ends, at the moment al flips its
        // state.
        scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(al);
        // Loads the pictures first, then reports one view.
        getData();
        sendViewNumPlus();
    }

    @Override
    public void initOnRefresh(boolean flag) {

    }

    @Override
    public void initOnLoadMore(boolean flag) {

    }

    private void getOtherData() {
        // Like and collect state is per user, so those two queries run only when logged in; the
        // permission and count queries further down run either way.
        if (App.getInstance().isLogin()) {
            if (realm == null || realm.isClosed()) {
                realm = Realm.getDefaultInstance();
            }
            // userId is taken from the first stored User row; with no rows it keeps whatever value
            // it had, null until set.
            RealmResults<User> results = realm.where(User.class).findAll();
            if (results != null && results.size() != 0) {
                userId = results.get(0).getId();
            }
            //判断是否已点赞
            RequestManager.praiseExite(id, userId, type, new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (s == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("200".equals(jsonObject.getString("status"))) {
                            boolean isPraise = jsonObject.getBoolean("result");
                            praiseArticle.setSelected(isPraise);
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                }
            });
            //判断是否已收藏
            RequestManager.collectExite(id, userId, type, new StringCallback() {

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (s == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("200".equals(jsonObject.getString("status"))) {
                            boolean isCollect = jsonObject.getBoolean("result");
                            collectArticle.setSelected(isCollect);
                        } else {
                            collectArticle.setSelected(false);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                }
            });
        }

//判断是否允许评论
        if (type == 0) {
            //新闻详情
            RequestManager.allowedComment(id, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("allowedComment", s + type);
                    if (s == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("200".equals(jsonObject.getString("status"))) {
                            // noNeedLoginToReply is only ever set to true, so once a reply says
                            // is_login is false it stays true for this activity.
                            if (!jsonObject.getBoolean("is_login")) {
                                noNeedLoginToReply = true;
                            }
                            // is_comment starts false, so the reply button refuses to open the
                            // dialog until this reply has arrived and allowed it.
                            is_comment = jsonObject.getBoolean("is_comment");

                            isCheck = jsonObject.getInt("isCheck");
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                }
            });
        } else {
            //作品详情
            RequestManager.workallowedComment(id, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("allowedComment", s + type);
                    if (s == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("200".equals(jsonObject.getString("status"))) {
                            if (!jsonObject.getBoolean("is_login")) {
                                noNeedLoginToReply = true;
                            }
                            is_comment = jsonObject.getBoolean("is_comment");

                            isCheck = jsonObject.getInt("isCheck");
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                }
            });
        }
        // Runs whether or not the user is logged in.
        setCommentNum();
    }

    public void setCommentNum() {
        // Asks for the first page of comments only to read its "commentNum" total.
        RequestManager.getArticleCommentList(id, 1, type, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("200".equals(jsonObject.getString("status"))) {
                        int commentNum = jsonObject.getInt("commentNum");
                        // The badge shows the count capped at 99: 42 shows "42", 150 shows "99+";
                        // zero or less hides the badge and deselects the list icon.
                        if (commentNum > 0) {
                            toReplyList.setSelected(true);
                            replyNumTv.setVisibility(View.VISIBLE);

                            if (commentNum > 99) {
                                replyNumTv.setText("99+");
                            } else {
                                replyNumTv.setText(commentNum + "");
                            }
                        } else {
                            replyNumTv.setVisibility(View.GONE);

                            toReplyList.setSelected(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Replaces every stored PicDetail row with the given list in one transaction on the default
     * Realm; a null or empty list returns first, so the stored rows are kept rather than wiped.
     */
    public void deleteSaveRealmObject(List<PicDetail> picDetailList) {
        if (picDetailList == null || picDetailList.size() == 0) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        RealmResults<PicDetail> results = realm.where(PicDetail.class).findAll();
        realm.beginTransaction();
        results.deleteAllFromRealm();
        realm.copyToRealm(picDetailList);
        realm.commitTransaction();
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.collectArticle:
                // A logged-out user is sent to login with request code 101; onActivityResult
                // reloads user state for that code once the result is 200.
                if (!App.getInstance().isLogin()) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 101);
                    return;
                }
                // The server toggles the collect state; the handler reads the icon's current look
                // to pick the outcome: selected means it was collected, so 109 reports a removal
                // and 110 an addition to the calling screen.
                RequestManager.addcancleArticleCollect(id, userId, type, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtil.e("tag", "收藏-----------》" + s);
                        if (s == null)
                            return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("200".equals(jsonObject.getString("status"))) {
                                if (collectArticle.isSelected()) {
                                    setResult(109);
                                    Toast.makeText(App.getInstance(), "取消收藏", Toast.LENGTH_SHORT).show();
                                } else {
                                    setResult(110);
                                    Toast.makeText(App.getInstance(), "收藏成功", Toast.LENGTH_SHORT).show();
                                }
                                // The icon flips only when this animation ends, through al, which
                                // is why the checks above still see the old state.
                                collectArticle.startAnimation(scaleAnimation);
                            } else {
                                Toast.makeText(App.getInstance(), "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(App.getInstance(), "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.largeImageView:
                // Tapping the full-screen overlay hides it again.
                largeImageView.setVisibility(View.GONE);
                break;
            case R.id.praiseArticle://点赞

                if (!App.getInstance().isLogin()) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 101);
                    return;
                }
                // Same toggle pattern as collect, but the icon flips at once after the toast
                // rather than after an animation, and no result code is set.
                RequestManager.docancleArticlePraise(id, userId, type, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("200".equals(jsonObject.getString("status"))) {
                                if (praiseArticle.isSelected()) {
                                    Toast.makeText(App.getInstance(), "取消点赞", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(App.getInstance(), "点赞成功", Toast.LENGTH_SHORT).show();
                                }
                                praiseArticle.setSelected(!praiseArticle.isSelected());
                            } else {
                                Toast.makeText(App.getInstance(), "服务器异常", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(App.getInstance(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.replyArticle:
                // Permission comes from getOtherData; without it no dialog opens. With it, the
                // dialog opens if the server waived login or the user is logged in, otherwise
                // login is requested.
                if (!is_comment) {
                    Toast.makeText(this, "没有评论权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (noNeedLoginToReply || App.getInstance().isLogin()) {
                    DialogInput dialogInput = new DialogInput(this);
                    dialogInput.show();
                    // submit receives the typed text through this listener.
                    dialogInput.setInputListener(this);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.toolbar_right_iv:
                showSharePop();
                break;
            case R.id.toReplyList:
                // Opens the comment list for the same item and type, with the title taken from the
                // first picture.
                intent = new Intent(this, CommentActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                intent.putExtra("title", title);

                startActivity(intent);
                break;

        }
    }

    public void getData() {
        // Skips showing a second loading dialog when one is already up; both callbacks cancel it
        // before anything else, so an early return still closes it.
        if (!LoadingDialog2.isShowing()) {
            LoadingDialog2.showDialogForLoading(this);
        }
        RequestManager.getContentorworkdatail(id, isunite, type, location, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoadingDialog2.cancelDialogForLoading();
                Log.e("Contentorworkdatail ", s);
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("200".equals(jsonObject.getString("status"))) {
                        JSONArray datas = jsonObject.getJSONArray("resultList");
                        List<PicDetail> picDetailList1 = new Gson().fromJson(datas.toString(), new TypeToken<List<PicDetail>>() {
                        }.getType());
                        // A missing or empty list leaves the screen as it was: no pages, no
                        // counter and no caption update.
                        if (picDetailList1 != null && picDetailList1.size() > 0) {
                            // Title and current picture id both come from the first picture of the
                            // reply.
                            title = picDetailList1.get(0).getTitle();
                            picId = picDetailList1.get(0).getId();
                            // Appended rather than replaced, so picDetailList and viewList grow in
                            // step and share their indices.
                            picDetailList.addAll(picDetailList1);
                            LayoutInflater mLi = LayoutInflater.from(ImgDetailActivity.this);
                            for (int i = 0; i < picDetailList1.size(); i++) {
                                float width = picDetailList1.get(i).getWidth();
                                float height = picDetailList1.get(i).getHeight();
                                ScrollView viewpagerltem = (ScrollView) mLi.inflate(R.layout.img_detail, null);
                                final ImageView imageView = (ImageView) viewpagerltem.findViewById(R.id.imageView);
                                // 宽高比大于 720:1280 时整图居中显示，否则按宽度铺满裁剪
                                if (1280f * width > 720f * height) {
                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                } else {
                                    // The height below divides by width. A zero width keeps the
                                    // layout's default size for this picture.
                                    if (width != 0) {
                                    // Width matches the parent (-1) and height keeps the picture's
                                    // ratio against a 360 dp width, truncated to int; e.g. width
                                    // 720 and height 1440 give twice the pixel size of 360 dp.
                                    imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) (DensityUtil.dip2px(ImgDetailActivity.this, 360) / width * height)));
                                    }
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                                // A blank URL leaves the image view empty, but its page is still
                                // added to the pager.
                                if (!TextUtils.isEmpty(picDetailList1.get(i).getUrl()))
                                    Glide.with(ImgDetailActivity.this).load(picDetailList1.get(i).getUrl()).into(imageView);

                                viewList.add(viewpagerltem);
                                // Tapping a page copies the drawable the image view holds at that
                                // moment into the full-screen overlay.
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        largeImageView.setVisibility(View.VISIBLE);
                                        largeImageView.setImageDrawable(imageView.getDrawable());
                                    }
                                });
                            }
                            // The counter starts at page 1 of the page count; onPageSelected
                            // updates it after each change.
                            currentTotalTv.setText(1 + "/" + viewList.size());

                            // Adds two spaces per decimal digit of the picture count, e.g. 9 adds
                            // 2 and 120 adds 6; the field is appended to, not reset, on every
                            // successful load.
                            for (int i = 0; i < ("" + picDetailList.size()).length(); i++) {
                                spaceStr += "  ";
                            }
                            newsImgContentTv.setText(spaceStr + picDetailList.get(0).getDescription());
                            // The adapter is notified only after viewList is complete, so every
                            // page appears at once.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(ImgDetailActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.e("ex ", e.toString());
                LoadingDialog2.cancelDialogForLoading();
                Toast.makeText(ImgDetailActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showSharePop() {
        View v = LayoutInflater.from(this).inflate(R.layout.popup_share, null);
        // A new popup is built on each call and stored in the field, which the cancel button's
        // handler uses to dismiss it.
        popupWindow = new PopupWindow(v, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        LinearLayout tab1 = (LinearLayout) v.findViewById(R.id.tab1);
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        LinearLayout tab2 = (LinearLayout) v.findViewById(R.id.tab2);
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.SINA);
            }
        });
        LinearLayout tab3 = (LinearLayout) v.findViewById(R.id.tab3);
        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QQ);
            }
        });
        LinearLayout tab4 = (LinearLayout) v.findViewById(R.id.tab4);
        tab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        LinearLayout tab5 = (LinearLayout) v.findViewById(R.id.tab5);
        tab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QZONE);
            }
        });
        LinearLayout tab6 = (LinearLayout) v.findViewById(R.id.tab6);
        tab6.setOnClickListener(new View.OnClickListener() {
            // The sixth tab has a listener with no action.
            @Override
            public void onClick(View v) {
            }
        });
        TextView cancleTv = (TextView) v.findViewById(R.id.cancleTv);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Outside-touchable, focusable and a background drawable together let an outside tap or
        // the back key dismiss the popup; it is shown along the bottom of the window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void share(final SHARE_MEDIA shareMedia) {
        shareId = this.id;
        // Content (type 0) shares the item id; other types share the id of the picture on screen,
        // reduced modulo the count like onPageSelected, and keep the item id while no pictures
        // have loaded.
        if (type != 0) {
            if (picDetailList != null && picDetailList.size() > 0) {
                shareId = picDetailList.get(viewpager.getCurrentItem() % picDetailList.size()).getId();
            }
        }
        LogUtil.e("shareId ", shareId);
        if (type == 0) {
            //新闻详情
            RequestManager.contentshare(shareId, "", new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("contentshare ", s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("200".equals(jsonObject.getString("status"))) {
                            // The "result" string is parsed into Share: its logo becomes the
                            // thumbnail, its detail URL the link, and its subtitle the
                            // description, or the title when the subtitle is empty.
                            Share share = new Gson().fromJson(jsonObject.getString("result"), Share.class);
                            UMImage image = new UMImage(ImgDetailActivity.this, share.getLogoPic());
                            UMWeb web = new UMWeb(share.getDetailUrl());
                            web.setTitle(share.getTitle());
                            web.setThumb(image);//缩略图
                            if (TextUtils.isEmpty(share.getSubTitle())) {
                                web.setDescription(share.getTitle());
                            } else {
                                web.setDescription(share.getSubTitle());
                            }

                            // The share SDK reports the outcome to umShareListener, which only
                            // shows toasts.
                            new ShareAction(ImgDetailActivity.this).setPlatform(shareMedia)
                                    .withMedia(web).setCallback(umShareListener).share();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                    Toast.makeText(ImgDetailActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            //作品详情
            RequestManager.share(shareId, "", new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    LogUtil.e("contentshare ", s);
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("200".equals(jsonObject.getString("status"))) {
                            Share share = new Gson().fromJson(jsonObject.getString("result"), Share.class);
                            UMImage image = new UMImage(ImgDetailActivity.this, share.getLogoPic());
                            UMWeb web = new UMWeb(share.getDetailUrl());
                            web.setTitle(share.getTitle());
                            web.setThumb(image);//缩略图
                            if (TextUtils.isEmpty(share.getSubTitle())) {
                                web.setDescription(share.getTitle());
                            } else {
                                web.setDescription(share.getSubTitle());
                            }

                            new ShareAction(ImgDetailActivity.this).setPlatform(shareMedia)
                                    .withMedia(web).setCallback(umShareListener).share();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                    Toast.makeText(ImgDetailActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    private UMShareListener umShareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        //分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(ImgDetailActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        //分享失败的回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ImgDetailActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ImgDetailActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the result-code check so the share SDK sees every activity result,
        // whatever its code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only result code 200 goes further; request code 101 is the login screen started from the
        // click handlers.
        if (resultCode != 200)
            return;
        if (requestCode == 101) {
            // After login, userId is reloaded from Realm and like and collect state are queried
            // again, as getOtherData does.
            if (App.getInstance().isLogin()) {
                if (realm == null || realm.isClosed()) {
                    realm = Realm.getDefaultInstance();
                }
                RealmResults<User> results = realm.where(User.class).findAll();
                if (results != null && results.size() != 0) {
                    userId = results.get(0).getId();
                }
                //判断是否已点赞
                RequestManager.praiseExite(id, userId, type, new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtil.e("praiseExite", s);
                        if (s == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("200".equals(jsonObject.getString("status"))) {
                                boolean isPraise = jsonObject.getBoolean("result");
                                praiseArticle.setSelected(isPraise);
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.e("ex ", e.toString());
                    }
                });
                //判断是否已收藏
                RequestManager.collectExite(id, userId, type, new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtil.e("collectExite", s);
                        if (s == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Unlike getOtherData, a collect reply without status "200" leaves the
                            // icon unchanged here.
                            if ("200".equals(jsonObject.getString("status"))) {
                                boolean isCollect = jsonObject.getBoolean("result");
                                collectArticle.setSelected(isCollect);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.e("ex ", e.toString());
                    }
                });
            }
        } else if (resultCode == 2) {
            // Caps the count at 99 as setCommentNum does, but leaves the badge's visibility and
            // the list icon as they are.
            int commentNum = data.getIntExtra("coumentNum", 0);
            if (commentNum > 99) {
                replyNumTv.setText("99+");
            } else {
                replyNumTv.setText(commentNum + "");
            }
        }
    }

    @Override
    public void cancle() {

    }

    @Override
    public boolean addTag(String tag, boolean flag, int id) {
        // Accepts every tag.
        return true;
    }

    @Override
    public void submit(String content) {
        // Posts the text as a comment on the current item under userId, with null as the second
        // argument; on status "200" the badge is refreshed through setCommentNum and isCheck 1
        // picks the review toast.
        RequestManager.doArticleComment(content, null, id, userId, type, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                LogUtil.e("doComment", s);
                if (s == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("200".equals(jsonObject.getString("status"))) {
                        setCommentNum();
                        if (1 == isCheck) {
                            Toast.makeText(ImgDetailActivity.this, "您的评论正在审核中!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ImgDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(ImgDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
                Toast.makeText(ImgDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the full-screen overlay and consumes the key; otherwise the normal
        // back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && largeImageView.getVisibility() == View.VISIBLE) {
            largeImageView.setVisibility(View.GONE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //评论数据
    private boolean is_comment;

    private TextView replyNumTv;
    /**
     * Intent extra "isunite", passed only to the detail request.
     */
    private String isunite;
    /**
     * True once a permission reply says commenting does not need login; read by the reply click.
     */
    private boolean noNeedLoginToReply;
}
