/*
 * Handles JPush broadcasts in two ways. When a notification arrives, it registers a notification
 * style under builder id 0: a status-bar icon, auto-cancel, lights, and default sound, vibration
 * and lights. When a notification is opened, it strips a leading byte-order mark from the JSON
 * extra and parses it into a PushBean with Gson. It then starts MainActivity, followed by a detail
 * screen chosen by the bean's contentType.
 */
package com.prirovel.zjsj;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.prirovel.zjsj.activity.ImgDetailActivity;
import com.prirovel.zjsj.activity.MainActivity;
import com.prirovel.zjsj.activity.NewsDetailActivity;
import com.prirovel.zjsj.activity.SpecialActivity;
import com.prirovel.zjsj.bean.PushBean;

/**
 * 	自定义接收器：设置通知样式，点击通知时打开对应详情页
 */
public class MyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Read before the action check, but only the notification-opened branch uses it.
		String st = bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
			builder.statusBarDrawable = R.drawable.mine_fatie_icon;
			builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
			builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
			// The style is registered under id 0, so it applies to notifications that use builder
			// id 0.
			JPushInterface.setPushNotificationBuilder(0, builder);
					}else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))  {
			try {
				// A missing extra or the literal "ok" carries nothing to route, so the method
				// returns before any screen opens.
				if (st == null || "ok".equals(st)) return;
				Gson gson=new Gson();
				// Removes a leading U+FEFF so Gson starts parsing at the JSON text itself.
				String jstr = JSONTokener(st);
				PushBean bean=gson.fromJson(jstr,PushBean.class);
				if(bean==null) return;
				// MainActivity starts first, so the detail screen opens on top of it.
				// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
				// Activity.
				context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				int contentType=bean.getContentType();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Intent detIntent;
				// Types 1 and 8 open NewsDetailActivity with id and type. Types 2 and 7 open
				// ImgDetailActivity with id, type and isunite. Type 6 opens SpecialActivity with
				// id only. Any other value leaves only MainActivity open.
				switch (contentType){
					case 1:
						detIntent = new Intent(context, NewsDetailActivity.class);
						detIntent.putExtra("id",bean.getId());
						detIntent.putExtra("type",bean.getType());
						detIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(detIntent);
						break;
					case 2:
						detIntent = new Intent(context, ImgDetailActivity.class);
						detIntent.putExtra("id",bean.getId());
						detIntent.putExtra("type",bean.getType());
						detIntent.putExtra("isunite",bean.getIsunite());
						detIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(detIntent);
						break;
					case 6:
						detIntent = new Intent(context,SpecialActivity.class).putExtra("id",bean.getId());
						detIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(detIntent);
						break;
					case 7:
						detIntent = new Intent(context,ImgDetailActivity.class).putExtra("id",bean.getId());
						detIntent.putExtra("type",bean.getType());
						detIntent.putExtra("isunite",bean.getIsunite());
						detIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(detIntent);
						break;
					case 8:
						detIntent = new Intent(context,NewsDetailActivity.class);
						detIntent.putExtra("id",bean.getId());
						detIntent.putExtra("type",bean.getType());
						detIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(detIntent);
						break;
					default:
						break;
				}
			}catch (Exception e){
				// Any failure here, including malformed JSON, is logged. If it happens after the
				// first startActivity, MainActivity may already be open.
				Log.e("MyReceiver", "Failed to handle opened notification", e);
			}
		}
	}

	public String JSONTokener(String in) {
		if (in != null && in.startsWith("\ufeff")) {
			in = in.substring(1);
		}
		return in;
	}

}
