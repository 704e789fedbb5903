/*
 * Binds the views of a second nearby-listing screen to the fields of a
 * NearbyChildHousekeepingFragment and releases them again, under the ButterKnife Unbinder
 * contract. The constructor resolves the same twenty-five ids and widget types as the house
 * screen's binding, from the fragment's inflated root, and assigns each view directly to a field,
 * so those fields must be visible to this class. The fragment is kept in target until unbind,
 * which nulls each of those fields and then rejects any repeat call.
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

public class NearbyChildHousekeepingFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind, and null afterwards, which
   * marks the binding as spent.
   */
  private NearbyChildHousekeepingFragment target;

  /**
   * This must run on the UI thread with source as the root view that holds every id below. Every
   * lookup is required: a missing id, or a view that is not of the listed class, makes ButterKnife
   * throw an IllegalStateException that quotes the field text. A layout change that removes or
   * retypes a view is therefore reported at bind time, before the fragment uses a null or wrongly
   * typed field.
   */
  @UiThread
  public NearbyChildHousekeepingFragment_ViewBinding(NearbyChildHousekeepingFragment target,
      View source) {
    this.target = target;

    // Each assignment stands alone, but the field names must exist on
    // NearbyChildHousekeepingFragment with compatible types, or this class will not compile.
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
    target.flFilterMenuContent = Utils.findRequiredViewAsType(source, R.id.fl_filter_menu_content, "field 'flFilterMenuContent'", FrameLayout.class);
    target.gvFilter = Utils.findRequiredViewAsType(source, R.id.gv_filter, "field 'gvFilter'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyChildHousekeepingFragment target = this.target;
    // A repeated call throws here rather than silently succeeding, so a lifecycle path that
    // unbinds twice is exposed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means the binding no longer points at the fragment, even
    // if the binding object is kept around.
    this.target = null;

    // Setting each view field to null lets the old hierarchy be collected while the fragment
    // instance survives. Any access after this point sees null until the views are bound again.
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
    target.flFilterMenuContent = null;
    target.gvFilter = null;
  }
}
