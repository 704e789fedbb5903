/*
 * Assigns the eleven view fields of SettingsActivity from a root view and nulls them in unbind.
 * The one-argument constructor uses the activity's decor view, so the content view must already be
 * set when it runs, or the first required lookup throws.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

/**
 * Binds the views of SettingsActivity by id; a missing id or a view of another type throws at bind time.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the whole window as the search root, so ids are found wherever they sit in the view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The three switches must be SwitchCompat instances in the layout; a platform Switch with the
    // same id is not a SwitchCompat and fails the type check.
    target.swPush = Utils.findRequiredViewAsType(source, R.id.sw_push, "field 'swPush'", SwitchCompat.class);
    target.swPushSound = Utils.findRequiredViewAsType(source, R.id.sw_push_sound, "field 'swPushSound'", SwitchCompat.class);
    target.swPushShake = Utils.findRequiredViewAsType(source, R.id.sw_push_shake, "field 'swPushShake'", SwitchCompat.class);
    target.rlModifyPassword = Utils.findRequiredViewAsType(source, R.id.rl_modify_password, "field 'rlModifyPassword'", RelativeLayout.class);
    target.rlChangeMobile = Utils.findRequiredViewAsType(source, R.id.rl_change_mobile, "field 'rlChangeMobile'", RelativeLayout.class);
    target.rlClearCache = Utils.findRequiredViewAsType(source, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // target is nulled before the fields and acts as the bound flag, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity must not touch these fields until it is bound again.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.swPush = null;
    target.swPushSound = null;
    target.swPushShake = null;
    target.rlModifyPassword = null;
    target.rlChangeMobile = null;
    target.rlClearCache = null;
    target.tvCacheSize = null;
    target.rlAbout = null;
    target.tvLogout = null;
  }
}
