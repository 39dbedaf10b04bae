// Stand-in for the push SDK's cn.jpush.android.api.JPushInterface: push set-up and alias binding,
// as on a device that cannot reach the push service.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * No connection is ever made, so no notification arrives. An alias request is answered with
 * error {@link #ERROR_TIMEOUT} to the app's {@link cn.jpush.android.service.JPushMessageReceiver},
 * which the manifest declares with the action {@link #ACTION_RECEIVE_MESSAGE}.
 */
public final class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    /**
     * Delivers operation results to the app's JPushMessageReceiver.
     */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /**
     * The request timed out: the service could not be reached.
     */
    public static final int ERROR_TIMEOUT = 6002;

    private static final Map<Integer, BasicPushNotificationBuilder> BUILDERS = new HashMap<>();

    private JPushInterface() {
    }

    /**
     * Starts the push service; with no network nothing follows.
     */
    public static void init(Context context) {
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        BUILDERS.put(id, builder);
    }

    /**
     * Asks to bind the alias; the result reaches the app's receiver as a broadcast.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra("sequence", sequence)
                .putExtra("errorCode", ERROR_TIMEOUT));
    }
}
