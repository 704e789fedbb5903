/*
 * Stand-in for HandyGridView's com.huxq17.handygridview.listener.IDrawer, which no registry here
 * serves.
 */
package com.huxq17.handygridview.listener;

import android.graphics.Canvas;

/**
 * Draws on the grid's canvas; width and height are the grid's size.
 */
public interface IDrawer {
    void onDraw(Canvas canvas, int width, int height);
}
