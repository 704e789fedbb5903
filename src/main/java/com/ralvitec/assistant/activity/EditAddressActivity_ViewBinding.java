/*
 * Binds the nine views of EditAddressActivity by id: the title bar, the back button and the title
 * text. It also binds the five address inputs and the save button, and unbind() releases all of
 * them. Lookup happens entirely in the constructor, so the activity's fields are usable as soon as
 * it returns. unbind() clears the same nine fields and may run once per instance.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

/**
 * Binds the title bar, the address fields and the save button of EditAddressActivity.
 */
public class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind(), which is what the repeat-call check looks at.
   */
  private EditAddressActivity target;

  /**
   * Uses the window's decor view as the search root, which holds the views only once the
   * activity's content is set.
   */
  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The root view passed in must contain all nine ids, since every lookup is required.
   */
  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source or the view is not of the
    // requested class. The quoted field name is put in that error, so a layout edit that drops or
    // retypes a view fails here at bind time.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The title text is bound so the activity can switch it between its add and edit titles.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The five EditText fields are bound in form order: name, phone, city, area, detailed address.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddressActivity target = this.target;
    // Releasing twice is an error: the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails the check above.
    this.target = null;

    // All nine fields are nulled, so the activity drops its references to the views.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.etCity = null;
    target.etArea = null;
    target.etAddress = null;
    target.tvSave = null;
  }
}
