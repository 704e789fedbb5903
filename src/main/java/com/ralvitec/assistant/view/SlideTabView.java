package com.ralvitec.assistant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tab titles bound to a ViewPager, with an indicator line under the current title that
 * follows the pager while it scrolls. Tapping a title shows its page. Each title is the view's
 * width divided by maxCount (all titles share the width when maxCount is not set); with more
 * titles than fit, the row scrolls. Colours are given as colour resource ids.
 */
public class SlideTabView extends HorizontalScrollView {
    private final LinearLayout tabContainer;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int currColor = Color.parseColor("#2498ff");
    private int noCurrColor = Color.parseColor("#666666");
    private int txtSizeNormal = 14;
    private int txtSizeSelected = 16;
    private boolean bold = true;
    private float maxCount;
    private int lineMargin = -1;
    private int tabWidth;
    private int current;
    private float offset;

    public SlideTabView(Context context) {
        this(context, null);
    }

    public SlideTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabContainer = new LinearLayout(context);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        linePaint.setColor(currColor);
    }

    public void setCurrColor(int colorRes) {
        currColor = getResources().getColor(colorRes);
    }

    public void setNoCurrColor(int colorRes) {
        noCurrColor = getResources().getColor(colorRes);
    }

    public void setOffLineColor(int colorRes) {
        linePaint.setColor(getResources().getColor(colorRes));
    }

    /** Background colour from a colour resource id. */
    public void setBackground(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    /** In sp. */
    public void setTxtSizeNormal(int size) {
        txtSizeNormal = size;
    }

    /** In sp. */
    public void setTxtSizeSelected(int size) {
        txtSizeSelected = size;
    }

    /** Whether the current title is bold. */
    public void setBold(boolean bold) {
        this.bold = bold;
    }

    /** How many titles fit across the view, e.g. 4.2 shows four and a part of the fifth. */
    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    /** Inset of the indicator line from each side of its title, in px. */
    public void setLineMargin(int lineMargin) {
        this.lineMargin = lineMargin;
    }

    public void initTab(List<String> titles, final ViewPager viewPager) {
        tabContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        current = viewPager.getCurrentItem();
        offset = 0;
        updateTitles();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                offset = 0;
                updateTitles();
                smoothScrollTo(Math.max(0, (position - 1) * tabWidth), 0);
            }
        });
        requestLayout();
    }

    private void updateTitles() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            boolean selected = i == current;
            tab.setTextColor(selected ? currColor : noCurrColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? txtSizeSelected : txtSizeNormal);
            tab.setTypeface(selected && bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = tabContainer.getChildCount();
        float perScreen = maxCount > 0 ? maxCount : count;
        if (perScreen > 0) {
            tabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) / perScreen);
            for (int i = 0; i < count; i++) {
                tabContainer.getChildAt(i).getLayoutParams().width = tabWidth;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (tabContainer.getChildCount() == 0 || tabWidth == 0) {
            return;
        }
        int margin = lineMargin >= 0 ? lineMargin : tabWidth / 4;
        float left = (current + offset) * tabWidth + margin;
        float right = left + tabWidth - 2 * margin;
        float bottom = getHeight();
        canvas.drawRect(left, bottom - 2 * density, right, bottom, linePaint);
    }
}
