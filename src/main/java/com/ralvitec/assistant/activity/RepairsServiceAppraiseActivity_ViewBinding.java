/*
 * Binds the nine view fields of RepairsServiceAppraiseActivity, including the three rating bars,
 * the text input and the rounded staff picture, from a root view. unbind clears them again. The
 * one-argument constructor searches the activity window's decor view, so the content view must
 * already be set. unbind may be called once, and a second call throws.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the views of RepairsServiceAppraiseActivity by id; a missing id or a view of another type throws at bind time.
 */
public class RepairsServiceAppraiseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound, and null once unbind has run.
   */
  private RepairsServiceAppraiseActivity target;

  @UiThread
  public RepairsServiceAppraiseActivity_ViewBinding(RepairsServiceAppraiseActivity target) {
    // The decor view is the search root for all nine lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairsServiceAppraiseActivity_ViewBinding(RepairsServiceAppraiseActivity target, View source) {
    this.target = target;

    // The fields are written directly into the activity, so there they need at least package
    // access.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view must be a RoundedImageView from the rounded image view library, not a plain
    // ImageView.
    target.ivStaffImg = Utils.findRequiredViewAsType(source, R.id.iv_staff_img, "field 'ivStaffImg'", RoundedImageView.class);
    target.tvStaffName = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'tvStaffName'", TextView.class);
    // The three rating bars read by submit are bound here as RatingBar.
    target.rbSpeed = Utils.findRequiredViewAsType(source, R.id.rb_speed, "field 'rbSpeed'", RatingBar.class);
    target.rbQuality = Utils.findRequiredViewAsType(source, R.id.rb_quality, "field 'rbQuality'", RatingBar.class);
    target.rbAttitude = Utils.findRequiredViewAsType(source, R.id.rb_attitude, "field 'rbAttitude'", RatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairsServiceAppraiseActivity target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After clearing, any use of these views from the activity fails with a null.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.ivStaffImg = null;
    target.tvStaffName = null;
    target.rbSpeed = null;
    target.rbQuality = null;
    target.rbAttitude = null;
    target.etContent = null;
    target.tvSubmit = null;
  }
}
