/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface, which no registry here serves
 * (it is a native push service). It delivers nothing by itself; it records what the app sets (init,
 * alias, tags, stop state, notification builder) so that code and tests can read it back. The
 * intent action and extra names are the SDK's own, for receivers of pushed broadcasts.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static boolean sInitialized;
    private static boolean sStopped;
    private static String sAlias;
    private static Set<String> sTags = Collections.emptySet();
    private static BasicPushNotificationBuilder sNotificationBuilder;

    private JPushInterface() {
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /**
     * Ignored here; the real SDK switches its debug logging with it.
     */
    public static void setDebugMode(boolean debugMode) {
    }

    /**
     * Set at once here; the real SDK sets the alias asynchronously and reports the result to a
     * receiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static String getAlias() {
        return sAlias;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        sTags = Collections.unmodifiableSet(new HashSet<>(tags));
    }

    public static Set<String> getTags() {
        return sTags;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        sNotificationBuilder = builder;
    }
}
