package com.ralvitec.assistant.util;

import android.content.Context;

/**
 * dp/px conversion.
 */
public class DensityUtil {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // E.g. 3 dp at density 1.5 is 4.5 px, which rounds to 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
