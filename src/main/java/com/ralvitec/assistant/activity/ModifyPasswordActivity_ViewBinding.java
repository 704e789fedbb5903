/*
 * Connects ModifyPasswordActivity's nine annotated fields to views by id, and clears them again in
 * unbind. The one-argument constructor searches the window's decor view. Any missing view or wrong
 * type makes construction fail rather than leaving a null field, so every bound field can be used
 * without a null check until unbind.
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

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the whole window's view tree as the search root, so the ids may be anywhere in the
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    // The quoted field name is what the error reports when a required view is missing or has
    // another type.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.etCurrentPassword = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'etCurrentPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    target.ivCurrentClear = Utils.findRequiredViewAsType(source, R.id.iv_current_password_cross, "field 'ivCurrentClear'", ImageView.class);
    target.ivNewClear = Utils.findRequiredViewAsType(source, R.id.iv_new_password_cross, "field 'ivNewClear'", ImageView.class);
    target.ivConfirmClear = Utils.findRequiredViewAsType(source, R.id.iv_confirm_password_cross, "field 'ivConfirmClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind call is refused because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means this binding no longer keeps the activity reachable.
    this.target = null;

    // Nulling every field releases the views, and any later use of a field in the activity will
    // fail.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvComplete = null;
    target.etCurrentPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.ivCurrentClear = null;
    target.ivNewClear = null;
    target.ivConfirmClear = null;
  }
}
