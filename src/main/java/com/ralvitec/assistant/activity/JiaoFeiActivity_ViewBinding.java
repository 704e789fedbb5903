/*
 * Butter Knife binding for JiaoFeiActivity: the constructor looks up each bound view in the source
 * view and assigns it to the matching activity field, and unbind sets those fields back to null.
 * findRequiredViewAsType throws if an id is missing or the view has the wrong class, and names the
 * field in its message. The one-argument constructor uses the window's decor view as the source.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

public class JiaoFeiActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private JiaoFeiActivity target;

  @UiThread
  public JiaoFeiActivity_ViewBinding(JiaoFeiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaoFeiActivity_ViewBinding(JiaoFeiActivity target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", Button.class);
    target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.iv_photo1, "field 'ivPhoto1'", ImageView.class);
    target.etHy = Utils.findRequiredViewAsType(source, R.id.et_hy, "field 'etHy'", TextView.class);
    target.etJfje = Utils.findRequiredViewAsType(source, R.id.et_jfje, "field 'etJfje'", TextView.class);
    target.etQiyeN = Utils.findRequiredViewAsType(source, R.id.et_qiye_n, "field 'etQiyeN'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaoFeiActivity target = this.target;
    // A second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvComplete = null;
    target.ivPhoto1 = null;
    target.etHy = null;
    target.etJfje = null;
    target.etQiyeN = null;
  }
}
