/*
 * Binds CertificationStatusActivity's title bar, back button, status, name, number, reason and
 * re-submit views by id, and releases them in unbind(). The one-argument constructor looks inside
 * the window's decor view, so the layout must already be set. The two-argument one accepts any
 * root that holds these ids.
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
 * Binds the title bar, status texts and the re-submit button of CertificationStatusActivity.
 */
public class CertificationStatusActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value means the fields were already
   * released.
   */
  private CertificationStatusActivity target;

  @UiThread
  public CertificationStatusActivity_ViewBinding(CertificationStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationStatusActivity_ViewBinding(CertificationStatusActivity target, View source) {
    this.target = target;

    // Each call throws, naming the field, if the id is missing or resolves to another view class.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tvIdNumber'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationStatusActivity target = this.target;
    // A second unbind() throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvStatus = null;
    target.tvName = null;
    target.tvIdNumber = null;
    target.tvReason = null;
    target.tvCertification = null;
  }
}
