/*
 * Looks up the views of a NearbyChildFragment layout by resource id and stores each one in the
 * matching fragment field, then sets those same fields back to null on unbind. The constructor
 * must run with the inflated root view before the fragment reads any of these fields. unbind may
 * succeed only once, and a second call throws. The target reference is the only state this object
 * holds, and it becomes null after unbinding, which marks the binding as spent.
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
 * Implements ButterKnife's Unbinder so the fragment can keep this object and release all its view
 * references through a single unbind call.
 */
public class NearbyChildFragment_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and cleared in unbind; a null value here means the bindings have
	 * already been released.
	 */
	private NearbyChildFragment target;

	/**
	 * Runs on the UI thread because it reads the view hierarchy of source, which must already
	 * contain every id used below.
	 */
	@UiThread
	public NearbyChildFragment_ViewBinding(NearbyChildFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws, naming the quoted field, when an id is absent from source
		// or its view is not of the given class. A layout missing any of these views therefore
		// fails at bind time rather than with a later null dereference.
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
		target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
	}

	/**
	 * CallSuper means a subclass that overrides unbind must still call this version, or the fields
	 * below stay set.
	 */
	@Override
	@CallSuper
	public void unbind() {
		// Copying to a local and nulling the field before clearing means a repeated call hits the
		// exception instead of silently clearing again.
		NearbyChildFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field drops the fragment's references to the old views, so they are not
		// held after unbinding; any later read of these fields sees null.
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
		target.llMenu = null;
	}
}
