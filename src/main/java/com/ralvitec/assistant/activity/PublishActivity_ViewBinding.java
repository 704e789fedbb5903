/*
 * Binds the back button, title bar and four choice views of PublishActivity from a root view, and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so it only
 * works once the layout is set. unbind may run once, and a second call throws.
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
 * Binds the views of PublishActivity by id; a missing id or a view of another type throws at bind time.
 */
public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound, and null after unbind.
   */
  private PublishActivity target;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // The decor view is the search root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target, View source) {
    this.target = target;

    // Assigned directly from this class, so these activity fields need package access at least.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvPublishRent = Utils.findRequiredViewAsType(source, R.id.tv_publish_rent, "field 'tvPublishRent'", TextView.class);
    target.tvPublishSell = Utils.findRequiredViewAsType(source, R.id.tv_publish_sell, "field 'tvPublishSell'", TextView.class);
    // The field name keeps the capital H of tvPublishShiHua, while the id is lowercase
    // tv_publish_shihua.
    target.tvPublishShiHua = Utils.findRequiredViewAsType(source, R.id.tv_publish_shihua, "field 'tvPublishShiHua'", TextView.class);
    target.tvMyPublish = Utils.findRequiredViewAsType(source, R.id.tv_my_publish, "field 'tvMyPublish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // A repeated unbind finds a null target and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvPublishRent = null;
    target.tvPublishSell = null;
    target.tvPublishShiHua = null;
    target.tvMyPublish = null;
  }
}
