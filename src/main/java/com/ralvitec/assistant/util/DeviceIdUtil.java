package com.ralvitec.assistant.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device id sent in the Device-ID header.
 */
public class DeviceIdUtil {

    /**
     * The MD5 of the Android id; without one, of the hardware strings of the build.
     */
    public static String readDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            // Without an Android id, devices of the same brand and model can share this fallback
            // when their serials match.
            androidId = android.os.Build.BRAND + android.os.Build.MODEL + android.os.Build.SERIAL;
        }
        // Only the hash leaves this method, never the raw id.
        return MD5Util.getMD5(androidId);
    }
}
