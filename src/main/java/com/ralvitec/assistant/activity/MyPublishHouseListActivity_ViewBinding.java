/*
 * Finds the publish list screen's title bar, back arrow, tab strip and pager in a view tree and
 * assigns them to the activity, then nulls them in unbind. The pager must be a CustomViewPager,
 * since the activity calls setScrollable on it, so a plain ViewPager in the layout makes binding
 * throw.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.view.CustomViewPager;
import com.ralvitec.assistant.view.SlideTabView;

public class MyPublishHouseListActivity_ViewBinding implements Unbinder {
  private MyPublishHouseListActivity target;

  @UiThread
  public MyPublishHouseListActivity_ViewBinding(MyPublishHouseListActivity target) {
    // Defaults the search root to the window's decor view, which needs the layout already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPublishHouseListActivity_ViewBinding(MyPublishHouseListActivity target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.slideTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'slideTab'", SlideTabView.class);
    // Checked against CustomViewPager rather than ViewPager, so a base-type pager under this id
    // does not pass.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishHouseListActivity target = this.target;
    // Repeat unbind calls throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
    target.slideTab = null;
    target.viewPager = null;
  }
}
