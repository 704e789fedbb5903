package com.ralvitec.assistant.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Wrapper around a PopupWindow showing an inflated layout. Subclasses fill in three steps:
 * initView() (find and set up the views), initEvent() (set the listeners) and initWindow()
 * (window settings and the dismiss listener), run in that order.
 *
 * The steps run once, lazily, on the first call of getContentView(), getPopupWindow() or
 * showAtLocation(), not from the constructor. Fields that a subclass declares with an initializer
 * (e.g. {@code String cityName = "";}) or sets in its own constructor after super(...) (e.g.
 * HousePublishPopupWindow's mode and tabIndex) are only assigned after this constructor returns,
 * so running the steps here would see them unset (or have them overwritten afterwards). Every
 * caller touches getPopupWindow() or showAtLocation() right after building the popup, so the
 * steps still run before the popup is configured or shown.
 */
public class CommonPopupWindow {
    protected Context context;
    protected View contentView;
    protected PopupWindow mInstance;
    private boolean initialized;

    public CommonPopupWindow(Context context, int layoutId, int width, int height) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        mInstance = new PopupWindow(contentView, width, height, true);
    }

    private void ensureInitialized() {
        if (initialized) {
            return;
        }
        // Set first: the steps themselves call getContentView() and getPopupWindow().
        initialized = true;
        initView();
        initEvent();
        initWindow();
    }

    protected void initView() {
    }

    protected void initEvent() {
    }

    /**
     * Focusable and touchable outside, with a (transparent) background so that a tap outside or
     * the back key dismisses the popup.
     */
    protected void initWindow() {
        mInstance.setFocusable(true);
        mInstance.setOutsideTouchable(true);
        mInstance.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public View getContentView() {
        ensureInitialized();
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        ensureInitialized();
        return mInstance;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        ensureInitialized();
        mInstance.showAtLocation(parent, gravity, x, y);
    }
}
