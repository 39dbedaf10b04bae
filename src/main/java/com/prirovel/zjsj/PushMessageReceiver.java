/*
 * Handles two JPush callbacks: it calls App's setAlias again after one specific alias failure, and
 * it turns a tapped notification into screen navigation. For a tapped notification, a leading byte
 * order mark is first stripped from the extras string. Gson then parses the text into a PushBean.
 * The main screen opens, followed by a detail screen chosen from the message type or, failing
 * that, the content type. Exceptions thrown while parsing or launching are swallowed, so a payload
 * that fails to parse opens no screen at all.
 */
package com.prirovel.zjsj;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.prirovel.zjsj.activity.ImgDetailActivity;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.activity.MessageActivity;
import com.prirovel.zjsj.activity.NewsDetailActivity;
import com.prirovel.zjsj.activity.SpecialActivity;
import com.prirovel.zjsj.bean.PushBean;
import com.prirovel.zjsj.utils.GsonUtil;

public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Only this error code on the request with sequence 1 triggers the setAlias call. Every
        // result, including this one, is still passed to the superclass afterwards.
        if (jPushMessage.getErrorCode() == 60002 && jPushMessage.getSequence() == 1) {
            App.getInstance().setAlias();
        }
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        try {
            // A null extras string, or the literal text ok, is treated as carrying no payload, so
            // no screen opens.
            if (notificationMessage.notificationExtras != null && !"ok".equals(notificationMessage.notificationExtras)) {
                PushBean messageBean = GsonUtil.GsonToBean(JSONTokener(notificationMessage.notificationExtras), PushBean.class);
                if (messageBean != null) {
                    // Each launch sets FLAG_ACTIVITY_NEW_TASK because the receiver's context is
                    // not an Activity, and Android requires that flag when starting an activity
                    // from such a context. MainActivity starts first so that the detail screen
                    // opened next sits above it.
                    context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    //1：资讯，2：公告
                    if (TextUtils.equals("1", messageBean.getMsgType()) || TextUtils.equals("2", messageBean.getMsgType())) {
                        // Message types 1 and 2 both open MessageActivity, which receives the type
                        // string to tell them apart. Content type is ignored on this branch.
                        Intent intent = new Intent(context, MessageActivity.class);
                        intent.putExtra("msgType", messageBean.getMsgType());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // Content types 1 and 8 both open NewsDetailActivity with id and type.
                        // Types 2 and 7 open ImgDetailActivity and also pass isunite. Type 6 opens
                        // SpecialActivity with only the id. Any other value leaves just
                        // MainActivity open.
                        int contentType = messageBean.getContentType();
                        switch (contentType) {
                            case 1:
                                Intent intent1 = new Intent(context, NewsDetailActivity.class);
                                intent1.putExtra("id", messageBean.getId());
                                intent1.putExtra("type", messageBean.getType());
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);
                                break;
                            case 2:
                            case 7:
                                //图集
                                Intent photoIntent = new Intent(context, ImgDetailActivity.class);
                                photoIntent.putExtra("id", messageBean.getId());
                                photoIntent.putExtra("type", messageBean.getType());
                                photoIntent.putExtra("isunite",messageBean.getIsunite());
                                photoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(photoIntent);
                                break;
                            case 6:
                                Intent intent5 = new Intent(context, SpecialActivity.class);
                                intent5.putExtra("id", messageBean.getId());
                                intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent5);
                                break;
                            case 8:
                                Intent newsIntent = new Intent(context, NewsDetailActivity.class);
                                newsIntent.putExtra("id", messageBean.getId());
                                newsIntent.putExtra("type", messageBean.getType());
                                newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(newsIntent);
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Removes a single leading U+FEFF byte order mark so that parsing starts at the JSON text; for
     * example, the mark followed by {"id":1} returns {"id":1}. Null input, and strings without the
     * mark, come back unchanged.
     */
    public String JSONTokener(String in) {
        if (in != null && in.startsWith("\ufeff")) {
            in = in.substring(1);
        }
        return in;
    }

}
