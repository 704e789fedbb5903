/*
 * ButterKnife binding for SubmitRepairsFragment. The constructor assigns each of its eighteen
 * bound fields from the inflated layout, and unbind sets the same eighteen back to null. The
 * fields cover the root layout, the public and private views, the problem-type, child-type and
 * date rows with their labels, the text input with its counter, the photo grid with its count, the
 * company name and the submit view.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

public class SubmitRepairsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private SubmitRepairsFragment target;

  /**
   * Lookups run in field order and throw on the first id that is absent from source or bound to a
   * view of another type, so later fields are then left unset.
   */
  @UiThread
  public SubmitRepairsFragment_ViewBinding(SubmitRepairsFragment target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.tvPublic = Utils.findRequiredViewAsType(source, R.id.tv_public, "field 'tvPublic'", TextView.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvFaultType = Utils.findRequiredViewAsType(source, R.id.tv_fault_type, "field 'tvFaultType'", TextView.class);
    target.rlPublicProblem = Utils.findRequiredViewAsType(source, R.id.rl_public_problem, "field 'rlPublicProblem'", RelativeLayout.class);
    target.rlPrivateDate = Utils.findRequiredViewAsType(source, R.id.rl_private_date, "field 'rlPrivateDate'", RelativeLayout.class);
    // llPrivateProblem is the only LinearLayout here, while the other containers are
    // RelativeLayouts; changing a container's class in the layout needs the matching field type.
    target.llPrivateProblem = Utils.findRequiredViewAsType(source, R.id.ll_private_problem, "field 'llPrivateProblem'", LinearLayout.class);
    target.rlPrivateProblemType = Utils.findRequiredViewAsType(source, R.id.rl_private_problem_type, "field 'rlPrivateProblemType'", RelativeLayout.class);
    target.rlPrivateProblemChildType = Utils.findRequiredViewAsType(source, R.id.rl_private_problem_child_type, "field 'rlPrivateProblemChildType'", RelativeLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tvInputCount'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tv_photo_count, "field 'tvPhotoCount'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvPrivateProblemType = Utils.findRequiredViewAsType(source, R.id.tv_private_problem_type, "field 'tvPrivateProblemType'", TextView.class);
    target.tvPrivateProblemChildType = Utils.findRequiredViewAsType(source, R.id.tv_private_problem_child_type, "field 'tvPrivateProblemChildType'", TextView.class);
    target.tvPrivateDate = Utils.findRequiredViewAsType(source, R.id.tv_private_date, "field 'tvPrivateDate'", TextView.class);
  }

  /**
   * Clears the same fields the constructor set, so any field added to the constructor needs a
   * matching null assignment here.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubmitRepairsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call throws IllegalStateException instead
    // of running again.
    this.target = null;

    target.root = null;
    target.tvPublic = null;
    target.tvPrivate = null;
    target.tvSubmit = null;
    target.tvFaultType = null;
    target.rlPublicProblem = null;
    target.rlPrivateDate = null;
    target.llPrivateProblem = null;
    target.rlPrivateProblemType = null;
    target.rlPrivateProblemChildType = null;
    target.etInput = null;
    target.tvInputCount = null;
    target.gridView = null;
    target.tvPhotoCount = null;
    target.tvCompanyName = null;
    target.tvPrivateProblemType = null;
    target.tvPrivateProblemChildType = null;
    target.tvPrivateDate = null;
  }
}
