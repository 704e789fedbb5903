/*
 * Binds the title bar, back button and two text fields of RepairsDetailsActivity from a root view,
 * and clears them on unbind. A lookup throws if its id is missing or the view has another class,
 * so a layout change fails when binding rather than later as a null. The one-argument constructor
 * uses the window's decor view.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

/**
 * Binds the title bar, back button and detail views of RepairsDetailsActivity by id.
 */
public class RepairsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound, and set to null by unbind.
   */
  private RepairsDetailsActivity target;

  @UiThread
  public RepairsDetailsActivity_ViewBinding(RepairsDetailsActivity target) {
    // Must run after the content view is set, since it searches the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairsDetailsActivity_ViewBinding(RepairsDetailsActivity target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // tvInfo and tvContent are both bound as plain TextView.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairsDetailsActivity target = this.target;
    // A second unbind throws here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity keeps no view references after this.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvInfo = null;
    target.tvContent = null;
  }
}
