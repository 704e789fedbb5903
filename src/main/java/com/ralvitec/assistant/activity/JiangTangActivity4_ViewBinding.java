/*
 * Looks up 28 views by resource id under one root view, assigns them to JiangTangActivity4 fields,
 * and nulls the same fields on unbind. All lookups are made by the constructor, so the layout must
 * supply every id with a compatible class before the activity can use any field. target holds the
 * activity between the two steps and is the guard that lets unbind succeed only once. The first
 * eleven ids are shared with the other binders here; the rest are this binder's own et_ fields
 * plus one RadioGroup.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

public class JiangTangActivity4_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private JiangTangActivity4 target;

  /**
   * Searches the window's decor view, which contains these ids only after the content view is set;
   * otherwise the first lookup throws.
   */
  @UiThread
  public JiangTangActivity4_ViewBinding(JiangTangActivity4 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns in the order below; a missing id or a wrong class makes findRequiredViewAsType throw
   * IllegalStateException naming the field, with earlier fields already set.
   */
  @UiThread
  public JiangTangActivity4_ViewBinding(JiangTangActivity4 target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Requested as Button, so tv_complete must hold a Button or a subclass of it.
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", Button.class);
    target.cns = Utils.findRequiredViewAsType(source, R.id.cns, "field 'cns'", TextView.class);
    target.hf = Utils.findRequiredViewAsType(source, R.id.hf, "field 'hf'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.check, "field 'cb'", CheckBox.class);
    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
    target.etQiyeN = Utils.findRequiredViewAsType(source, R.id.et_qiye_n, "field 'etQiyeN'", EditText.class);
    // etAddress is requested as TextView, unlike etAddress_1, so any TextView subclass at
    // et_address passes.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", TextView.class);
    target.etAddress_1 = Utils.findRequiredViewAsType(source, R.id.et_address_1, "field 'etAddress_1'", EditText.class);
    target.etFr = Utils.findRequiredViewAsType(source, R.id.et_fr, "field 'etFr'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // etTel and etPhone use et_tel and et_phone, ids distinct from et_contact_tel and
    // et_contact_phone below, so each field gets its own view.
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWechat'", EditText.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    // Requested as TextView, while the other contact fields around it are EditText.
    target.etContactZhiwu = Utils.findRequiredViewAsType(source, R.id.et_contact_zhiwu, "field 'etContactZhiwu'", TextView.class);
    target.etContactTel = Utils.findRequiredViewAsType(source, R.id.et_contact_tel, "field 'etContactTel'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    target.etContactWechat = Utils.findRequiredViewAsType(source, R.id.et_contact_wechat, "field 'etContactWechat'", EditText.class);
    target.etContactEmail = Utils.findRequiredViewAsType(source, R.id.et_contact_email, "field 'etContactEmail'", EditText.class);
    target.etFangan = Utils.findRequiredViewAsType(source, R.id.et_fangan, "field 'etFangan'", EditText.class);
    // hyzl must be a RadioGroup; etChannel, bound after it, is requested as TextView.
    target.hyzl = Utils.findRequiredViewAsType(source, R.id.hyzl, "field 'hyzl'", RadioGroup.class);
    target.etChannel = Utils.findRequiredViewAsType(source, R.id.et_channel, "field 'etChannel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiangTangActivity4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same 28 fields the constructor set, including etChannel last.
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
    target.etFr = null;
    target.etCode = null;
    target.etTel = null;
    target.etPhone = null;
    target.etWechat = null;
    target.etContactName = null;
    target.etContactZhiwu = null;
    target.etContactTel = null;
    target.etContactPhone = null;
    target.etContactWechat = null;
    target.etContactEmail = null;
    target.etFangan = null;
    target.hyzl = null;
    target.etChannel = null;
  }
}
