package com.ralvitec.assistant.util.statusbar;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Status bar text colour.
 */
public class StatusBarUtils {

    /**
     * true: dark text (for a light status bar), false: light text. Needs Android 6.0; other flags
     * of the decor view are kept.
     */
    public static void setStatusBarTextColor(Window window, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
