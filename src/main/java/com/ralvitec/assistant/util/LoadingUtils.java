package com.ralvitec.assistant.util;

import android.view.View;

/**
 * Shows and hides a loading view; a null view is ignored.
 */
public class LoadingUtils {

    private View loadingView;

    /**
     * A null view makes loading and success do nothing.
     */
    public LoadingUtils(View loadingView) {
        this.loadingView = loadingView;
    }

    public void loading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void success() {
        if (loadingView != null) {
            // GONE, not INVISIBLE, so the hidden view takes no space.
            loadingView.setVisibility(View.GONE);
        }
    }
}
