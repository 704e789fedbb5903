/*
 * Binds the title bar, back button and QR image view of EntranceGuardQRCodeActivity by id and
 * clears them in unbind(). All three lookups are required and happen in the constructor.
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
 * Binds the title bar, back button and QR image of EntranceGuardQRCodeActivity.
 */
public class EntranceGuardQRCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind() nulls it.
   */
  private EntranceGuardQRCodeActivity target;

  /**
   * Searches the decor view, so the content view has to be set before this is called.
   */
  @UiThread
  public EntranceGuardQRCodeActivity_ViewBinding(EntranceGuardQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view class throws, naming the field in the message.
   */
  @UiThread
  public EntranceGuardQRCodeActivity_ViewBinding(EntranceGuardQRCodeActivity target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceGuardQRCodeActivity target = this.target;
    // A repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The three fields are nulled so the activity no longer references the views.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.ivQrcode = null;
  }
}
