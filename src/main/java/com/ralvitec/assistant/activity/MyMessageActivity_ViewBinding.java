/*
 * Connects the message screen's view fields to views in a layout tree, and later clears them. The
 * constructor looks up each view by resource id and stores it on the activity. unbind sets the
 * same ten fields back to null. A missing view makes the constructor throw, so every id must exist
 * in the layout.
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

public class MyMessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared, which
   * unbind checks.
   */
  private MyMessageActivity target;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // Uses the whole window as the search root, so the content view must already be set or every
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the id is missing or the view is
    // not the stated class. The first failure stops the constructor, leaving the fields assigned
    // before it set.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlSystemMessage = Utils.findRequiredViewAsType(source, R.id.rl_system_message, "field 'rlSystemMessage'", RelativeLayout.class);
    // The four remind views are looked up without a type check, so any widget with that id
    // satisfies them.
    target.systemRemind = Utils.findRequiredView(source, R.id.system_remind, "field 'systemRemind'");
    target.rlPropertyMessage = Utils.findRequiredViewAsType(source, R.id.rl_property_message, "field 'rlPropertyMessage'", RelativeLayout.class);
    target.propertyRemind = Utils.findRequiredView(source, R.id.property_remind, "field 'propertyRemind'");
    target.rlOrderMessage = Utils.findRequiredViewAsType(source, R.id.rl_order_message, "field 'rlOrderMessage'", RelativeLayout.class);
    target.orderRemind = Utils.findRequiredView(source, R.id.order_remind, "field 'orderRemind'");
    target.rlUserMessage = Utils.findRequiredViewAsType(source, R.id.rl_user_message, "field 'rlUserMessage'", RelativeLayout.class);
    target.userRemind = Utils.findRequiredView(source, R.id.user_remind, "field 'userRemind'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding object cannot clear the activity again.
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
    target.rlSystemMessage = null;
    target.systemRemind = null;
    target.rlPropertyMessage = null;
    target.propertyRemind = null;
    target.rlOrderMessage = null;
    target.orderRemind = null;
    target.rlUserMessage = null;
    target.userRemind = null;
  }
}
