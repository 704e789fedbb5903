/*
 * Draws a list of strings as a wheel in onDraw and moves the selection in onTouchEvent. Both share
 * currentSelected and moveLen, the selected row's pixel offset from the centre. While dragging,
 * moveLen stays within half an item of 0, and release resets it to 0. In loop mode indices wrap
 * past either end; otherwise dragging stops at the first and last items. setData resets to the
 * first item, and setSelected by index or text ignores values not in the list.
 */
package com.ralvitec.assistant.view.wheelPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of strings. The selected item is drawn large in the middle, its neighbours
 * smaller and fainter above and below. Dragging moves the selection one item per item height; on
 * release the wheel settles on the nearest item and the listener gets its text.
 */
public class DatePickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text);
    }

    private List<String> dataList = new ArrayList<>();
    private int currentSelected;
    private OnSelectListener selectListener;
    private boolean loop = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Updated on every move, so each move event adds only the distance since the previous event.
     */
    private float lastDownY;
    /** Drag offset of the selected item from the centre, in pixels. */
    private float moveLen;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setData(List<String> data) {
        // The given list object itself is kept, and a null list becomes empty.
        dataList = data == null ? new ArrayList<String>() : data;
        currentSelected = 0;
        moveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < dataList.size()) {
            currentSelected = selected;
            moveLen = 0;
            invalidate();
        }
    }

    /**
     * Selects the item equal to the given text; does nothing when the list has no such item.
     */
    public void setSelected(String text) {
        setSelected(dataList.indexOf(text));
    }

    public String getCurrentSelected() {
        // Returns null while the list is empty.
        return dataList.isEmpty() ? null : dataList.get(currentSelected);
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    private float itemHeight() {
        // Row spacing and the drag distance that moves the selection by one item.
        return 36 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = dataList.size();
        if (size == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // A row this far from the centre gets scale 0, the smallest and faintest text.
        float maxDistance = getHeight() / 2f + itemHeight();
        // Rows drawn on each side of the centre; 200dp high with 36dp rows gives 200/36 = 5, then
        // 5/2 + 1 = 3, so i runs from -3 to 3.
        int visible = (int) (getHeight() / itemHeight()) / 2 + 1;
        for (int i = -visible; i <= visible; i++) {
            int index = currentSelected + i;
            if (loop) {
                // The double modulo maps negative indices too: index -1 in a 12-item list becomes
                // 11.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // With 3 items, rows with |i| of 2 or more are skipped, so only rows -1, 0 and 1 are
            // drawn.
            if (loop && Math.abs(i) * 2 >= size + 1) {
                // a short list would show an item twice
                continue;
            }
            float y = centerY + i * itemHeight() + moveLen;
            // At 200dp height maxDistance is 136dp; a row 36dp off centre gets scale 1 - 36/136 ≈
            // 0.735, so text about 16.4dp and alpha 208.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / maxDistance);
            paint.setTextSize((12 + 6 * scale) * density);
            paint.setColor(Color.argb((int) (80 + 175 * scale), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The ascent is negative, so subtracting half of ascent + descent moves the baseline
            // down until the glyphs are centred on y.
            canvas.drawText(dataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = event.getY();
                // Stops the parent from taking over the vertical drag as a scroll of its own.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastDownY;
                lastDownY = event.getY();
                int size = dataList.size();
                // dragging down brings the previous item into the middle, dragging up the next
                while (moveLen > itemHeight() / 2) {
                    // Without looping, the offset is pinned at half an item at the first item, so
                    // the wheel cannot be pulled past that end.
                    if (!loop && currentSelected == 0) {
                        moveLen = itemHeight() / 2;
                        break;
                    }
                    // Adding size before the modulo keeps the result non-negative; at density 2 a
                    // moveLen of 50 px selects the previous item and leaves -22 px.
                    currentSelected = (currentSelected - 1 + size) % size;
                    moveLen -= itemHeight();
                }
                while (moveLen < -itemHeight() / 2) {
                    if (!loop && currentSelected == size - 1) {
                        moveLen = -itemHeight() / 2;
                        break;
                    }
                    currentSelected = (currentSelected + 1) % size;
                    moveLen += itemHeight();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The selection already moved during the drag and the offset stays within half an
                // item, so zeroing it snaps to the nearest row; the listener fires on every
                // release or cancel, even if nothing changed.
                moveLen = 0;
                invalidate();
                if (selectListener != null) {
                    selectListener.onSelect(getCurrentSelected());
                }
                break;
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }
}
