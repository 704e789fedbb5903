/*
 * Connects SelfRecommendFragment's view fields to the views of an inflated layout and later
 * disconnects them. The constructor looks up each id in the source view and assigns the view to
 * the matching package-private field of the target. unbind nulls every one of those fields. The
 * two run in that order, once each, since the binding holds the target only until unbind.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The fragment whose fields are filled; it is null after unbind, which marks the binding as
 * cleared.
 */
public class SelfRecommendFragment_ViewBinding implements Unbinder {
  private SelfRecommendFragment target;

  /**
   * Every lookup is required: Butterknife's findRequiredViewAsType throws IllegalStateException
   * when the id is missing from source, and it also fails when the view is not of the given class.
   * The quoted field names only feed those error messages. Runs on the UI thread after the layout
   * is inflated.
   */
  @UiThread
  public SelfRecommendFragment_ViewBinding(SelfRecommendFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llMenuRoot = Utils.findRequiredViewAsType(source, R.id.ll_menu_root, "field 'llMenuRoot'", LinearLayout.class);
    target.llNearbyMenuContent = Utils.findRequiredViewAsType(source, R.id.ll_nearby_menu_content, "field 'llNearbyMenuContent'", LinearLayout.class);
    target.lvDistrict = Utils.findRequiredViewAsType(source, R.id.lv_district, "field 'lvDistrict'", ListView.class);
    target.lvSubarea = Utils.findRequiredViewAsType(source, R.id.lv_subarea, "field 'lvSubarea'", ListView.class);
    target.lvDistance = Utils.findRequiredViewAsType(source, R.id.lv_distance, "field 'lvDistance'", ListView.class);
    target.llMenuAll = Utils.findRequiredViewAsType(source, R.id.ll_menu_all, "field 'llMenuAll'", LinearLayout.class);
    target.tvMenuAll = Utils.findRequiredViewAsType(source, R.id.tv_menu_all, "field 'tvMenuAll'", TextView.class);
    target.ivMenuAll = Utils.findRequiredViewAsType(source, R.id.iv_menu_all, "field 'ivMenuAll'", ImageView.class);
    target.llMenuNearby = Utils.findRequiredViewAsType(source, R.id.ll_menu_nearby, "field 'llMenuNearby'", LinearLayout.class);
    target.tvMenuNearby = Utils.findRequiredViewAsType(source, R.id.tv_menu_nearby, "field 'tvMenuNearby'", TextView.class);
    target.ivMenuNearby = Utils.findRequiredViewAsType(source, R.id.iv_menu_nearby, "field 'ivMenuNearby'", ImageView.class);
    target.llMenuSort = Utils.findRequiredViewAsType(source, R.id.ll_menu_sort, "field 'llMenuSort'", LinearLayout.class);
    target.tvMenuSort = Utils.findRequiredViewAsType(source, R.id.tv_menu_sort, "field 'tvMenuSort'", TextView.class);
    target.ivMenuSort = Utils.findRequiredViewAsType(source, R.id.iv_menu_sort, "field 'ivMenuSort'", ImageView.class);
    target.llMenuFilter = Utils.findRequiredViewAsType(source, R.id.ll_menu_filter, "field 'llMenuFilter'", LinearLayout.class);
    target.tvMenuFilter = Utils.findRequiredViewAsType(source, R.id.tv_menu_filter, "field 'tvMenuFilter'", TextView.class);
    target.ivMenuFilter = Utils.findRequiredViewAsType(source, R.id.iv_menu_filter, "field 'ivMenuFilter'", ImageView.class);
    target.flSortMenuContent = Utils.findRequiredViewAsType(source, R.id.fl_sort_menu_content, "field 'flSortMenuContent'", FrameLayout.class);
    target.gvSort = Utils.findRequiredViewAsType(source, R.id.gv_sort, "field 'gvSort'", GridView.class);
    target.flClassifyMenuContent = Utils.findRequiredViewAsType(source, R.id.fl_classify_menu_content, "field 'flClassifyMenuContent'", FrameLayout.class);
    target.gvClassify = Utils.findRequiredViewAsType(source, R.id.gv_classify, "field 'gvClassify'", GridView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfRecommendFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // fragment reachable.
    this.target = null;

    // Clearing every view reference lets the view hierarchy be collected while the fragment object
    // lives on; code that touches these fields after unbind sees null.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llMenuRoot = null;
    target.llNearbyMenuContent = null;
    target.lvDistrict = null;
    target.lvSubarea = null;
    target.lvDistance = null;
    target.llMenuAll = null;
    target.tvMenuAll = null;
    target.ivMenuAll = null;
    target.llMenuNearby = null;
    target.tvMenuNearby = null;
    target.ivMenuNearby = null;
    target.llMenuSort = null;
    target.tvMenuSort = null;
    target.ivMenuSort = null;
    target.llMenuFilter = null;
    target.tvMenuFilter = null;
    target.ivMenuFilter = null;
    target.flSortMenuContent = null;
    target.gvSort = null;
    target.flClassifyMenuContent = null;
    target.gvClassify = null;
    target.llMenu = null;
  }
}
