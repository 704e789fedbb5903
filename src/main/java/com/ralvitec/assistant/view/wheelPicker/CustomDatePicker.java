/*
 * Builds a bottom dialog in code: 取消 and 确定 above three DatePickerView wheels, each followed by
 * its unit label. The year wheel is filled once in the constructor. Month and day lists are
 * rebuilt on demand in the cascade year, then updateMonths, then updateDays, so only dates inside
 * the start and end bounds are offered. show sets the year and fills the month and day wheels;
 * before it only the year wheel has items. Wheel listeners rerun the cascade after each drag and
 * try to keep the month or day already chosen.
 */
package com.ralvitec.assistant.view.wheelPicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog with year, month and day wheels limited to the dates between startDate and
 * endDate (both yyyy-MM-dd). 确定 hands the picked date as yyyy-MM-dd to the ResultHandler.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private final ResultHandler handler;
    private final Dialog dialog;
    private final DatePickerView yearPicker;
    private final DatePickerView monthPicker;
    private final DatePickerView dayPicker;
    /** year, month (1-12), day of the start and end dates */
    private final int[] start;
    private final int[] end;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        start = parse(startDate);
        end = parse(endDate);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = button(context, "取消", density);
        TextView confirm = button(context, "确定", density);
        View space = new View(context);
        buttons.addView(cancel);
        // A zero-width view with weight 1 takes all spare width, pushing 取消 to the left edge and
        // 确定 to the right.
        buttons.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        buttons.addView(confirm);
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        yearPicker = wheel(context, wheels, "年");
        monthPicker = wheel(context, wheels, "月");
        dayPicker = wheel(context, wheels, "日");
        // The wheel row is a fixed 200dp high; each DatePickerView draws as many rows as fit in
        // that height.
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * density)));

        yearPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Passing the current month keeps it if the new year still allows it; otherwise
                // setData's reset to the first item stands. With start 2020-05-10 and 03 selected,
                // switching to 2020 gives months 05 to 12 and selects 05.
                updateMonths(monthPicker.getCurrentSelected());
            }
        });
        monthPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only the day list depends on the month, so the year and month wheels are left
                // alone here.
                updateDays(dayPicker.getCurrentSelected());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The month and day come from twoDigits and the year as listed, so 7 March 2021 is
                // handed over as 2021-03-07.
                handler.handle(yearPicker.getCurrentSelected() + "-" + monthPicker.getCurrentSelected() + "-"
                        + dayPicker.getCurrentSelected());
            }
        });

        // The click listeners read this field only when clicked, which happens after the
        // constructor has assigned it.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only root's white showing; bottom gravity
            // with full width makes the dialog sit as a sheet along the screen's lower edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        List<String> years = new ArrayList<>();
        // The range is inclusive, so 2018 to 2020 gives three years; a start year after the end
        // year leaves the list empty.
        for (int y = start[0]; y <= end[0]; y++) {
            years.add(String.valueOf(y));
        }
        yearPicker.setData(years);
    }

    private static TextView button(Context context, String text, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#2498ff"));
        int padding = (int) (14 * density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static DatePickerView wheel(Context context, LinearLayout parent, String unit) {
        DatePickerView picker = new DatePickerView(context);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView label = new TextView(context);
        label.setText(unit);
        label.setTextColor(Color.parseColor("#333333"));
        parent.addView(label);
        return picker;
    }

    /** Parses yyyy-MM-dd; anything else gives today. */
    private static int[] parse(String date) {
        try {
            // Taking the first 10 characters lets 2021-03-07 12:00 parse by its date part; strings
            // shorter than 10 characters or with non-numeric parts throw and fall back to today.
            String[] parts = date.trim().substring(0, 10).split("-");
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (Exception e) {
            Calendar now = Calendar.getInstance();
            return new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
        }
    }

    private static String twoDigits(int value) {
        // Locale.US keeps ASCII digits on any device locale, so 7 becomes 07 and matches the wheel
        // strings that setSelected(String) searches.
        return String.format(Locale.US, "%02d", value);
    }

    /** Fills the month wheel for the selected year and keeps the given month if it is still allowed. */
    private void updateMonths(String keep) {
        int year = Integer.parseInt(yearPicker.getCurrentSelected());
        // Months are cut only in the boundary years; with start 2020-05 and end 2020-08 both
        // bounds apply and the list is 05 to 08.
        int from = year == start[0] ? start[1] : 1;
        int to = year == end[0] ? end[1] : 12;
        List<String> months = new ArrayList<>();
        for (int m = from; m <= to; m++) {
            months.add(twoDigits(m));
        }
        monthPicker.setData(months);
        monthPicker.setSelected(keep);
        // The allowed days depend on the month just chosen, so the day list is rebuilt, keeping
        // the current day where possible.
        updateDays(dayPicker.getCurrentSelected());
    }

    /** Fills the day wheel for the selected year and month and keeps the given day if allowed. */
    private void updateDays(String keep) {
        int year = Integer.parseInt(yearPicker.getCurrentSelected());
        int month = Integer.parseInt(monthPicker.getCurrentSelected());
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time fields so getActualMaximum depends only on year and month;
        // Calendar months are zero-based, hence month - 1, and 2024-02 gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Days are cut only in the start or end month itself; with end 2021-03-15, March 2021
        // offers 01 to 15.
        int from = year == start[0] && month == start[1] ? start[2] : 1;
        int to = year == end[0] && month == end[1] ? end[2] : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int d = from; d <= to; d++) {
            days.add(twoDigits(d));
        }
        dayPicker.setData(days);
        dayPicker.setSelected(keep);
    }

    public void setIsLoop(boolean isLoop) {
        yearPicker.setIsLoop(isLoop);
        monthPicker.setIsLoop(isLoop);
        dayPicker.setIsLoop(isLoop);
    }

    /**
     * Opens the dialog on the given date (yyyy-MM-dd), clamped to the allowed range. The parent
     * view is not needed by the dialog; it is taken for the callers' show(time, root) calls.
     */
    public void show(String time, View parent) {
        int[] date = parse(time);
        // The year is clamped to the range and turned into an index from the start year; with 2018
        // to 2020, a date in 2025 selects index 2, that is 2020.
        int index = Math.min(Math.max(date[0], start[0]), end[0]) - start[0];
        yearPicker.setSelected(index);
        // updateMonths already rebuilds the days keeping the old day; the second call is what
        // selects the requested day.
        updateMonths(twoDigits(date[1]));
        updateDays(twoDigits(date[2]));
        dialog.show();
    }
}
