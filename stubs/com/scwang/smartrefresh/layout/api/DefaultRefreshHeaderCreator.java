/*
 * Stand-in for SmartRefreshLayout 1.x's DefaultRefreshHeaderCreator, which no registry here serves.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Makes the header of every SmartRefreshLayout that has none set.
 */
public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
