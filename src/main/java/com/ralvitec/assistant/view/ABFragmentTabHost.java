package com.ralvitec.assistant.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The main screen's tab host (R.id.tabhost in activity_main): the support library's
 * FragmentTabHost.
 */
public class ABFragmentTabHost extends FragmentTabHost {

    public ABFragmentTabHost(Context context) {
        super(context);
    }

    public ABFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
