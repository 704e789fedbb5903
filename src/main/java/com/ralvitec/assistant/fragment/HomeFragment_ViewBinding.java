/*
 * Connects HomeFragment's view fields to the views of its inflated layout and later releases them.
 * The constructor looks up each of the thirteen ids in source and assigns the typed view to the
 * matching field; unbind drops the target and sets every one of those fields to null.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.view.NoScrollGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent or its view is of another class; the quoted
    // field name goes into that error message.
    target.mAlphaBanner = Utils.findRequiredViewAsType(source, R.id.banner_main_alpha, "field 'mAlphaBanner'", BGABanner.class);
    target.rlTitleBg = Utils.findRequiredViewAsType(source, R.id.rl_title_bg, "field 'rlTitleBg'", RelativeLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.gridService = Utils.findRequiredViewAsType(source, R.id.grid_service, "field 'gridService'", NoScrollGridView.class);
    target.rlFresh = Utils.findRequiredViewAsType(source, R.id.rl_fresh, "field 'rlFresh'", RelativeLayout.class);
    target.rlSuperMarket = Utils.findRequiredViewAsType(source, R.id.rl_supermarket, "field 'rlSuperMarket'", RelativeLayout.class);
    target.rlDrugStore = Utils.findRequiredViewAsType(source, R.id.rl_drugstore, "field 'rlDrugStore'", RelativeLayout.class);
    target.rlProperty = Utils.findRequiredViewAsType(source, R.id.rl_property, "field 'rlProperty'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rvGridRecommend = Utils.findRequiredViewAsType(source, R.id.rv_grid_recommend, "field 'rvGridRecommend'", RecyclerView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws IllegalStateException because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer holds the fragment.
    this.target = null;

    // Nulling the fields lets the views be released while the fragment instance itself lives on.
    target.mAlphaBanner = null;
    target.rlTitleBg = null;
    target.rlTitleBar = null;
    target.gridService = null;
    target.rlFresh = null;
    target.rlSuperMarket = null;
    target.rlDrugStore = null;
    target.rlProperty = null;
    target.recyclerView = null;
    target.rvGridRecommend = null;
    target.ivAd = null;
    target.scrollView = null;
    target.refreshLayout = null;
  }
}
