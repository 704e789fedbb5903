// Stands in for Tencent Bugly's crash reporting (a remote service): the real SDK connects to its
// server at start; this one only records that the app initialised it.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static String appId;

    public static void init(Context context, String appId, boolean isDebug) {
        // The context and isDebug are ignored here, unlike the SDK.
        Bugly.appId = appId;
    }
}
