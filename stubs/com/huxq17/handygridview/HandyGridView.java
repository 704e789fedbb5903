/*
 * Stand-in for HandyGridView (com.huxq17.handygridview.HandyGridView), which no registry here serves.
 * Written from the app's callers: a GridView whose items can be dragged to reorder while it is in
 * TOUCH mode. Dragging over another item tells the adapter (an OnItemMovedListener) to move the
 * data and redraws the grid; fixed items stay where they are.
 */
package com.huxq17.handygridview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.huxq17.handygridview.listener.IDrawer;
import com.huxq17.handygridview.listener.OnItemCapturedListener;
import com.huxq17.handygridview.scrollrunner.OnItemMovedListener;

public class HandyGridView extends GridView {

    public enum MODE {
        /**
         * A touch on an item starts dragging it.
         */
        TOUCH,
        /**
         * Items are clicked and long-clicked as in a plain GridView.
         */
        LONG_PRESS,
        /**
         * No dragging.
         */
        NONE
    }

    private MODE mMode = MODE.LONG_PRESS;
    private OnItemMovedListener mItemMovedListener;
    private OnItemCapturedListener mItemCapturedListener;
    private IDrawer mDrawer;
    private boolean mDrawOverChildren;
    private int mCapturedPosition = INVALID_POSITION;

    public HandyGridView(Context context) {
        super(context);
    }

    public HandyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HandyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mItemMovedListener = adapter instanceof OnItemMovedListener ? (OnItemMovedListener) adapter : null;
    }

    public void setMode(MODE mode) {
        mMode = mode;
    }

    public boolean isTouchMode() {
        return mMode == MODE.TOUCH;
    }

    public boolean isNoneMode() {
        return mMode == MODE.NONE;
    }

    /**
     * Kept for the API; this grid lays items out as a plain GridView does.
     */
    public void setAutoOptimize(boolean autoOptimize) {
    }

    /**
     * Kept for the API; this grid does not scroll by itself while dragging.
     */
    public void setScrollSpeed(int scrollSpeed) {
    }

    public void setOnItemCapturedListener(OnItemCapturedListener listener) {
        mItemCapturedListener = listener;
    }

    /**
     * @param drawOverChildren true draws after the items, false before them
     */
    public void setDrawer(IDrawer drawer, boolean drawOverChildren) {
        mDrawer = drawer;
        mDrawOverChildren = drawOverChildren;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mDrawer != null && !mDrawOverChildren) {
            drawWithDrawer(canvas);
        }
        super.dispatchDraw(canvas);
        if (mDrawer != null && mDrawOverChildren) {
            drawWithDrawer(canvas);
        }
    }

    private void drawWithDrawer(Canvas canvas) {
        int save = canvas.save();
        mDrawer.onDraw(canvas, getWidth(), getHeight());
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mCapturedPosition != INVALID_POSITION
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            release();
            // The grid saw the press start, so it is cancelled rather than turned into a click.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        // Only TOUCH mode starts a drag here; in HandyGridView a long press on an item also starts
        // one in LONG_PRESS mode.
        if (mMode == MODE.TOUCH && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION && !isFixed(position)) {
                if (mCapturedPosition == INVALID_POSITION) {
                    capture(position);
                } else if (position != mCapturedPosition) {
                    moveTo(position);
                }
            }
            if (mCapturedPosition != INVALID_POSITION) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private boolean isFixed(int position) {
        return mItemMovedListener != null && mItemMovedListener.isFixed(position);
    }

    private void capture(int position) {
        mCapturedPosition = position;
        View view = getChildAt(position - getFirstVisiblePosition());
        if (mItemCapturedListener != null && view != null) {
            mItemCapturedListener.onItemCaptured(view, position);
        }
    }

    private void moveTo(int position) {
        if (mItemMovedListener == null) {
            return;
        }
        mItemMovedListener.onItemMoved(mCapturedPosition, position);
        mCapturedPosition = position;
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    private void release() {
        int position = mCapturedPosition;
        mCapturedPosition = INVALID_POSITION;
        View view = getChildAt(position - getFirstVisiblePosition());
        if (mItemCapturedListener != null && view != null) {
            mItemCapturedListener.onItemReleased(view, position);
        }
    }
}
