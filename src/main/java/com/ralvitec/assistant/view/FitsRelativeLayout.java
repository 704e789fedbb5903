package com.ralvitec.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root RelativeLayout of the order appraisal screen.
 */
public class FitsRelativeLayout extends RelativeLayout {

    public FitsRelativeLayout(Context context) {
        super(context);
    }

    public FitsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
