/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshFooter, which no
 * registry here serves.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * A footer shown by SmartRefreshLayout while it loads more.
 */
public interface RefreshFooter {

    @NonNull
    View getView();

    void setPrimaryColors(@ColorInt int... colors);
}
