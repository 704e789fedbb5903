/*
 * Stand-in for com.zrq.divider.Divider, which no registry here serves. Written from the app's
 * caller: Divider.builder().color(c).height(h).headerCount(n).build() gives an item decoration that
 * draws a line of that colour and height under every item of a vertical RecyclerView, except the
 * first n (header) items.
 */
package com.zrq.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class Divider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int mHeaderCount;

    private Divider(Builder builder) {
        mPaint.setColor(builder.color);
        mHeight = builder.height;
        mHeaderCount = builder.headerCount;
    }

    public static Builder builder() {
        return new Builder();
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && position >= mHeaderCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? mHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }

    public static class Builder {
        private int color;
        private int height;
        private int headerCount;

        public Builder color(@ColorInt int color) {
            this.color = color;
            return this;
        }

        /**
         * Line height in pixels.
         */
        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * The first headerCount items get no line.
         */
        public Builder headerCount(int headerCount) {
            this.headerCount = headerCount;
            return this;
        }

        public Divider build() {
            return new Divider(this);
        }
    }
}
