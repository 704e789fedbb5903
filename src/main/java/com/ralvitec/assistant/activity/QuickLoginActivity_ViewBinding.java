/*
 * Binds the seven view fields of QuickLoginActivity by id, searching the window's decor view or a
 * given root, and nulls them on unbind. A missing or mistyped view stops binding with an exception
 * naming the field.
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

public class QuickLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind, so it also marks whether the fields are still bound.
   */
  private QuickLoginActivity target;

  @UiThread
  public QuickLoginActivity_ViewBinding(QuickLoginActivity target) {
    // The activity's content must already be set, since every id is looked up under the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickLoginActivity_ViewBinding(QuickLoginActivity target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSendVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_send_verification_code, "field 'tvSendVerificationCode'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.tvPasswordLogin = Utils.findRequiredViewAsType(source, R.id.tv_password_login, "field 'tvPasswordLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickLoginActivity target = this.target;
    // A second unbind finds target null and throws here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer holds the activity once it
    // returns.
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvSendVerificationCode = null;
    target.tvLogin = null;
    target.etPhone = null;
    target.etVerificationCode = null;
    target.tvPasswordLogin = null;
  }
}
