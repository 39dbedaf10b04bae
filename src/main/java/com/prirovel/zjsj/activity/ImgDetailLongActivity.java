/*
 * Shows one content item as a swipeable set of images, with reply, comment list, praise, collect
 * and share actions. initView reads the item's id, location, type and isunite from the launching
 * intent, wires the pager and buttons, then starts the requests: getData builds one pager page per
 * returned picture, getOtherData loads the praise and collect state, comment permission and
 * comment count, and sendViewNumPlus reports a view. The replies fill shared fields such as
 * userId, is_comment, isCheck and noNeedLoginToReply, which the click handlers and submit read
 * later. Actions that need a login open LoginActivity with request code 101, and onActivityResult
 * reloads the user's state after result 200. Sharing first fetches share metadata from the server,
 * then hands it to a UMeng ShareAction.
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.adapter.CarouselAdapter4;
import com.prirovel.zjsj.bean.PicDetail;
import com.prirovel.zjsj.bean.Share;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.BigImageView;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 长图详情
 */

public class ImgDetailLongActivity extends BaseActivity implements View.OnClickListener, DialogInput.InputListener {
    /**
     * Item id from the intent's "id" extra. It is sent with every request here and passed on to
     * CommentActivity.
     */
    private String id;

    /**
     * Set to true only when the allowedComment reply says is_login is false. Nothing here sets it
     * back, so once true it stays true for the life of this activity and lets logged-out users
     * open the reply dialog.
     */
    private boolean noNeedLoginToReply;
    private TextView currentTotalTv;
    private TextView newsImgContentTv;
    private TextView replyNumTv;
    private ImageView replyArticle;
    private ImageView toReplyList;
    /**
     * Full-screen overlay that shows an enlarged copy of a short picture. A tap on it or the back
     * key hides it again.
     */
    private ImageView largeImageView;
    private ImageView praiseArticle;
    private ImageView collectArticle;
    /**
     * Kept as a field so the cancel button's listener can dismiss the popup that showSharePop
     * created.
     */
    PopupWindow popupWindow;
    //图片适配器
    private CarouselAdapter4 adapter;
    private ViewPager viewpager;
    /**
     * Pages shown by the ViewPager. The same list instance is handed to CarouselAdapter4, so
     * adding views and then calling notifyDataSetChanged updates the pager. onDestroy sets it to
     * null, and a late getData reply checks for that.
     */
    private ArrayList<View> imageViewList = new ArrayList<>();
    /**
     * Picture data in the same order as imageViewList, so a pager position maps to the same index
     * in both lists.
     */
    private List<PicDetail> picDetailList = new ArrayList<>();
    /**
     * title comes from the first picture and is passed to CommentActivity. picId follows the
     * picture on the currently selected page.
     */
    private String title, picId;
    /**
     * Prepended to every description written to newsImgContentTv.
     */
    private String spaceStr = "             ";
    /**
     * Defaults to false until the allowedComment reply sets it, so a reply tap before that reply
     * arrives shows the no-permission toast.
     */
    private boolean is_comment;
    /**
     * Id of the first User row stored in Realm. It stays null while no user is logged in and is
     * sent as-is with the praise, collect and comment requests.
     */
    private String userId;
    /**
     * Opened and closed again within a single method each time, so it is never held open between
     * calls.
     */
    private Realm realm;

    private int location;//位置
    /**
     * From the intent's "type" extra, default 0. 0 selects contentCount over workCount in
     * sendViewNumPlus, and the value is forwarded to the detail, praise, collect and comment
     * requests.
     */
    private int type;//类型
    private String isunite;
    /**
     * Set from the allowedComment reply. A value of 1 makes submit tell the user the comment is
     * awaiting review instead of reporting success.
     */
    private int isCheck;

    @Override
    public int getLayoutId() {
        return R.layout.activity_img_detail2;
    }

    /**
     * Intent extras are read before getData and sendViewNumPlus run, because both send id, type,
     * location and isunite to the server.
     */
    @Override
    public void initView() {
        setToolbarTitle("", R.mipmap.img_news_top_share, this);
        id = getIntent().getStringExtra("id");
        location = getIntent().getIntExtra("location", 0);
        type = getIntent().getIntExtra("type", 0);
        isunite = getIntent().getStringExtra("isunite");

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter starts with an empty list. getData later fills imageViewList and notifies
        // the adapter.
        adapter = new CarouselAdapter4(this, imageViewList);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is reduced modulo the picture count before indexing. With 3
                // pictures, position 4 gives index 1 and the counter shows "2/3". The total in the
                // counter is taken from imageViewList, which holds one view per picture.
                picId = picDetailList.get(position % picDetailList.size()).getId();
                newsImgContentTv.setText(spaceStr + picDetailList.get(position % picDetailList.size()).getDescription());
                currentTotalTv.setText((position % picDetailList.size() + 1) + "/" + imageViewList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // These views are only used by the page listener and the replies, which run after initView
        // has finished, so looking them up after the listener is registered is enough.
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

        getData();

        getOtherData();
        // Shrinks the collect icon from full size to nothing about its own centre over 200 ms.
        scaleAnimation = new ScaleAnimation(1f, 0f,
                1f, 0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // With fillAfter false the icon snaps back to full size when the animation ends, and the
        // listener al flips its selected state at that moment.
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(al);
        sendViewNumPlus();
    }

    /**
     * Fire-and-forget view count: type 0 reports to contentCount, any other type to workCount.
     * Success is ignored and errors are only logged.
     */
    private void sendViewNumPlus() {
        if (type == 0) {
            RequestManager.contentCount(id, new StringCallback() {
                @Override
                public void onSuccess(String result, Call call, Response response) {
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                }
            });
        } else {
            RequestManager.workCount(id, new StringCallback() {
                @Override
                public void onSuccess(String result, Call call, Response response) {
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                }
            });
        }
    }


    /**
     * The praise and collect lookups run only when logged in, because they need userId. The
     * comment permission and comment count requests run in every case. All replies update views or
     * fields asynchronously.
     */
    private void getOtherData() {
        if (App.getInstance().isLogin()) {
            // Reads the stored user's id, then closes the Realm right away, because only the
            // String id is kept.
            realm = Realm.getDefaultInstance();
            RealmResults<User> users = realm.where(User.class).findAll();
            if (users != null && users.size() != 0) {
                userId = users.get(0).getId();
            }
            realm.close();
            // Asks whether this user has already praised the item. Status "200" sets the icon's
            // selected state to the boolean in "result". Parse errors are ignored.
            RequestManager.praiseExite(id, userId, type, new StringCallback() {
                @Override
                public void onSuccess(String result, Call call, Response response) {
                    LogUtil.e("praiseExite", result);
                    if (result == null) return;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("200".equals(jsonObject.getString("status"))) {
                            praiseArticle.setSelected(jsonObject.getBoolean("result"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                }
            });

            // Same check as praiseExite, but for the collect state and the collect icon.
            RequestManager.collectExite(id, userId, type, new StringCallback() {
                @Override
                public void onSuccess(String result, Call call, Response response) {
                    LogUtil.e("collectExite", result);
                    if (result == null) return;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("200".equals(jsonObject.getString("status"))) {
                            collectArticle.setSelected(jsonObject.getBoolean("result"));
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
        RequestManager.workallowedComment(id, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.e("allowedComment", result);
                if (result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        // is_login false means a reply needs no login, which unlocks the reply
                        // dialog for logged-out users in onClick.
                        boolean is_login = jsonObject.getBoolean("is_login");
                        if (!is_login) {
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
        // Refreshes the comment badge on every call, so returning from CommentActivity through
        // onResume shows the current count.
        setCommentNum();
    }

    /**
     * Reloads the login-dependent state and the comment count whenever the activity comes back to
     * the foreground, for example after CommentActivity or a login screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOtherData();
    }

    /**
     * Requests page 1 of the comment list only to read its "commentNum" field for the badge.
     */
    public void setCommentNum() {
        RequestManager.getArticleCommentList(id, 1, type, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.e("getArticleCommentList", result);
                if (result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        int commentNum = jsonObject.getInt("commentNum");
                        toReplyList.setSelected(true);
                        // Examples of the badge text: 42 shows "42", 150 shows "99+", and 0 shows
                        // an empty badge with the list icon unselected.
                        if (commentNum > 0) {
                            toReplyList.setSelected(true);
                            replyNumTv.setVisibility(View.VISIBLE);
                            if (commentNum > 99) {
                                replyNumTv.setText("99+");
                            } else
                                replyNumTv.setText(commentNum + "");
                        } else {
                            replyNumTv.setText("");
                            toReplyList.setSelected(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
            }
        });
    }


    /**
     * Required by BaseActivity. This screen has no refresh or paging, so both hooks do nothing.
     */
    @Override
    public void initOnRefresh(boolean haveLocatePermission) {

    }

    @Override
    public void initOnLoadMore(boolean haveLocatePermission) {

    }

    /**
     * The share case is reached through the toolbar's right icon, whose click listener was set to
     * this activity in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_iv://分享
                showSharePop();
                break;
            case R.id.replyArticle://评论
                // Permission is checked before login, so a user without comment rights is told so
                // even if logged out.
                if (!is_comment) {
                    Toast.makeText(this, "没有评论权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A login is needed only when the server has not waived it. Otherwise the input
                // dialog opens and calls back into submit through the InputListener.
                if (!noNeedLoginToReply && !App.getInstance().isLogin()) {
                    // Request code 101 is the one onActivityResult checks before it reloads the
                    // praise and collect state.
                    startActivityForResult(new Intent(ImgDetailLongActivity.this, LoginActivity.class), 101);
                } else {
                    DialogInput dialogInput = new DialogInput(this);
                    dialogInput.show();
                    dialogInput.setInputListener(this);
                }
                break;
            case R.id.toReplyList://评论列表
                startActivity(new Intent(this, CommentActivity.class)
                        .putExtra("id", id)
                        .putExtra("type", type)
                        .putExtra("title", title));
                break;
            case R.id.collectArticle://收藏
                // Collect is a single toggle endpoint. The icon's selected state before the reply
                // decides whether the action counts as a removal or an addition.
                if (!App.getInstance().isLogin()) {
                    startActivityForResult(new Intent(ImgDetailLongActivity.this, LoginActivity.class), 101);
                } else {
                    RequestManager.addcancleArticleCollect(id, userId, type, new StringCallback() {
                        @Override
                        public void onSuccess(String result, Call call, Response response) {
                            LogUtil.e("addcancleGoodCollect", result);
                            if (result == null) return;
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if ("200".equals(jsonObject.getString("status"))) {
                                    // Selected means the item was collected before this tap, so
                                    // the reply is a removal with result 109. Otherwise it is an
                                    // addition with result 110. The icon is flipped later by al
                                    // when the animation ends, not here.
                                    if (collectArticle.isSelected()) {
                                        setResult(109);
                                        Toast.makeText(ImgDetailLongActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                                    } else {
                                        setResult(110);
                                        Toast.makeText(ImgDetailLongActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    }
                                    collectArticle.startAnimation(scaleAnimation);
                                } else {
                                    Toast.makeText(ImgDetailLongActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            LogUtil.e("ex ", e.toString());
                            Toast.makeText(ImgDetailLongActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            case R.id.praiseArticle://点赞
                if (!App.getInstance().isLogin()) {
                    startActivityForResult(new Intent(ImgDetailLongActivity.this, LoginActivity.class), 101);
                } else {
                    // Praise also toggles through one endpoint, but here the icon flips as soon as
                    // a "200" reply arrives, with no animation.
                    RequestManager.docancleArticlePraise(id, userId, type, new StringCallback() {
                        @Override
                        public void onSuccess(String result, Call call, Response response) {
                            LogUtil.e("docancleGoodPraise", result);
                            if (result == null) return;
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if ("200".equals(jsonObject.getString("status"))) {
                                    if (praiseArticle.isSelected()) {
                                        Toast.makeText(ImgDetailLongActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
                                    } else
                                        Toast.makeText(ImgDetailLongActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                    praiseArticle.setSelected(!praiseArticle.isSelected());
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            LogUtil.e("ex ", e.toString());
                            Toast.makeText(ImgDetailLongActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
            // A tap on the enlarged overlay closes it, just like the back key in onKeyDown.
            case R.id.largeImageView:
                largeImageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the loading dialog unless one is already up. Each reply path cancels it, and the
     * success path builds a page for every returned picture.
     */
    public void getData() {
        if (!LoadingDialog2.isShowing())
            LoadingDialog2.showDialogForLoading(this);
        RequestManager.getContentorworkdatail(id, isunite, type, location, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.e("Contentorworkdatail ", result);
                LoadingDialog2.cancelDialogForLoading();
                // onDestroy sets imageViewList to null, so a reply that arrives after the activity
                // is gone returns here without touching views.
                if (imageViewList == null) return;
                if (TextUtils.isEmpty(result)) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        // Maps the "resultList" JSON array straight onto PicDetail objects with
                        // Gson.
                        List<PicDetail> list = new Gson().fromJson(jsonObject.getJSONArray("resultList").toString(), new TypeToken<List<PicDetail>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            // The first picture supplies the title for CommentActivity and the
                            // starting picId, matching page 0, which is shown first.
                            title = list.get(0).getTitle();
                            picId = list.get(0).getId();
                            picDetailList.addAll(list);
                            LayoutInflater inflater = LayoutInflater.from(ImgDetailLongActivity.this);
                            for (int i = 0; i < list.size(); i++) {
                                View view;
                                // Pictures shorter than 600 go into a simple layout whose image
                                // can be tapped to enlarge. Taller ones go into a ScrollView
                                // layout so the whole length can be scrolled.
                                if (list.get(i).getHeight() < 600) {
                                    view = (LinearLayout) inflater.inflate(R.layout.img_detail4, null);
                                    BigImageView imageView = (BigImageView) view.findViewById(R.id.imageView);
                                    PhotoView photoView = new PhotoView(ImgDetailLongActivity.this);
                                    if (!TextUtils.isEmpty(list.get(i).getUrl())) {
                                        Glide.with(ImgDetailLongActivity.this).asBitmap().load(list.get(i).getUrl()).into(new BitmapImageViewTarget(imageView));
                                    } else {
                                        // The loading dialog was already cancelled when the reply
                                        // arrived, so this finds none open.
                                        LoadingDialog2.cancelDialogForLoading();
                                    }
                                    imageViewList.add(view);
                                    // Copies whatever drawable the page's image holds at tap time
                                    // into the overlay, so a tap before Glide has finished loading
                                    // shows the current or empty image.
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            largeImageView.setVisibility(View.VISIBLE);
                                            largeImageView.setImageDrawable(imageView.getDrawable());
                                        }
                                    });
                                } else {
                                    // Tall pictures get no tap handler. They are read by scrolling
                                    // inside their page.
                                    view = (ScrollView) inflater.inflate(R.layout.img_detail2, null);
                                    BigImageView imageView = (BigImageView) view.findViewById(R.id.imageView);
                                    if (!TextUtils.isEmpty(list.get(i).getUrl())) {
                                        Glide.with(ImgDetailLongActivity.this).asBitmap().load(list.get(i).getUrl()).into(new BitmapImageViewTarget(imageView));
                                    } else {
                                        LoadingDialog2.cancelDialogForLoading();
                                    }
                                    imageViewList.add(view);
                                }
                            }
                            // After a fresh load the pager shows page 0, so the counter starts at
                            // 1 of the number of built pages.
                            currentTotalTv.setText("1/" + imageViewList.size());
                            newsImgContentTv.setText(spaceStr + picDetailList.get(0).getDescription());
                            adapter.notifyDataSetChanged();
                        } else
                            LoadingDialog2.cancelDialogForLoading();
                    } else {
                        LoadingDialog2.cancelDialogForLoading();
                        Toast.makeText(ImgDetailLongActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LoadingDialog2.cancelDialogForLoading();
                Log.e("ex ", e.toString());
                Toast.makeText(ImgDetailLongActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a new popup on every call, anchored to the bottom of the window. Each tab calls share
     * with a different platform.
     */
    private void showSharePop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_share, null);
        // Full screen width, height wrapped to the row of share tabs.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) popView.findViewById(R.id.tab1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        ((LinearLayout) popView.findViewById(R.id.tab2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.SINA);
            }
        });
        ((LinearLayout) popView.findViewById(R.id.tab3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QQ);
            }
        });
        ((LinearLayout) popView.findViewById(R.id.tab4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        ((LinearLayout) popView.findViewById(R.id.tab5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QZONE);
            }
        });
        ((LinearLayout) popView.findViewById(R.id.tab6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ((TextView) popView.findViewById(R.id.cancleTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Outside-touchable and focusable together with a background drawable let a tap outside
        // the popup or the back key dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fetches share metadata (link, logo, title, subtitle) for this item first, then starts a
     * UMeng share to the chosen platform. Nothing is shared if the request fails or the status is
     * not "200".
     */
    private void share(final SHARE_MEDIA playform) {
        RequestManager.share(id, "", new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.e("contentshare ", result);
                if (TextUtils.isEmpty(result)) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        Share share = new Gson().fromJson(jsonObject.getString("result"), Share.class);
                        UMImage image = new UMImage(ImgDetailLongActivity.this, share.getLogoPic());
                        UMWeb web = new UMWeb(share.getDetailUrl());
                        web.setTitle(share.getTitle());//标题
                        web.setThumb(image);  //缩略图
                        // When the subtitle is empty, the title is reused as the description.
                        if (TextUtils.isEmpty(share.getSubTitle()))
                            web.setDescription(share.getTitle());//描述
                        else
                            web.setDescription(share.getSubTitle());
                        new ShareAction(ImgDetailLongActivity.this)
                                .setPlatform(playform)//传入平台
                                .withMedia(web)
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
                Toast.makeText(ImgDetailLongActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Only reports the outcome of a share with a toast. onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ImgDetailLongActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ImgDetailLongActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ImgDetailLongActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Every result is forwarded to UMShareAPI first, because the share SDK receives its own
     * results through this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Result 200 for request 101 is treated as a finished login: userId is read again from
            // Realm and the praise and collect icons are refreshed the same way getOtherData does
            // it.
            case 200:
                if (requestCode == 101) {
                    if (App.getInstance().isLogin()) {
                        realm = Realm.getDefaultInstance();
                        RealmResults<User> users = realm.where(User.class).findAll();
                        if (users != null && users.size() != 0) {
                            userId = users.get(0).getId();
                        }
                        realm.close();
                        RequestManager.praiseExite(id, userId, type, new StringCallback() {
                            @Override
                            public void onSuccess(String result, Call call, Response response) {
                                LogUtil.e("praiseExite", result);
                                if (result == null) return;
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if ("200".equals(jsonObject.getString("status"))) {
                                        praiseArticle.setSelected(jsonObject.getBoolean("result"));
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                LogUtil.e("ex ", e.toString());
                            }
                        });

                        RequestManager.collectExite(id, userId, type, new StringCallback() {
                            @Override
                            public void onSuccess(String result, Call call, Response response) {
                                LogUtil.e("collectExite", result);
                                if (result == null) return;
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if ("200".equals(jsonObject.getString("status"))) {
                                        collectArticle.setSelected(jsonObject.getBoolean("result"));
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
                }
                break;
        }
    }


    /**
     * Runs when the collect icon's shrink animation ends and flips the icon's selected state, so
     * the icon only changes after the animation.
     */
    private Animation.AnimationListener al = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Guards against an animation that ends after the views are gone.
            if (collectArticle != null)
                collectArticle.setSelected(!collectArticle.isSelected());
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    private ScaleAnimation scaleAnimation;

    /**
     * The input dialog's tag hook is not used on this screen and always accepts.
     */
    @Override
    public boolean addTag(String words, boolean add, int position) {
        return true;
    }

    /**
     * Called by DialogInput with the typed text. On a "200" reply it refreshes the comment badge
     * through setCommentNum and picks the toast from isCheck. userId may be null when commenting
     * without a login.
     */
    @Override
    public void submit(String msg) {
        RequestManager.doArticleComment(msg, null, id, userId, type, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                LogUtil.e("doComment", result);
                if (result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("status"))) {
                        setCommentNum();
                        if (1 == isCheck)
                            Toast.makeText(ImgDetailLongActivity.this, "您的评论正在审核中!", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(ImgDetailLongActivity.this, "评论成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ImgDetailLongActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
                Toast.makeText(ImgDetailLongActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dialog cancel needs no action here.
     */
    @Override
    public void cancle() {

    }


    /**
     * Back while the enlarged overlay is visible hides the overlay and consumes the key. Any other
     * key, or back with no overlay, goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && largeImageView.getVisibility() == View.VISIBLE) {
            largeImageView.setVisibility(View.GONE);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Clears the page list and then nulls it, which the getData reply checks before it touches
     * views.
     */
    @Override
    protected void onDestroy() {
        for (View view : imageViewList) {

        }
        imageViewList.clear();
        imageViewList = null;
        super.onDestroy();
    }
}
