/*
 * Binds JiangConfuFragment's ViewPager, its SmartTabLayout tab strip and the root RelativeLayout
 * from the inflated view. unbind nulls all three fields, and it may run only once.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds the pager and tab views of JiangConfuFragment by id.
 */
public class JiangConfuFragment_ViewBinding implements Unbinder {
  private JiangConfuFragment target;

  /**
   * Each of view_pager, viewpagertab and root must exist with the given type, otherwise the lookup
   * throws.
   */
  @UiThread
  public JiangConfuFragment_ViewBinding(JiangConfuFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.slideTab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'slideTab'", SmartTabLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiangConfuFragment target = this.target;
    // A repeated unbind throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.slideTab = null;
    target.root = null;
  }
}
