// Stand-in for the push SDK's cn.jpush.android.api.BasicPushNotificationBuilder: how pushed
// notifications look.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Icon, Notification flags and Notification defaults for the notifications it styles.
 */
public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
