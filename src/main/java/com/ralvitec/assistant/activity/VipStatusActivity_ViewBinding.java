/*
 * Binds each @BindView field of VipStatusActivity to the view with its id and clears those fields
 * again on unbind. Lookups go through Butter Knife's findRequiredViewAsType, which fails when a
 * view is missing or has the wrong type, and the field description strings are used in that error
 * message. The one-argument constructor searches the window's decor view, so the activity's
 * content must already be set.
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

public class VipStatusActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks that bindings were already cleared.
   */
  private VipStatusActivity target;

  @UiThread
  public VipStatusActivity_ViewBinding(VipStatusActivity target) {
    // Searching from the decor view finds any view in the activity's content, which therefore must
    // be inflated before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipStatusActivity_ViewBinding(VipStatusActivity target, View source) {
    this.target = target;

    // If rl_title_bar is missing or not a RelativeLayout this throws with "field 'rlTitleBar'" in
    // the message; the other lookups behave the same way.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", TextView.class);
    target.mname = Utils.findRequiredViewAsType(source, R.id.mname, "field 'mname'", TextView.class);
    target.midcard = Utils.findRequiredViewAsType(source, R.id.midcard, "field 'midcard'", TextView.class);
    target.mzhiwu = Utils.findRequiredViewAsType(source, R.id.mzhiwu, "field 'mzhiwu'", TextView.class);
    target.mcode = Utils.findRequiredViewAsType(source, R.id.mcode, "field 'mcode'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.idcard_tv = Utils.findRequiredViewAsType(source, R.id.idcard_tv, "field 'idcard_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled first, so a second unbind call hits the null check
    // and throws instead of clearing twice.
    VipStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to its views.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.tvReason = null;
    target.tvCertification = null;
    target.mname = null;
    target.midcard = null;
    target.mzhiwu = null;
    target.mcode = null;
    target.name_tv = null;
    target.idcard_tv = null;
  }
}
