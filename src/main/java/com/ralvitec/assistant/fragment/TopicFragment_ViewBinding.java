/*
 * ButterKnife binding for TopicFragment. The constructor assigns the title bar, tab view, pager
 * and root from the inflated view, and each lookup throws if its id is missing or of another type;
 * unbind clears them.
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
import com.ralvitec.assistant.view.SlideTabView;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  @UiThread
  public TopicFragment_ViewBinding(TopicFragment target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.slideTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'slideTab'", SlideTabView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  /**
   * Nulling target first makes a second unbind throw IllegalStateException; afterwards all four
   * fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    TopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.slideTab = null;
    target.viewPager = null;
    target.root = null;
  }
}
