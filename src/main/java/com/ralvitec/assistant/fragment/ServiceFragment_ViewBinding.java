/*
 * Binds ServiceFragment's five view fields: the constructor looks up each view by id in the given
 * root and casts it to the field's type, and unbind sets them all back to null.
 * findRequiredViewAsType throws if a view is absent or of another type, naming the field in its
 * message. unbind can run only once, because it clears target and a second call then throws.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.view.SlideTabView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null means the bindings are already cleared.
   */
  private ServiceFragment target;

  @UiThread
  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    target.slideTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'slideTab'", SlideTabView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rivBanner = Utils.findRequiredViewAsType(source, R.id.riv_banner, "field 'rivBanner'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at once rather than
    // repeat the work.
    this.target = null;

    target.slideTab = null;
    target.viewPager = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.rivBanner = null;
  }
}
