/*
 * Resolves BindPropertyActivity's ten views, from the title bar to the submit button, out of a
 * view tree into the activity's fields, and unbind nulls them again. The one-argument constructor
 * searches the window's decor view; the two-argument one searches any given root.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

/**
 * Binds the title bar, community picker, form fields and submit button of BindPropertyActivity.
 */
public class BindPropertyActivity_ViewBinding implements Unbinder {
  private BindPropertyActivity target;

  @UiThread
  public BindPropertyActivity_ViewBinding(BindPropertyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPropertyActivity_ViewBinding(BindPropertyActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, when the id is absent from the tree or
    // the view is not of the stated class. A layout change that drops or retypes a view therefore
    // fails here at binding rather than later on use.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // The class checked is the support-library RecyclerView, so the layout must use that same
    // class for the type check to pass.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etDoorNo = Utils.findRequiredViewAsType(source, R.id.et_door_no, "field 'etDoorNo'", EditText.class);
    target.etOwnerName = Utils.findRequiredViewAsType(source, R.id.et_owner_name, "field 'etOwnerName'", EditText.class);
    target.cbHouseholder = Utils.findRequiredViewAsType(source, R.id.cb_householder, "field 'cbHouseholder'", CheckBox.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPropertyActivity target = this.target;
    // The target is nulled before the fields, so a second unbind throws instead of repeating.
    // After unbind, the activity's view fields are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvCommunity = null;
    target.etKeyword = null;
    target.tvSearch = null;
    target.recyclerView = null;
    target.etDoorNo = null;
    target.etOwnerName = null;
    target.cbHouseholder = null;
    target.tvSubmit = null;
  }
}
