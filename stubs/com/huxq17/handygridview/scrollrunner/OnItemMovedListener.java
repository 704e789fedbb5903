/*
 * Stand-in for HandyGridView's com.huxq17.handygridview.scrollrunner.OnItemMovedListener, which no
 * registry here serves. The grid's adapter implements it.
 */
package com.huxq17.handygridview.scrollrunner;

public interface OnItemMovedListener {

    /**
     * The dragged item moved from one adapter position to another; the adapter reorders its data.
     */
    void onItemMoved(int from, int to);

    /**
     * A fixed item can neither be dragged nor be a drop target.
     */
    boolean isFixed(int position);
}
