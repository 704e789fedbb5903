/*
 * Connects NearbyListActivity's view fields to the views of its layout and later releases them.
 * Each field is looked up by id in a source view and cast to the field's type. The one-argument
 * constructor uses the activity window's decor view as the source, so it only finds the views once
 * the content view has been set. unbind nulls every field it assigned and can run only once.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.view.SlideTabView;
import com.makeramen.roundedimageview.RoundedImageView;

public class NearbyListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; null once unbind has run.
   */
  private NearbyListActivity target;

  @UiThread
  public NearbyListActivity_ViewBinding(NearbyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyListActivity_ViewBinding(NearbyListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is absent or the view has
    // another type, so a layout that drops or retypes any of these ids makes construction fail.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.slideTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'slideTab'", SlideTabView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.rivBanner = Utils.findRequiredViewAsType(source, R.id.riv_banner, "field 'rivBanner'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind call hits the null check and throws
    // IllegalStateException.
    NearbyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
    target.slideTab = null;
    target.viewPager = null;
    target.ivSearch = null;
    target.tvTitle = null;
    target.root = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.rlContent = null;
    target.rivBanner = null;
  }
}
