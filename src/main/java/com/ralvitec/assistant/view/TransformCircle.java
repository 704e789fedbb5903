package com.ralvitec.assistant.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * The home banner (R.id.banner_main_alpha): a BGABanner whose item images can be clipped to
 * rounded corners.
 */
public class TransformCircle extends BGABanner {

    public TransformCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clips the item view to a rounded rectangle; the radius is in dp.
     */
    public void setClipViewCornerRadius(ImageView view, int radius) {
        // The radius is converted to pixels once: 8 dp at density 2.5 gives 20 px.
        final float radiusPx = radius * getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The view's current size is read on every call, so the rounded outline follows
                // later resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
        // Without this the outline only shapes the shadow, and the image is not clipped.
        view.setClipToOutline(true);
    }
}
