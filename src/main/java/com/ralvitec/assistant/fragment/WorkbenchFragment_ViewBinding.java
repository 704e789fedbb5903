/*
 * Binds WorkbenchFragment's four button fields and releases them. The constructor finds each view
 * in the inflated layout by id and casts it to Button, throwing if a view is missing or has
 * another type. unbind nulls the fields so the fragment drops its view references, and it may run
 * only once per binding.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

public class WorkbenchFragment_ViewBinding implements Unbinder {
  private WorkbenchFragment target;

  @UiThread
  public WorkbenchFragment_ViewBinding(WorkbenchFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message when the id is missing or the view is
    // not a Button.
    target.btnQRCode = Utils.findRequiredViewAsType(source, R.id.btn_qrcode, "field 'btnQRCode'", Button.class);
    target.btnHttp = Utils.findRequiredViewAsType(source, R.id.btn_http, "field 'btnHttp'", Button.class);
    target.btnDatabaseRead = Utils.findRequiredViewAsType(source, R.id.btn_database_read, "field 'btnDatabaseRead'", Button.class);
    target.btnDatabaseWrite = Utils.findRequiredViewAsType(source, R.id.btn_database_write, "field 'btnDatabaseWrite'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkbenchFragment target = this.target;
    // Clearing target first makes the binding single-use, so a second unbind throws rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnQRCode = null;
    target.btnHttp = null;
    target.btnDatabaseRead = null;
    target.btnDatabaseWrite = null;
  }
}
