/*
 * Binds the four views that CollectListActivity uses by id and releases them in unbind(). The
 * constructor fills every field or throws; unbind() clears them once.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.view.SlideTabView;

/**
 * Binds the title bar, back button, tab view and pager of CollectListActivity.
 */
public class CollectListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled on unbind(), so a null here means the fields are already
   * cleared.
   */
  private CollectListActivity target;

  /**
   * Uses the activity's decor view as the search root; the content view must be in place first.
   */
  @UiThread
  public CollectListActivity_ViewBinding(CollectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The caller picks the root view; it has to contain the tab view and pager ids as well as the
   * title bar and back button.
   */
  @UiThread
  public CollectListActivity_ViewBinding(CollectListActivity target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // SlideTabView is an app class; the lookup casts the found view to it and throws if the type
    // differs.
    target.slideTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'slideTab'", SlideTabView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectListActivity target = this.target;
    // Prevents a double release; calling unbind() twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The four fields are nulled in the same order they were bound.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.slideTab = null;
    target.viewPager = null;
  }
}
