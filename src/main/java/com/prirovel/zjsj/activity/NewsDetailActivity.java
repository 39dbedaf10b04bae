/*
 * Shows one article in a WebView and surrounds it with reply, comment-list, collect, praise and
 * share actions backed by RequestManager calls, where type 0 picks the content endpoints and any
 * other type the work endpoints. initView reads the launching intent, titles the toolbar, wires
 * the buttons and either loads the given url or lets getDetail fetch it. getOtherData then
 * refreshes the praise and collect state for a logged-in user, the comment permissions and,
 * through setCommentNum, the comment badge. A tapped link whose last path segment names an article
 * switches the screen by rewriting the shared id field and repeating getDetail and getOtherData,
 * while urlList lets the back key step back through those pages. onPause blanks the WebView, and
 * onResume goes back or reloads url depending on pauseCount.
 */
package com.prirovel.zjsj.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirovel.zjsj.App;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.Share;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.DialogInput;
import com.prirovel.zjsj.widget.LoadingDialog;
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
 * Implements View.OnClickListener for the bottom icons and the toolbar's right icon, and
 * DialogInput.InputListener so text typed in the reply dialog reaches submit.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, DialogInput.InputListener {
    /**
     * Filled only by the allowedComment or workallowedComment response; it starts false, so a tap
     * on reply before that response arrives shows the no-permission toast.
     */
    private boolean is_comment;
    /**
     * Bound only when the intent carries a non-empty id; the network callbacks and the link
     * handler dereference them without null checks.
     */
    private ImageView replyArticle, toReplyList, collectArticle, praiseArticle;
    /**
     * Stays null when the intent has no id, which is why onResume, onPause and onDestroy check it
     * first.
     */
    private WebView mWebView;
    /**
     * id changes when a link inside the page opens another article; userId comes from the first
     * Realm User row and stays null until a logged-in read succeeds.
     */
    private String id, url, title, userId;
    private TextView replyNumTv;
    private Realm realm;
    /**
     * Shrinks the collect icon at the moment the server confirms a toggle; its listener al flips
     * the icon's selected state when the animation ends.
     */
    private ScaleAnimation scaleAnimation;
    /**
     * Recreated on each showSharePop call; the cancel button dismisses the instance that is
     * current at that moment.
     */
    PopupWindow popupWindow;
    /**
     * isCheck is read from the allowedComment response and checked by submit; h5type defaults to 1
     * and is replaced from the detail response, and only the value 8 keeps the toolbar title and
     * the praise/collect icons on non-article links.
     */
    private int isCheck, type = 0, h5type = 1;
    private boolean noNeedLoginToReply;
    //web Url集合，返回时跳转到前一个
    private List<String> urlList = new ArrayList<>();
    /**
     * Once true, getDetail no longer loads its result into the WebView, so later getDetail calls
     * only refresh the title, h5type and the url field.
     */
    private boolean isFirstUrl;
    /**
     * Counts onPause calls; while it is 0 onResume loads url, and afterwards onResume goes back to
     * undo the about:blank page that onPause loaded.
     */
    private int pauseCount;

    /**
     * The layout must supply webView, the four bottom icons and replyNumTv, and the WebView's
     * parent must be a RelativeLayout because onDestroy casts it to one.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_news_img_detail;
    }


    /**
     * Reads id, url, title and type from the intent, sets the toolbar title with the share icon,
     * and only with a non-empty id goes on to bind the views, configure the WebView and start the
     * first requests.
     */
    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        LogUtil.e("tag", "-------------》》图片详情WebView的url地址》》" + url);
        title = getIntent().getStringExtra("title");
        // Type defaults to 0, which selects the content endpoints throughout the screen.
        type = getIntent().getIntExtra("type", 0);
        // A url given by the caller becomes the first history entry, and isFirstUrl stops
        // getDetail from loading a second page on top of it.
        if (!TextUtils.isEmpty(url)) {
            urlList.add(url);
            isFirstUrl = true;
        }
        if (!TextUtils.isEmpty(title)) {
            // Titles longer than 11 characters are cut; a 15-character title shows its first 11
            // characters plus "...", and an 11-character title is shown unchanged.
            if (title.length() > 11) {
                setToolbarTitle(title.substring(0, 11) + "...", R.mipmap.news_detail_top_share, this);
            } else {
                setToolbarTitle(title, R.mipmap.news_detail_top_share, this);
            }
        } else {
            setToolbarTitle("", R.mipmap.news_detail_top_share, this);
        }
        // Without an id the screen keeps only its toolbar: no views are bound, no page loads and
        // no requests are sent.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        mWebView = findViewById(R.id.webView);
        initWebView(mWebView);
        replyArticle = findViewById(R.id.replyArticle);
        toReplyList = findViewById(R.id.toReplyList);
        collectArticle = findViewById(R.id.collectArticle);
        praiseArticle = findViewById(R.id.praiseArticle);
        replyNumTv = findViewById(R.id.replyNumTv);
        replyArticle.setOnClickListener(this);
        toReplyList.setOnClickListener(this);
        collectArticle.setOnClickListener(this);
        praiseArticle.setOnClickListener(this);
        // Scales from full size to zero on both axes around the icon's own centre, so the icon
        // appears to collapse inward.
        scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // With fill-after off the icon springs back to full size when the animation ends, at the
        // same moment al toggles its selected drawable.
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(al);
        // Only a null url hands the page address over to getDetail; a non-null url is passed to
        // loadUrl as it is.
        if (url != null) {
            mWebView.loadUrl(url);
        } else {
            getDetail();
        }
        // Both calls need only id and type, so they run whichever way the page address was
        // obtained.
        getOtherData();
        sendViewNumPlus();
    }

    /**
     * 访问量数据传递
     */
    private void sendViewNumPlus() {
        // Records one view per initView call: contentCount for type 0, workCount otherwise; the
        // response body is ignored and failures are only logged.
        if (type == 0) {
            RequestManager.contentCount(id, new StringCallback() {
                @Override
                public void onSuccess(String response, Call call, Response response2) {
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                }
            });
        } else {
            RequestManager.workCount(id, new StringCallback() {
                @Override
                public void onSuccess(String response, Call call, Response response2) {
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                }
            });
        }
    }

    /**
     * Fetches the article's page address, title and type from contentdetail for the current id,
     * whatever type is. It is called from initView, from the link handler and from the back key,
     * and loads the page only while isFirstUrl is still false.
     */
    public void getDetail() {
        RequestManager.contentdetail(id, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                LogUtil.e("tag", "--------------->NewsDetailActivity图片地址" + response);
                // An empty body leaves url, title and h5type unchanged.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // The status is compared as text, so it must equal "200" exactly; any other
                    // status leaves the screen as it is.
                    if ("200".equals(object.getString("status"))) {
                        // getString throws JSONException for a missing key and the catch below
                        // swallows it, so fields assigned before the missing key stay updated; for
                        // example, a response without "title" updates url but not the toolbar.
                        url = object.getString("result");
                        title = object.getString("title");
                        // h5type is read only when the title is non-empty; an empty title keeps
                        // the previous h5type and toolbar text.
                        if (!TextUtils.isEmpty(title)) {
                            h5type = object.getInt("type");
                            // Only type 8 shows the title, shortened the same way as in initView;
                            // any other type blanks the toolbar title.
                            if (h5type == 8) {
                                if (title.length() > 11) {
                                    setToolbarTitle(title.substring(0, 11) + "...", R.mipmap.news_detail_top_share, NewsDetailActivity.this);
                                } else {
                                    setToolbarTitle(title, R.mipmap.news_detail_top_share, NewsDetailActivity.this);
                                }
                            } else {
                                setToolbarTitle("", R.mipmap.news_detail_top_share, NewsDetailActivity.this);
                            }
                        }
                        if (!TextUtils.isEmpty(url)) {
                            // Only the first page of the screen is loaded and recorded here. Later
                            // pages are loaded by the WebView and added by the link handler.
                            if (!isFirstUrl) {
                                mWebView.loadUrl(url);
                                urlList.add(url);
                                isFirstUrl = true;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request shows the network toast but keeps the current page and title.
                LogUtil.e("ex ", e.toString());
                Toast.makeText(NewsDetailActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Refreshes everything that depends on the current id. For a logged-in user it reads userId
     * and asks praiseExite and collectExite for the icon states; then it fetches the comment
     * permissions for the current type, and finally the comment count. The requests are
     * independent, so their callbacks may arrive in any order, and the method runs again on every
     * resume, link switch and back step.
     */
    public void getOtherData() {
        if (App.getInstance().isLogin()) {
            // The Realm instance is opened and closed within this block, so no instance stays open
            // across the asynchronous callbacks.
            realm = Realm.getDefaultInstance();
            RealmResults<User> users = realm.where(User.class).findAll();
            // Only the first stored User is used; with no rows userId keeps its earlier value,
            // which is null on the first run.
            if (users != null && users.size() != 0) {
                userId = users.get(0).getId();
            }
            realm.close();
            RequestManager.praiseExite(id, userId, type, new StringCallback() {
                @Override
                public void onSuccess(String response, Call call, Response response2) {
                    LogUtil.e("praiseExite", response);
                    if (response == null) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        // result decides the praise icon's selected state; malformed JSON or a
                        // missing key is swallowed and the icon keeps its old state.
                        if ("200".equals(object.getString("status"))) {
                            praiseArticle.setSelected(object.getBoolean("result"));
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                    // Unlike the collect check below, a failed praise check also shows the network
                    // toast.
                    Toast.makeText(NewsDetailActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }
            });
            RequestManager.collectExite(id, userId, type, new StringCallback() {
                @Override
                public void onSuccess(String response, Call call, Response response2) {
                    LogUtil.e("collectExite", response);
                    if (response == null) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("200".equals(object.getString("status"))) {
                            collectArticle.setSelected(object.getBoolean("result"));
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
        // Both branches read the same three fields; only the endpoint differs by type.
        if (type == 0) {
            RequestManager.allowedComment(id, new StringCallback() {
                @Override
                public void onSuccess(String response, Call call, Response response2) {
                    LogUtil.e("allowedComment", response);
                    if (response == null) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("200".equals(object.getString("status"))) {
                            // Once the server reports is_login false, replying needs no login.
                            // The flag is set back to false for an article that requires login.
                            noNeedLoginToReply = !object.getBoolean("is_login");
                            // Gates the reply button in onClick.
                            is_comment = object.getBoolean("is_comment");
                            // Read by submit to choose which success toast to show.
                            isCheck = object.getInt("isCheck");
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
            RequestManager.workallowedComment(id, new StringCallback() {
                @Override
                public void onSuccess(String response, Call call, Response response2) {
                    LogUtil.e("allowedComment", response);
                    if (response == null) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("200".equals(object.getString("status"))) {
                            noNeedLoginToReply = !object.getBoolean("is_login");
                            is_comment = object.getBoolean("is_comment");
                            isCheck = object.getInt("isCheck");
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
        // The comment badge is refreshed whether or not the user is logged in.
        setCommentNum();
    }

    /**
     * Requests page 1 of the comment list only to read commentNum and show it as a badge. For
     * example, 0 hides the badge and clears the icon's selection, 5 shows "5", and 150 shows
     * "99+".
     */
    public void setCommentNum() {
        RequestManager.getArticleCommentList(id, 1, type, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                LogUtil.e("getArticleCommentList", response);
                if (response == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if ("200".equals(object.getString("status"))) {
                        int num = object.getInt("commentNum");
                        // A negative count is treated like zero and hides the badge.
                        if (num > 0) {
                            toReplyList.setSelected(true);
                            replyNumTv.setVisibility(View.VISIBLE);
                            if (num > 99) {
                                replyNumTv.setText("99+");
                            } else {
                                replyNumTv.setText(num + "");
                            }
                        } else {
                            toReplyList.setSelected(false);
                            replyNumTv.setVisibility(View.GONE);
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
     * Toggling at the end of the animation means the collect click handler still sees the old
     * selected state when it chooses its result code and toast.
     */
    private Animation.AnimationListener al = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The icon is null only when initView returned early for a missing id.
            if (collectArticle != null) {
                collectArticle.setSelected(!collectArticle.isSelected());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Dispatches taps from the bottom icons and the toolbar's share icon. Each login prompt uses
     * request code 101, which onActivityResult treats as a finished login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replyArticle:
                // This also catches taps made before the permission response has arrived, because
                // is_comment starts false.
                if (!is_comment) {
                    Toast.makeText(this, "没有评论权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When the server says no login is needed, a logged-out user gets the dialog too,
                // and submit then sends whatever userId holds, null if no user was ever read.
                if (!noNeedLoginToReply) {
                    if (!App.getInstance().isLogin()) {
                        startActivityForResult(new Intent(this, LoginActivity.class), 101);
                        return;
                    }
                }
                DialogInput dialogInput = new DialogInput(this);
                dialogInput.show();
                // The listener is attached after show; the dialog reports text through submit and
                // cancellation through cancle.
                dialogInput.setInputListener(this);
                break;
            case R.id.toReplyList:
                // Passes the current id, type and title, so after a link switch the comment list
                // belongs to the newest article.
                startActivity(new Intent(this, CommentActivity.class).putExtra("id", id).putExtra("type", type).putExtra("title", title));
                break;
            case R.id.collectArticle:
                if (!App.getInstance().isLogin()) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 101);
                    return;
                }
                // The server toggles the collection; the handler reads the icon's old state to
                // pick the outcome: selected means it was removed (result 109), otherwise it was
                // added (result 110). If several toggles happen, the last setResult call is the
                // one returned.
                RequestManager.addcancleArticleCollect(id, userId, type, new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        LogUtil.e("addcancleGoodCollect", response);
                        if (response == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("200".equals(object.getString("status"))) {
                                if (collectArticle.isSelected()) {
                                    setResult(109);
                                    Toast.makeText(App.getInstance(), "取消收藏", Toast.LENGTH_SHORT).show();
                                } else {
                                    setResult(110);
                                    Toast.makeText(App.getInstance(), "收藏成功", Toast.LENGTH_SHORT).show();
                                }
                                // The icon is toggled by al when this animation ends, not here.
                                collectArticle.startAnimation(scaleAnimation);
                            } else {
                                // A non-200 status shows the failure toast and leaves the icon
                                // unchanged.
                                Toast.makeText(App.getInstance(), "操作失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.e("ex ", e.toString());
                        Toast.makeText(App.getInstance(), "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.praiseArticle:
                if (!App.getInstance().isLogin()) {
                    startActivityForResult(new Intent(this, LoginActivity.class), 101);
                    return;
                }
                // The server toggles the praise; on status "200" the toast is chosen from the old
                // state and the icon flips immediately, without an animation.
                RequestManager.docancleArticlePraise(id, userId, type, new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        LogUtil.e("docancleGoodPraise", response);
                        if (response == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("200".equals(object.getString("status"))) {
                                if (praiseArticle.isSelected()) {
                                    Toast.makeText(App.getInstance(), "取消点赞", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(App.getInstance(), "点赞成功", Toast.LENGTH_SHORT).show();
                                }
                                // A non-200 status is ignored silently, unlike the collect
                                // handler, which shows a failure toast.
                                praiseArticle.setSelected(!praiseArticle.isSelected());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.e("ex ", e.toString());
                        Toast.makeText(App.getInstance(), "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            // The toolbar's right icon was set up as the share button in initView; after
            // showSharePop the case falls through to default, which does nothing more.
            case R.id.toolbar_right_iv:
                showSharePop();
            default:
                break;
        }
    }

    /**
     * Builds a new share popup on every call and shows it full-width at the bottom of the window.
     * Each of the five tabs starts share with a fixed platform, and choosing a platform leaves the
     * popup open.
     */
    private void showSharePop() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_share, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout tab1 = popupView.findViewById(R.id.tab1);
        LinearLayout tab2 = popupView.findViewById(R.id.tab2);
        LinearLayout tab3 = popupView.findViewById(R.id.tab3);
        LinearLayout tab4 = popupView.findViewById(R.id.tab4);
        LinearLayout tab5 = popupView.findViewById(R.id.tab5);
        TextView cancleTv = popupView.findViewById(R.id.cancleTv);
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.SINA);
            }
        });
        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QQ);
            }
        });
        tab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        tab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QZONE);
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null background drawable is set because older Android versions only dismiss a
        // popup on outside touches when one is present.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks the server for the share data of the current id (contentshare for type 0, share
     * otherwise, both with an empty second argument). It then builds a web link with the returned
     * title and thumbnail and sends it to the chosen platform. Results are reported through
     * umShareListener.
     */
    private void share(final SHARE_MEDIA playform) {
        if (type == 0) {
            RequestManager.contentshare(id, "", new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                    Toast.makeText(App.getInstance(), "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String response, Call call, Response response2) {
                    LogUtil.e("contentshare ", response);
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("200".equals(object.getString("status"))) {
                            // The result field holds JSON text, which Gson maps into a Share.
                            Share share = new Gson().fromJson(object.getString("result"), Share.class);
                            UMImage image = new UMImage(NewsDetailActivity.this, share.getLogoPic());
                            UMWeb web = new UMWeb(share.getDetailUrl());
                            web.setTitle(share.getTitle());
                            web.setThumb(image);
                            // The description falls back to the title when there is no subtitle;
                            // for example, title "A" with an empty subtitle produces description
                            // "A".
                            if (TextUtils.isEmpty(share.getSubTitle())) {
                                web.setDescription(share.getTitle());
                            } else {
                                web.setDescription(share.getSubTitle());
                            }
                            ShareAction shareAction = new ShareAction(NewsDetailActivity.this).setPlatform(playform).withMedia(web).setCallback(umShareListener);
                            shareAction.share();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Identical to the type 0 branch except for the endpoint and the context used for the
            // error toast.
            RequestManager.share(id, "", new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogUtil.e("ex ", e.toString());
                    Toast.makeText(NewsDetailActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String response, Call call, Response response2) {
                    LogUtil.e("contentshare ", response);
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("200".equals(object.getString("status"))) {
                            Share share = new Gson().fromJson(object.getString("result"), Share.class);
                            UMImage image = new UMImage(NewsDetailActivity.this, share.getLogoPic());
                            UMWeb web = new UMWeb(share.getDetailUrl());
                            web.setTitle(share.getTitle());
                            web.setThumb(image);
                            if (TextUtils.isEmpty(share.getSubTitle())) {
                                web.setDescription(share.getTitle());
                            } else {
                                web.setDescription(share.getSubTitle());
                            }
                            ShareAction shareAction = new ShareAction(NewsDetailActivity.this).setPlatform(playform).withMedia(web).setCallback(umShareListener);
                            shareAction.share();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Turns the share SDK's outcome into a toast; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(NewsDetailActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(NewsDetailActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(NewsDetailActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * The share SDK gets every activity result first, whatever the codes. After that, only result
     * code 200 for the login request 101 continues: it reloads userId and repeats getOtherData's
     * praise and collect checks, without the permission or comment-count requests.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != 200) {
            return;
        }
        if (requestCode == 101) {
            // The login state is checked again, so a 200 result without a stored login changes
            // nothing.
            if (App.getInstance().isLogin()) {
                realm = Realm.getDefaultInstance();
                RealmResults<User> users = realm.where(User.class).findAll();
                if (users != null && users.size() != 0) {
                    userId = users.get(0).getId();
                }
                realm.close();
                RequestManager.praiseExite(id, userId, type, new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        LogUtil.e("praiseExite", response);
                        if (response == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("200".equals(object.getString("status"))) {
                                praiseArticle.setSelected(object.getBoolean("result"));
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
                    public void onSuccess(String response, Call call, Response response2) {
                        LogUtil.e("collectExite", response);
                        if (response == null) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            if ("200".equals(object.getString("status"))) {
                                collectArticle.setSelected(object.getBoolean("result"));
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
    }

    @Override
    public void submit(String content) {
        RequestManager.doArticleComment(content, null, id, userId, type, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                LogUtil.e("doComment", response);
                if (response == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if ("200".equals(object.getString("status"))) {
                        setCommentNum();
                        if (1 == isCheck) {//1表示评论在审核中
                            Toast.makeText(NewsDetailActivity.this, "您的评论正在审核中!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(NewsDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-200 status shows the failure toast without refreshing the badge.
                        Toast.makeText(NewsDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse failure also refreshes the badge before showing the failure toast.
                    setCommentNum();
                    Toast.makeText(NewsDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtil.e("ex ", e.toString());
                Toast.makeText(NewsDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Closing the dialog without submitting needs no action here.
     */
    @Override
    public void cancle() {

    }

    /**
     * Accepts every tag by returning true and stores nothing.
     */
    @Override
    public boolean addTag(String tagName, boolean isChecked, int flag) {
        return true;
    }

    //WebViewClient主要帮助WebView处理各种通知、请求事件
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.contains(".") && url.lastIndexOf("/") + 1 < url.lastIndexOf(".")) {
                    //取最后一个"/"与最后一个"."之间的部分作为id
                    String id = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                    if (id.contains("-1")) {
                        //包含-1的为图集
                        String imgId = id.replace("-1", "");
                        startActivity(new Intent(NewsDetailActivity.this, ImgDetailActivity.class).putExtra("id", imgId));
                    } else {
                        //其他的都为详情
                        NewsDetailActivity.this.id = id;
                        // Only article links are recorded, so the back key steps over gallery and
                        // other links.
                        urlList.add(url);
                        // isFirstUrl is already true here, so getDetail refreshes the title,
                        // h5type and url without loading a second page.
                        getDetail();
                        getOtherData();
                    }
                } else {
                    // For a non-article link the praise and collect icons are cleared unless the
                    // current article's type is 8.
                    if (h5type != 8) {
                        praiseArticle.setSelected(false);
                        collectArticle.setSelected(false);
                    }
                }
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload is called for failed subresources as well as the main page; only a
            // failed main page shows the toast and closes the screen.
            if (!request.isForMainFrame()) {
                return;
            }
            Toast.makeText(NewsDetailActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * Shows the loading dialog at 10 percent progress or less and hides it at 60 percent or more;
     * values in between change nothing. For example, 5 shows it, 45 keeps it and 70 hides it.
     */
    private WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress <= 10) {
                // The about:blank check keeps the dialog from appearing while onPause blanks the
                // page.
                if (!LoadingDialog.isShowing() && NewsDetailActivity.this.mWebView.getUrl() != null && !"about:blank".equals(NewsDetailActivity.this.mWebView.getUrl())) {
                    LoadingDialog.showDialogForLoading(NewsDetailActivity.this);
                }
            } else if (newProgress >= 60) {
                LoadingDialog.cancelDialogForLoading();
            }
        }
    };

    /**
     * Configures the WebView for script-driven pages with DOM storage and caching, turns zoom off,
     * and installs the two clients defined above.
     */
    private void initWebView(WebView mWebView) {
        WebSettings settings = mWebView.getSettings();
        //设置js
        settings.setJavaScriptEnabled(true);
        //设置js弹窗
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许访问文件
        settings.setAllowFileAccess(true);
        //设置默认的文本编码名称
        settings.setDefaultTextEncodingName("utf-8");
        //图片加载
        settings.setBlockNetworkImage(false);//网络上的图片资源
        //传入缓存模式 LOAD_NO_CACHE  不使用缓存，只从网络获取数据 ; LOAD_CACHE_ONLY，只读取本地缓存数据，不从网络获取数据
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);   //缓存模式
        //设置DOM存储
        settings.setDomStorageEnabled(true);
        //设置数据库
        settings.setDatabaseEnabled(true);
        //设置应用程序缓存
        settings.setAppCacheEnabled(true);

        settings.setSupportZoom(false);//不支持屏幕缩放。
        settings.setBuiltInZoomControls(false);//不显示屏幕缩放按钮。
        // Combined with the wide viewport, the page's viewport meta tag sets the layout width, and
        // text columns are narrowed to fit the screen.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //布局算法
        settings.setUseWideViewPort(true);

        //滚动条
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);  //设置滚动条的样式  滚动条在WebView内容的右边
        mWebView.setHorizontalScrollBarEnabled(true);  //WebView是否需要水平滚动条

        // With this client installed, links stay inside the WebView instead of going to an
        // external browser, because shouldOverrideUrlLoading returns false.
        mWebView.setWebViewClient(mWebViewClient);

        mWebView.setWebChromeClient(mChromeClient);//设置Chrome客户端

    }

    /**
     * Re-runs getOtherData on every resume, so returning from the login, comment or share screens
     * refreshes the icons and the badge. After a pause, history ends with about:blank, and going
     * back shows the article again; for example, history [article, about:blank] returns to the
     * article.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView == null) {
            return;
        }
        getOtherData();
        // On the first resume pauseCount is 0, so url, as last set by initView or getDetail, is
        // loaded.
        if (pauseCount != 0) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * Loading about:blank stops the page's scripts and media while the screen is hidden, and the
     * count tells onResume to step back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView == null) {
            return;
        }
        pauseCount++;
        mWebView.loadUrl("about:blank");
    }

    /**
     * The WebView is detached from its parent and emptied before destroy is called, and all of
     * this happens before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ((RelativeLayout) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Consumes back presses while urlList holds more than one page. The last entry is dropped, the
     * WebView goes back, and id is derived from the new last entry by the same rule as the link
     * handler before getDetail and getOtherData run. For example, [A, .../200.html] becomes [A],
     * and A's id is restored when A matches the rule.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held key counts, so holding back does not skip several
        // pages.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && urlList.size() > 1) {
            // The entry is removed before canGoBack is checked; if the WebView cannot go back, the
            // list stays one shorter and the key falls through to super.
            urlList.remove(urlList.size() - 1);
            String url = urlList.get(urlList.size() - 1);
            if (!TextUtils.isEmpty(url) && mWebView.canGoBack()) {
                mWebView.goBack();
                if (url.contains(".") && url.lastIndexOf("/") + 1 < url.lastIndexOf(".")) {
                    id = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
                    getDetail();
                    getOtherData();
                } else {
                    // A previous page without an id in its address clears the praise and collect
                    // icons, since no request can restore them.
                    praiseArticle.setSelected(false);
                    collectArticle.setSelected(false);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This screen does nothing on refresh.
     */
    @Override
    public void initOnRefresh(boolean isRefresh) {

    }

    /**
     * This screen does nothing on load-more.
     */
    @Override
    public void initOnLoadMore(boolean isLoadMore) {

    }
}
