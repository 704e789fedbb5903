/*
 * Connects MainActivity's annotated fields to their views by id, and clears them again in unbind.
 * By default it searches the window's decor view.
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
import com.ralvitec.assistant.view.ABFragmentTabHost;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given id and type; the quoted field name
    // appears in the error raised when it does not.
    target.fragmentTabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'fragmentTabHost'", ABFragmentTabHost.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQRCode'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call is refused because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the activity.
    this.target = null;

    target.fragmentTabHost = null;
    target.rlTitleBar = null;
    target.ivQRCode = null;
    target.ivSearch = null;
    target.ivCart = null;
    target.tvTitleName = null;
  }
}
