/*
 * Fills and clears the view fields of RepairsUndoActivity. The one-argument constructor looks the
 * views up in the window's decor view, and the two-argument one looks them up in any root it is
 * given; unbind sets the fields back to null.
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

/**
 * Binds the views of RepairsUndoActivity by id; a missing id or a view of another type throws at bind time.
 */
public class RepairsUndoActivity_ViewBinding implements Unbinder {
  private RepairsUndoActivity target;

  @UiThread
  public RepairsUndoActivity_ViewBinding(RepairsUndoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairsUndoActivity_ViewBinding(RepairsUndoActivity target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairsUndoActivity target = this.target;
    // target is nulled on the first call and serves as the bound flag, so a second unbind throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
  }
}
