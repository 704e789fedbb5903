/*
 * Assigns the four view fields of SingleImageActivity from a root view and nulls them in unbind.
 * The decor-view constructor needs the content view to be set already.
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
 * Binds the views of SingleImageActivity by id; a missing id or a view of another type throws at bind time.
 */
public class SingleImageActivity_ViewBinding implements Unbinder {
  private SingleImageActivity target;

  @UiThread
  public SingleImageActivity_ViewBinding(SingleImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleImageActivity_ViewBinding(SingleImageActivity target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // tv_delete is required even though the activity may hide it, so it must exist in the layout
    // in every case.
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleImageActivity target = this.target;
    // A second unbind throws because target is cleared first and marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvDelete = null;
    target.ivImage = null;
  }
}
