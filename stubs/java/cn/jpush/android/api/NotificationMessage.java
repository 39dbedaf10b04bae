// Stand-in for the push SDK's cn.jpush.android.api.NotificationMessage: a pushed notification.
package cn.jpush.android.api;

/**
 * notificationExtras holds the sender's extra fields as JSON text.
 */
public class NotificationMessage {

    public String notificationExtras;
}
