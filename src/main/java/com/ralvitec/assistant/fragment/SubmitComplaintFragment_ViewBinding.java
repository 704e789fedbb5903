/*
 * ButterKnife binding for SubmitComplaintFragment. The constructor fills each @BindView field from
 * the inflated view, and unbind clears them again so the fragment stops holding views it no longer
 * shows.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

public class SubmitComplaintFragment_ViewBinding implements Unbinder {
  private SubmitComplaintFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type, so the
   * layout and the field types must agree.
   */
  @UiThread
  public SubmitComplaintFragment_ViewBinding(SubmitComplaintFragment target, View source) {
    this.target = target;

    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    target.tvComplain = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'tvComplain'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tvInputCount'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tv_photo_count, "field 'tvPhotoCount'", TextView.class);
  }

  /**
   * May run once per binding: target is nulled first, so a second call throws
   * IllegalStateException, and afterwards every bound field of the fragment is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubmitComplaintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdvice = null;
    target.tvComplain = null;
    target.tvCompanyName = null;
    target.etInput = null;
    target.tvInputCount = null;
    target.tvSubmit = null;
    target.gridView = null;
    target.tvPhotoCount = null;
  }
}
