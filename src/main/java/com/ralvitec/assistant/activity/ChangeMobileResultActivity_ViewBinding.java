/*
 * Looks up the four views of ChangeMobileResultActivity by id, stores them in its fields and
 * releases them in unbind(). Lookup happens entirely in the constructor, and unbind() reverses it
 * once.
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
 * Binds the title bar, new number label and done button of ChangeMobileResultActivity.
 */
public class ChangeMobileResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the binding as released.
   */
  private ChangeMobileResultActivity target;

  /**
   * Delegates with the decor view as root, which only works after the activity has set its
   * content.
   */
  @UiThread
  public ChangeMobileResultActivity_ViewBinding(ChangeMobileResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing or the view has another type, naming the
   * field in the message.
   */
  @UiThread
  public ChangeMobileResultActivity_ViewBinding(ChangeMobileResultActivity target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeMobileResultActivity target = this.target;
    // Guards against releasing twice; the second call throws rather than returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Same four fields as bound in the constructor, each set back to null.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvMobile = null;
    target.tvComplete = null;
  }
}
