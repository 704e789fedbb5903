/*
 * Stand-in for PLDroidPlayer's com.pili.pldroid.player.widget.PLVideoTextureView, which no registry
 * here serves (it is a native player). It renders nothing; it keeps what VideoActivity sets so the
 * screen's code runs.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PLVideoTextureView extends FrameLayout {

    private String mVideoPath;
    private int mDisplayOrientation;
    private int mDisplayAspectRatio;
    private boolean mPlaying;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    /**
     * @param degree 0, 90, 180 or 270
     */
    public void setDisplayOrientation(int degree) {
        mDisplayOrientation = degree;
    }

    public void setDisplayAspectRatio(int ratio) {
        mDisplayAspectRatio = ratio;
    }

    public void start() {
        // Only marks the view as playing, unlike PLDroidPlayer, whose start() begins playing the
        // set path.
        mPlaying = true;
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
