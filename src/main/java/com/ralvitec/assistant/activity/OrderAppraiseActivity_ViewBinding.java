/*
 * Fills the activity's annotated view fields with views found in a layout, and clears them again
 * later. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id under the given source and fails if a view is missing or has
 * another type. unbind sets every field back to null and may run only once.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.view.FitsRelativeLayout;
import com.bigman.wmzx.customcardview.library.CardView;

public class OrderAppraiseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private OrderAppraiseActivity target;

  /**
   * Uses the decor view as the search root, so this must run after the content view is set;
   * otherwise the required lookups fail.
   */
  @UiThread
  public OrderAppraiseActivity_ViewBinding(OrderAppraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup puts the field name in its error text, so a missing or wrongly typed id in the
   * layout reports which field failed.
   */
  @UiThread
  public OrderAppraiseActivity_ViewBinding(OrderAppraiseActivity target, View source) {
    this.target = target;

    // These ids must match the @BindView annotations in OrderAppraiseActivity; changing one side
    // without the other breaks binding at runtime.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FitsRelativeLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.llBadFace = Utils.findRequiredViewAsType(source, R.id.ll_bad_face, "field 'llBadFace'", LinearLayout.class);
    target.ivBadFace = Utils.findRequiredViewAsType(source, R.id.iv_bad_face, "field 'ivBadFace'", ImageView.class);
    target.tvBadFace = Utils.findRequiredViewAsType(source, R.id.tv_bad_face, "field 'tvBadFace'", TextView.class);
    target.llNormalFace = Utils.findRequiredViewAsType(source, R.id.ll_normal_face, "field 'llNormalFace'", LinearLayout.class);
    target.ivNormalFace = Utils.findRequiredViewAsType(source, R.id.iv_normal_face, "field 'ivNormalFace'", ImageView.class);
    target.tvNormalFace = Utils.findRequiredViewAsType(source, R.id.tv_normal_face, "field 'tvNormalFace'", TextView.class);
    target.llGoodFace = Utils.findRequiredViewAsType(source, R.id.ll_good_face, "field 'llGoodFace'", LinearLayout.class);
    target.ivGoodFace = Utils.findRequiredViewAsType(source, R.id.iv_good_face, "field 'ivGoodFace'", ImageView.class);
    target.tvGoodFace = Utils.findRequiredViewAsType(source, R.id.tv_good_face, "field 'tvGoodFace'", TextView.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.iv_star_1, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.iv_star_2, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.iv_star_3, "field 'ivStar3'", ImageView.class);
    target.ivStar4 = Utils.findRequiredViewAsType(source, R.id.iv_star_4, "field 'ivStar4'", ImageView.class);
    target.ivStar5 = Utils.findRequiredViewAsType(source, R.id.iv_star_5, "field 'ivStar5'", ImageView.class);
    target.tvShopAppraise = Utils.findRequiredViewAsType(source, R.id.tv_shop_appraise, "field 'tvShopAppraise'", TextView.class);
    target.tvSubmitAppraise = Utils.findRequiredViewAsType(source, R.id.tv_submit_appraise, "field 'tvSubmitAppraise'", TextView.class);
    target.cvLogistics = Utils.findRequiredViewAsType(source, R.id.cv_logistics, "field 'cvLogistics'", CardView.class);
    target.tvPeisongName = Utils.findRequiredViewAsType(source, R.id.tv_peisong_name, "field 'tvPeisongName'", TextView.class);
    target.tvPeisongLabel = Utils.findRequiredViewAsType(source, R.id.tv_peisong_label, "field 'tvPeisongLabel'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.cbNiming = Utils.findRequiredViewAsType(source, R.id.cb_niming, "field 'cbNiming'", CheckBox.class);
    target.etAppraise = Utils.findRequiredViewAsType(source, R.id.et_appraise, "field 'etAppraise'", EditText.class);
  }

  /**
   * Clears target before the fields, so a repeated call throws IllegalStateException instead of
   * running twice. After this, the activity's view fields are null, and any later access to them
   * fails. Subclasses must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderAppraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.rlTitleBar = null;
    target.ivBack = null;
    target.gridView = null;
    target.llBadFace = null;
    target.ivBadFace = null;
    target.tvBadFace = null;
    target.llNormalFace = null;
    target.ivNormalFace = null;
    target.tvNormalFace = null;
    target.llGoodFace = null;
    target.ivGoodFace = null;
    target.tvGoodFace = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivStar4 = null;
    target.ivStar5 = null;
    target.tvShopAppraise = null;
    target.tvSubmitAppraise = null;
    target.cvLogistics = null;
    target.tvPeisongName = null;
    target.tvPeisongLabel = null;
    target.tvShopName = null;
    target.cbNiming = null;
    target.etAppraise = null;
  }
}
