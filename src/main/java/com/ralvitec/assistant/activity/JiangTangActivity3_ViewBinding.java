/*
 * Looks up 30 views by resource id under one root view, assigns each to a JiangTangActivity3
 * field, and nulls the same fields on unbind. Every lookup happens in the constructor, so a
 * missing id or a view of the wrong class stops binding there. Several fields have names that
 * differ from their ids, and two of the views are RadioGroups. target links the two steps and
 * makes a second unbind fail.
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

public class JiangTangActivity3_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, null afterwards.
   */
  private JiangTangActivity3 target;

  /**
   * Uses the window's decor view as the search root, which holds these ids only once the content
   * view is set.
   */
  @UiThread
  public JiangTangActivity3_ViewBinding(JiangTangActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds top to bottom; a failed lookup throws IllegalStateException naming the field and leaves
   * the earlier fields assigned.
   */
  @UiThread
  public JiangTangActivity3_ViewBinding(JiangTangActivity3 target, View source) {
    this.target = target;

    // The first eleven bindings, through ivPhoto3, use the same ids and classes in all four
    // binders of this package.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", Button.class);
    target.cns = Utils.findRequiredViewAsType(source, R.id.cns, "field 'cns'", TextView.class);
    target.hf = Utils.findRequiredViewAsType(source, R.id.hf, "field 'hf'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.check, "field 'cb'", CheckBox.class);
    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.iv_photo2, "field 'ivPhoto2'", ImageView.class);
    target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.iv_photo3, "field 'ivPhoto3'", ImageView.class);
    // Only the id selects the view: name reads et_contact_name, tel reads et_contact, guanxi reads
    // et_guanxi_name and canhui reads canyuhuiyi, so renaming a field does not change which view
    // it gets.
    target.name = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'name'", EditText.class);
    // gender, etChannel, birth, jiguan, wenhua, mianmao, rudang, address, suozaidi and zhiwu are
    // requested as TextView, so any TextView subclass in the layout satisfies them.
    target.gender = Utils.findRequiredViewAsType(source, R.id.et_contact_gender, "field 'gender'", TextView.class);
    target.etChannel = Utils.findRequiredViewAsType(source, R.id.et_channel, "field 'etChannel'", TextView.class);
    target.birth = Utils.findRequiredViewAsType(source, R.id.et_contact_birth, "field 'birth'", TextView.class);
    target.jiguan = Utils.findRequiredViewAsType(source, R.id.et_jiguan, "field 'jiguan'", TextView.class);
    target.wenhua = Utils.findRequiredViewAsType(source, R.id.et_wenhua, "field 'wenhua'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'email'", EditText.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'tel'", EditText.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'wechat'", EditText.class);
    target.guanxi = Utils.findRequiredViewAsType(source, R.id.et_guanxi_name, "field 'guanxi'", EditText.class);
    target.mianmao = Utils.findRequiredViewAsType(source, R.id.et_mianmao, "field 'mianmao'", TextView.class);
    target.rudang = Utils.findRequiredViewAsType(source, R.id.et_rudang, "field 'rudang'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'address'", TextView.class);
    target.address_1 = Utils.findRequiredViewAsType(source, R.id.et_address_1, "field 'address_1'", EditText.class);
    target.suozaidi = Utils.findRequiredViewAsType(source, R.id.et_suozaidi, "field 'suozaidi'", TextView.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'idcard'", EditText.class);
    target.zhiwu = Utils.findRequiredViewAsType(source, R.id.et_contact_zhiwu, "field 'zhiwu'", TextView.class);
    // hyzl and canhui must be RadioGroup or a subclass; any other widget at hyzl or canyuhuiyi
    // fails the type check.
    target.hyzl = Utils.findRequiredViewAsType(source, R.id.hyzl, "field 'hyzl'", RadioGroup.class);
    target.canhui = Utils.findRequiredViewAsType(source, R.id.canyuhuiyi, "field 'canhui'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiangTangActivity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the 30 assignments in the constructor; keep both lists in step when adding or
    // removing a view.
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
    target.name = null;
    target.gender = null;
    target.etChannel = null;
    target.birth = null;
    target.jiguan = null;
    target.wenhua = null;
    target.email = null;
    target.tel = null;
    target.wechat = null;
    target.guanxi = null;
    target.mianmao = null;
    target.rudang = null;
    target.address = null;
    target.address_1 = null;
    target.suozaidi = null;
    target.idcard = null;
    target.zhiwu = null;
    target.hyzl = null;
    target.canhui = null;
  }
}
