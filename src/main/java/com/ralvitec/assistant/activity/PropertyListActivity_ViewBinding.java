/*
 * Assigns each view of PropertyListActivity from its layout id within a root view, and unbind
 * nulls those same twelve fields again. The one-argument constructor takes the activity's window
 * decor view as root, so the views must already be in the content view when binding runs.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PropertyListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and it doubles as the marker that unbind has already run.
   */
  private PropertyListActivity target;

  @UiThread
  public PropertyListActivity_ViewBinding(PropertyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyListActivity_ViewBinding(PropertyListActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the id is missing or the
    // view has another type. A layout that drops one of these ids therefore fails at bind time
    // rather than later.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.lvProperty = Utils.findRequiredViewAsType(source, R.id.lv_property, "field 'lvProperty'", ListView.class);
    target.tvUnbind = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
    target.tvFunctionButton = Utils.findRequiredViewAsType(source, R.id.tv_function_button, "field 'tvFunctionButton'", TextView.class);
    target.ivPropertyCheck = Utils.findRequiredViewAsType(source, R.id.iv_property_check, "field 'ivPropertyCheck'", ImageView.class);
    target.tvPropertyCount = Utils.findRequiredViewAsType(source, R.id.tv_property_count, "field 'tvPropertyCount'", TextView.class);
    target.ivPropertyIcon = Utils.findRequiredViewAsType(source, R.id.iv_property_icon, "field 'ivPropertyIcon'", RoundedImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    target.rlPrimaryProperty = Utils.findRequiredViewAsType(source, R.id.rl_primary_property, "field 'rlPrimaryProperty'", RelativeLayout.class);
    target.tvBindButton = Utils.findRequiredViewAsType(source, R.id.tv_bind_button, "field 'tvBindButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyListActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so handlers that use them must not run
    // after unbind.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.lvProperty = null;
    target.tvUnbind = null;
    target.tvFunctionButton = null;
    target.ivPropertyCheck = null;
    target.tvPropertyCount = null;
    target.ivPropertyIcon = null;
    target.tvCompany = null;
    target.tvCommunity = null;
    target.rlPrimaryProperty = null;
    target.tvBindButton = null;
  }
}
