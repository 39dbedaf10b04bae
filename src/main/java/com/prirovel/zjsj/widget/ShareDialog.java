/*
 * Bottom dialog that offers share targets. Each tab maps to one SHARE_MEDIA platform and calls
 * share with the current id. share takes the id of the first User stored in Realm and asks the
 * server, through RequestManager.share, for the share content of that id. When the reply has
 * status "200", it builds a web link with a title, thumbnail and description and starts a
 * ShareAction on the chosen platform. umShareListener then reports the result with toasts. setId
 * has to be called before a tab is tapped, because each tap reads the id field at that moment.
 */
package com.prirovel.zjsj.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.Share;
import com.prirovel.zjsj.bean.User;
import com.prirovel.zjsj.net.RequestManager;
import com.prirovel.zjsj.net.StringCallback;
import com.prirovel.zjsj.utils.LogUtil;
import com.prirovel.zjsj.view.BaseBottomDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.realm.Realm;
import io.realm.RealmResults;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享弹出框   可选取分享的平台，朋友圈，QQ，QZONE等
 */
public class ShareDialog extends BaseBottomDialog {

    /**
     * Key of the content to share. It is sent to the server, which returns the link, title and
     * images.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Receives the result of every ShareAction started here. Success, error and cancel each show a
     * short toast through mContext, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mContext, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    public int getDailogLayout() {
        return R.layout.popup_share;
    }

    @Override
    public void initDailogView() {
        ((LinearLayout) findViewById(R.id.tab1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 微信好友
                share(SHARE_MEDIA.WEIXIN, id);
            }
        });
        ((LinearLayout) findViewById(R.id.tab2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 新浪微博
                share(SHARE_MEDIA.SINA, id);
            }
        });
        ((LinearLayout) findViewById(R.id.tab3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QQ
                share(SHARE_MEDIA.QQ, id);
            }
        });
        ((LinearLayout) findViewById(R.id.tab4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE, id);
            }
        });
        ((LinearLayout) findViewById(R.id.tab5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QZONE
                share(SHARE_MEDIA.QZONE, id);
            }
        });
        ((LinearLayout) findViewById(R.id.tab6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ((TextView) findViewById(R.id.cancleTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setDialogWidthRatio(1.0);

    }

    //分享
    private void share(final SHARE_MEDIA playform, String id) {
        // The Realm instance is opened and closed inside this method. The user id is copied into a
        // String before close, because Realm objects can't be read once their instance is closed.
        // If no User is stored, an empty user id is sent.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<User> users = realm.where(User.class).findAll();
        String userId = "";
        if (users != null && users.size() != 0) {
            userId = users.get(0).getId();
        }
        realm.close();
        RequestManager.share(id, userId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtil.e("contentshare ", s);
                // An empty response body is dropped silently, with no toast.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // org.json getString turns a numeric status into a string, so both 200 and
                    // "200" match. Any other status does nothing, and a missing key throws
                    // JSONException, which is caught below.
                    if ("200".equals(jsonObject.getString("status"))) {
                        Gson gson = new Gson();
                        Share share = gson.fromJson(jsonObject.getString("result"), Share.class);

                        UMImage image = new UMImage(mContext, share.getLogoPic());
                        UMWeb web = new UMWeb(share.getDetailUrl());
                        web.setTitle(share.getTitle());
                        web.setThumb(image);
                        // TextUtils.isEmpty treats null and "" the same, so a missing subtitle
                        // falls back to the title as the description.
                        if (TextUtils.isEmpty(share.getSubTitle())) {
                            web.setDescription(share.getTitle());
                        } else {
                            web.setDescription(share.getSubTitle());
                        }

                        // The cast means mContext must be an Activity, or a ClassCastException is
                        // thrown here after the request has already succeeded.
                        new ShareAction((Activity) mContext).setPlatform(playform)
                                .withMedia(web)
                                .setCallback(umShareListener).share();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network failures only log and show a toast. The dialog stays open so the user
                // can try another tab.
                LogUtil.e("ex ", e.toString());
                Toast.makeText(mContext, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
