/*
 * Stand-in for HandyGridView's com.huxq17.handygridview.listener.OnItemCapturedListener, which no
 * registry here serves.
 */
package com.huxq17.handygridview.listener;

import android.view.View;

/**
 * Told when an item is picked up for dragging and when it is let go.
 */
public interface OnItemCapturedListener {

    void onItemCaptured(View v, int position);

    void onItemReleased(View v, int position);
}
