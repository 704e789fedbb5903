/*
 * Binds QRCodeScanActivity's back button and scanner view, searching the window's decor view or a
 * given root, and nulls both fields on unbind. A missing view fails with an exception naming the
 * field.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ralvitec.assistant.R;

public class QRCodeScanActivity_ViewBinding implements Unbinder {
  private QRCodeScanActivity target;

  @UiThread
  public QRCodeScanActivity_ViewBinding(QRCodeScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeScanActivity_ViewBinding(QRCodeScanActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeScanActivity target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mZXingView = null;
  }
}
