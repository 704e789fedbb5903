/*
 * Butter Knife binding for PropertyContactActivity. The constructor looks up each required view
 * under a root view and stores it in the activity's matching field. unbind clears those fields and
 * drops the held activity.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PropertyContactActivity_ViewBinding implements Unbinder {
    private PropertyContactActivity target;

    @UiThread
    public PropertyContactActivity_ViewBinding(PropertyContactActivity target) {
        // The single-argument form uses the window's decor view as the root, so every id is
        // searched across the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PropertyContactActivity_ViewBinding(PropertyContactActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or of another type, and the quoted
        // field name appears in that error.
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivPropertyCover = Utils.findRequiredViewAsType(source, R.id.iv_property_cover, "field 'ivPropertyCover'", RoundedImageView.class);
        target.tvPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'tvPropertyName'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvPropertyCompany = Utils.findRequiredViewAsType(source, R.id.tv_property_company, "field 'tvPropertyCompany'", TextView.class);
        target.tvPhone1 = Utils.findRequiredViewAsType(source, R.id.tv_phone1, "field 'tvPhone1'", TextView.class);
        target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tvPhone2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PropertyContactActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from keeping these views once the binding is
        // released.
        target.rlTitleBar = null;
        target.ivBack = null;
        target.ivPropertyCover = null;
        target.tvPropertyName = null;
        target.tvLocation = null;
        target.tvPropertyCompany = null;
        target.tvPhone1 = null;
        target.tvPhone2 = null;
    }
}
