/*
 * Looks up 30 views by resource id under one root view and assigns each to a field of a
 * JiangTangActivity2, then sets those same fields back to null on unbind. Every lookup runs inside
 * the constructor, so the layout must contain every id with a compatible widget class before
 * binding starts. The binder keeps the activity in target between construction and unbind, and
 * that field is also the guard that lets unbind succeed only once. The ids and widget classes
 * match those bound for JiangTangActivity.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

public class JiangTangActivity2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private JiangTangActivity2 target;

  /**
   * Searches from the window's decor view, so call it after the activity's content view is set;
   * before that the ids are absent and the first lookup throws.
   */
  @UiThread
  public JiangTangActivity2_ViewBinding(JiangTangActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns fields in the order below; findRequiredViewAsType throws IllegalStateException,
   * quoting the field text, when an id is missing under source or the view is not of the given
   * class, and fields assigned before that line stay set.
   */
  @UiThread
  public JiangTangActivity2_ViewBinding(JiangTangActivity2 target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    // Only the id selects the view, so the field title reads tv_title_name; renaming the field
    // changes the error text, not which view is found.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Requested as Button, so the view at tv_complete must be a Button or a subclass of it even
    // though the field name begins with tv.
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", Button.class);
    target.cns = Utils.findRequiredViewAsType(source, R.id.cns, "field 'cns'", TextView.class);
    target.hf = Utils.findRequiredViewAsType(source, R.id.hf, "field 'hf'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.check, "field 'cb'", CheckBox.class);
    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
    target.etQiyeN = Utils.findRequiredViewAsType(source, R.id.et_qiye_n, "field 'etQiyeN'", EditText.class);
    // Requested as TextView while etAddress_1 is EditText, so any TextView subclass at et_address
    // passes the type check.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", TextView.class);
    target.etAddress_1 = Utils.findRequiredViewAsType(source, R.id.et_address_1, "field 'etAddress_1'", EditText.class);
    target.etProduction = Utils.findRequiredViewAsType(source, R.id.et_production, "field 'etProduction'", EditText.class);
    target.etJine = Utils.findRequiredViewAsType(source, R.id.et_jine, "field 'etJine'", EditText.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    target.etQiyeName = Utils.findRequiredViewAsType(source, R.id.et_qiye_name, "field 'etQiyeName'", EditText.class);
    // This field, the birth and zhiwu fields and the three matching contact fields are requested
    // as TextView despite their et_ ids.
    target.etQiyeGender = Utils.findRequiredViewAsType(source, R.id.et_qiye_gender, "field 'etQiyeGender'", TextView.class);
    target.etQiyeBirth = Utils.findRequiredViewAsType(source, R.id.et_qiye_birth, "field 'etQiyeBirth'", TextView.class);
    target.etQiyeZhiwu = Utils.findRequiredViewAsType(source, R.id.et_qiye_zhiwu, "field 'etQiyeZhiwu'", TextView.class);
    target.etQiyeContact = Utils.findRequiredViewAsType(source, R.id.et_qiye_contact, "field 'etQiyeContact'", EditText.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.etContactGender = Utils.findRequiredViewAsType(source, R.id.et_contact_gender, "field 'etContactGender'", TextView.class);
    target.etContactBirth = Utils.findRequiredViewAsType(source, R.id.et_contact_birth, "field 'etContactBirth'", TextView.class);
    target.etContactZhiwu = Utils.findRequiredViewAsType(source, R.id.et_contact_zhiwu, "field 'etContactZhiwu'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWechat'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etFangan = Utils.findRequiredViewAsType(source, R.id.et_fangan, "field 'etFangan'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiangTangActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same 30 fields the constructor set; a binding added above needs a matching null
    // here, or the activity keeps that view after unbind.
    target.rlTitleBar = null;
    target.title = null;
    target.root = null;
    target.ivBack = null;
    target.tvComplete = null;
    target.cns = null;
    target.hf = null;
    target.cb = null;
    target.ivPhoto1 = null;
    target.ivPhoto2 = null;
    target.ivPhoto3 = null;
    target.etQiyeN = null;
    target.etAddress = null;
    target.etAddress_1 = null;
    target.etProduction = null;
    target.etJine = null;
    target.etArea = null;
    target.etQiyeName = null;
    target.etQiyeGender = null;
    target.etQiyeBirth = null;
    target.etQiyeZhiwu = null;
    target.etQiyeContact = null;
    target.etContactName = null;
    target.etContactGender = null;
    target.etContactBirth = null;
    target.etContactZhiwu = null;
    target.etContact = null;
    target.etWechat = null;
    target.etEmail = null;
    target.etFangan = null;
  }
}
