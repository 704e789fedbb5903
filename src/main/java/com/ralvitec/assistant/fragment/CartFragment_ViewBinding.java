/*
 * Binds fourteen views from a cart screen's layout into fields of a CartFragment and later
 * releases them. The constructor looks up each view by id inside the given root view and assigns
 * it, cast to its type, to the matching fragment field. unbind nulls those same fields and drops
 * the fragment reference, so each binding can be released only once.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.bigman.wmzx.customcardview.library.CardView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; it is set to null by unbind, and that null marks
   * the binding as released.
   */
  private CartFragment target;

  @UiThread
  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

    // Each lookup throws instead of leaving a null field if the id is missing or the view has
    // another type, and the quoted field name appears in that error. The layout must therefore
    // contain every one of these ids.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvGotoShopping = Utils.findRequiredViewAsType(source, R.id.tv_goto_shopping, "field 'tvGotoShopping'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cvEmpty = Utils.findRequiredViewAsType(source, R.id.cv_empty, "field 'cvEmpty'", CardView.class);
    target.rlPayment = Utils.findRequiredViewAsType(source, R.id.rl_payment, "field 'rlPayment'", RelativeLayout.class);
    target.ivCheckAll = Utils.findRequiredViewAsType(source, R.id.iv_check_all, "field 'ivCheckAll'", ImageView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tvSum'", TextView.class);
    target.tvSumLabel = Utils.findRequiredViewAsType(source, R.id.tv_sum_label, "field 'tvSumLabel'", TextView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
    target.tvPostStatus = Utils.findRequiredViewAsType(source, R.id.tv_post_status, "field 'tvPostStatus'", TextView.class);
    target.tvSubtract = Utils.findRequiredViewAsType(source, R.id.tv_subtract, "field 'tvSubtract'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second call finds target already null and fails here, so a binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so once unbind starts the binding keeps no hold
    // on the fragment.
    this.target = null;

    // Nulling every view field lets the old views be collected while the fragment instance itself
    // lives on.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvGotoShopping = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.cvEmpty = null;
    target.rlPayment = null;
    target.ivCheckAll = null;
    target.tvPayment = null;
    target.tvSum = null;
    target.tvSumLabel = null;
    target.tvManage = null;
    target.tvPostStatus = null;
    target.tvSubtract = null;
  }
}
