/*
 * Looks up ABFragmentActivity's three title-bar views in a view tree and stores them in the
 * activity's fields. unbind later nulls those fields and the stored target, and a second unbind
 * throws.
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
 * Binds the title bar, back button and title of ABFragmentActivity.
 */
public class ABFragmentActivity_ViewBinding implements Unbinder {
  private ABFragmentActivity target;

  @UiThread
  public ABFragmentActivity_ViewBinding(ABFragmentActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content must
    // be set before this runs or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABFragmentActivity_ViewBinding(ABFragmentActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another class.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABFragmentActivity target = this.target;
    // The target is cleared before the fields, which makes unbind one-shot: a repeated call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
