/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout, which no
 * registry here serves. Written from the app's callers; SmartRefreshLayout implements it.
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

/**
 * The refresh layout as handed to listeners and header/footer creators.
 */
public interface RefreshLayout {

    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);

    boolean autoRefresh();

    boolean autoLoadMore();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    boolean isRefreshing();
}
