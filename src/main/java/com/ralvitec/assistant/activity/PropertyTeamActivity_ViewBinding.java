/*
 * Binds the title bar, back button, team picture and grid fields of PropertyTeamActivity from a
 * root view, and clears them on unbind. The one-argument constructor uses the window's decor view,
 * so the content view must be set first. unbind may run once, and a second call throws.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

/**
 * Binds the views of PropertyTeamActivity by id; a missing id or a view of another type throws at bind time.
 */
public class PropertyTeamActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound, and null once unbind has run.
   */
  private PropertyTeamActivity target;

  @UiThread
  public PropertyTeamActivity_ViewBinding(PropertyTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyTeamActivity_ViewBinding(PropertyTeamActivity target, View source) {
    this.target = target;

    // The fields are assigned directly from this class, so in the activity they must not be
    // private.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTeamImg = Utils.findRequiredViewAsType(source, R.id.iv_team_img, "field 'ivTeamImg'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyTeamActivity target = this.target;
    // A null target means unbind already ran, so this call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.ivTeamImg = null;
    target.gridView = null;
  }
}
