/*
 * Binds ConfirmOrderActivity's annotated views by looking each id up under a source view and
 * writing the result straight into the activity's package-visible fields, then clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the source, so the
 * activity's layout must already be set when it runs. unbind works once; a second call throws.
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
import com.bigman.wmzx.customcardview.library.CardView;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is missing or the view
    // has another type.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.rlNoAddress = Utils.findRequiredViewAsType(source, R.id.rl_no_address, "field 'rlNoAddress'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.cvAddress = Utils.findRequiredViewAsType(source, R.id.cv_address, "field 'cvAddress'", CardView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvShopPost = Utils.findRequiredViewAsType(source, R.id.tv_shop_post, "field 'tvShopPost'", TextView.class);
    target.tvUserPost = Utils.findRequiredViewAsType(source, R.id.tv_user_post, "field 'tvUserPost'", TextView.class);
    target.tvPostPrice = Utils.findRequiredViewAsType(source, R.id.tv_post_price, "field 'tvPostPrice'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target marks the binding as cleared, so the check here rejects any repeat call.
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code touching them after unbind sees
    // null rather than the old views.
    target.root = null;
    target.rlTitleBar = null;
    target.ivBack = null;
    target.listView = null;
    target.rlAddress = null;
    target.rlNoAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.cvAddress = null;
    target.tvSubmit = null;
    target.tvPrice = null;
    target.tvShopPost = null;
    target.tvUserPost = null;
    target.tvPostPrice = null;
    target.ivArrow = null;
  }
}
