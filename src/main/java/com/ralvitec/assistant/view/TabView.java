/*
 * Builds a vertically centred tab in code: a 24dp square icon above an 11sp title. Callers set the
 * title and the two icon resource ids. The selected state then drives both children: the title's
 * colour follows its ColorStateList, and the icon follows the setSelected override. An icon set
 * through setIcon stays until the next selection change that has a nonzero id to show.
 */
package com.ralvitec.assistant.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom tab indicator: an icon above a title, both built in code. When the tab host selects the
 * tab (setSelected) the icon swaps to its selected resource and the title turns blue.
 */
public class TabView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private int iconResNormal;
    private int iconResSelected;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The density turns dp into pixels; at density 2.0 the 5dp padding becomes 10 px and the
        // icon 48 by 48 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (5 * density);
        setPadding(0, padding, 0, padding);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams((int) (24 * density), (int) (24 * density)));
        titleView = new TextView(context);
        titleView.setTextSize(11);
        // The first state set matches while the view is selected and the empty set matches
        // otherwise; ViewGroup passes setSelected on to its children, so the title changes with
        // the tab.
        titleView.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#2498ff"), Color.parseColor("#999999")}));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setIconResNormal(int resId) {
        iconResNormal = resId;
    }

    public void setIconResSelected(int resId) {
        iconResSelected = resId;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Ids never set stay 0, so a tab without a selected or normal icon keeps whatever image it
        // already shows.
        int resId = selected ? iconResSelected : iconResNormal;
        if (resId != 0) {
            iconView.setImageResource(resId);
        }
    }
}
