/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.TextureMapView, which no registry here
 * serves (the real map is rendered natively). It renders nothing. Like the real view it has the map
 * surface as child 0 and the logo as child 1, which the app's screens look up; getMap() gives the
 * BaiduMap that keeps overlays and status.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TextureMapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap();

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new ImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * There is no scale bar to show or hide.
     */
    public void showScaleControl(boolean show) {
    }

    /**
     * There are no zoom buttons to show or hide.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * There is no native map to release.
     */
    public void onDestroy() {
    }
}
