/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.BasicPushNotificationBuilder, which no registry
 * here serves. It only holds the notification settings the app gives it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    /**
     * Notification.FLAG_* bits for pushed notifications.
     */
    public int notificationFlags;
    /**
     * Notification.DEFAULT_* bits for pushed notifications.
     */
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
