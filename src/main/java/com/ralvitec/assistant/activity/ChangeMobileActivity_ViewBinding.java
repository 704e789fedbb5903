/*
 * Wires ChangeMobileActivity's six view fields to the views with matching ids, and clears them
 * again in unbind(). The one-argument constructor searches the activity's window decor view, and
 * the two-argument one searches any root it is given. The fields are filled as soon as
 * construction returns. After that, unbind() nulls the same six fields and can succeed only once
 * per instance.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

/**
 * Binds the title bar, phone and code fields and buttons of ChangeMobileActivity.
 */
public class ChangeMobileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind() sets it to null, and that null is how a
   * second unbind() is detected.
   */
  private ChangeMobileActivity target;

  /**
   * Searches the decor view, so the activity's content view must already be set or the required
   * lookups below fail.
   */
  @UiThread
  public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root to search explicitly; every lookup below is required, so the source must
   * contain all six ids.
   */
  @UiThread
  public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted field name goes into that message. A layout mismatch therefore
    // fails here rather than as a later null field.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.tvSendVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_send_verification_code, "field 'tvSendVerificationCode'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeMobileActivity target = this.target;
    // A second call throws instead of silently doing nothing, so each binding may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call hits the check above.
    this.target = null;

    // Nulling the fields lets the views be collected after unbinding; any use of them afterwards
    // on the activity sees null.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.etPhone = null;
    target.etVerificationCode = null;
    target.tvSendVerificationCode = null;
    target.tvComplete = null;
  }
}
