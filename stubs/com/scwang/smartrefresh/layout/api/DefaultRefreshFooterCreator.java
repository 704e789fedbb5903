/*
 * Stand-in for SmartRefreshLayout 1.x's DefaultRefreshFooterCreator, which no registry here serves.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Makes the footer of every SmartRefreshLayout that has none set.
 */
public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
