/*
 * Stand-in for com.bigman.wmzx.customcardview.library.CardView (bigmanLau/CardviewFix), which no
 * registry here serves. The app only finds it in layouts and shows, hides, enables and clicks it,
 * so it is a plain FrameLayout.
 */
package com.bigman.wmzx.customcardview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
