/*
 * Converts between formatted date strings, epoch milliseconds or seconds, and Chinese display
 * labels such as 周一 or 3小时前. Most methods build a new SimpleDateFormat into the one static field
 * and use it at once, so a call never depends on the pattern an earlier call left there, though
 * concurrent calls share that field. Parse failures are printed and replaced by a fallback value
 * instead of being thrown. Weekday labels come from getWeekInt, which gives 0 for Sunday through 6
 * for Saturday, passed to getSeveralWeeks.
 */
package com.ralvitec.assistant.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间日期的操作类
 */
public class DateUtil {

    /****时间转换问题********************************************************************/

    private static SimpleDateFormat dateFormat;

    /**
     * Parses "yyyy年MM月dd日" text to milliseconds at midnight in the default time zone; if parsing
     * fails, date keeps its initial value, so the current time is returned instead.
     */
    public static long getStringToDate(String string) {
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date();
        try {
            date = dateFormat.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
    /**
     * Same fallback for the full "yyyy-MM-dd HH:mm:ss" form that formatDateWithWeeks and
     * formatDateWithWeeks1 read.
     */
    public static long getStringToDate3(String string) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = dateFormat.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
    /**
     * Minute-precision variant read by formatDateWithWeeks2.
     */
    public static long getStringToDate2(String string) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        try {
            date = dateFormat.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String getDateToString(long millSec) {
        Date date = new Date(millSec);
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return dateFormat.format(date);
    }

    public static String getDateToString2(long millSec, String pattern) {
        Date date = new Date(millSec * 1);
        dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    public static String getDateToString4(long millSec, String pattern) {
        Date date = new Date(millSec * 1);
        dateFormat = new SimpleDateFormat(pattern);
        // Hour and minute come from the Date getters in the default time zone and are zero-padded
        // by hand, so 9:05 prints as "09:05" after the pattern's text.
        int hour = date.getHours();
        int minute = date.getMinutes();

        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";

        return dateFormat.format(date) + " " + hourStr + ":" + minuteStr;
    }

    public static String getCurrentDate() {
        Date date = new Date();

        dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        return dateFormat.format(date);
    }

    public static String getCurrentDate(String pattern) {
        Date date = new Date();
        dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    public static String getDateToString(long millSec, String pattern) {
        Date date = new Date(millSec);
        dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    public static String getDateToString3(long millSec, String pattern) {
        Date date = new Date(millSec * 1);
        dateFormat = new SimpleDateFormat(pattern);
        // Unlike getDateToString4, the hour is not padded and the minutes always show as 00, so
        // 9:40 prints as "9:00" after two spaces.
        return dateFormat.format(date) + "  " + date.getHours() + ":00";
    }

    public static String getLastRefreshDate(String pattern) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Same padding as getDateToString4, applied to the current time.
        int hour = date.getHours();
        int minute = date.getMinutes();
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";

        return sdf.format(date) + " " + hourStr + ":" + minuteStr;
    }

    public static int getWeekInt(long milliSec) {
        Calendar c = Calendar.getInstance();

        c.setTimeInMillis(milliSec);
        // Calendar numbers Sunday 1 and Saturday 7; subtracting 1 gives the 0 to 6 range
        // getSeveralWeeks expects.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static String getSeveralWeeks(String preWord, int week) {
        String weeks = "";
        switch (week) {
            case 1:
                weeks = preWord + "一";
                break;
            case 2:
                weeks = preWord + "二";
                break;
            case 3:
                weeks = preWord + "三";
                break;
            case 4:
                weeks = preWord + "四";
                break;
            case 5:
                weeks = preWord + "五";
                break;
            case 6:
                weeks = preWord + "六";
                break;
            case 0:
                weeks = preWord + "日";
                break;
            // Any value outside 0 to 6 returns an empty string, dropping preWord as well.
            default:
                break;
        }
        return weeks;
    }

    public static String formatDateWithWeeks(String string) {
        // Reads the full seconds form, then prints month and day followed by the weekday label in
        // parentheses, such as "(周二)".
        long milliSec = getStringToDate3(string);
        Date date = new Date(milliSec);
        dateFormat = new SimpleDateFormat("MM-dd");
        return dateFormat.format(date) + " (" + getSeveralWeeks("周", getWeekInt(milliSec)) + ")";
    }
    public static String formatDateWithWeeks1(String string) {
        long milliSec = getStringToDate3(string);
        Date date = new Date(milliSec);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date) + " (" + getSeveralWeeks("周", getWeekInt(milliSec)) + ")";
    }

    /**
     * Input is minute-precision; the same instant is formatted twice, as MM-dd and as HH:mm, with
     * the weekday label between them.
     */
    public static String formatDateWithWeeks2(String string) {
        long milliSec = getStringToDate2(string);
        Date date = new Date(milliSec);
        dateFormat = new SimpleDateFormat("MM-dd");
        String md = dateFormat.format(date);
        dateFormat = new SimpleDateFormat("HH:mm");
        String hm = dateFormat.format(date);
        return md + " " + getSeveralWeeks("周", getWeekInt(milliSec)) + " " + hm;
    }

    public static String formatDateWithWeeks3(long milliSec) {
        Date date = new Date(milliSec);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date) + " " + getSeveralWeeks("周", getWeekInt(milliSec));
    }

    public static long getTimeStamp(String string, String pattern) {
        SimpleDateFormat sdfs = new SimpleDateFormat(pattern);
        long strToDate = 0;
        try {
            strToDate = sdfs.parse(string).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Keeps the first 10 digits to turn milliseconds into seconds; this only holds for
        // 13-digit values, and a failed parse returns 0 above.
        strToDate = Long.parseLong(String.valueOf(strToDate).substring(0, 10));
        return strToDate;
    }

    public static boolean compareTime(String s) {
        long time = System.currentTimeMillis();
        // "HH" is the 24-hour field, so "13:00" is read as 1 p.m.; the
        // seconds are scaled back to milliseconds for the comparison.
        return getTimeStamp(s, "yyyy/MM/dd HH:mm") * 1000 > time;
    }

    /**
     * 标准时间
     */
    public static String getStandardDate(long timesamp) {

        StringBuffer sb = new StringBuffer();

        // t holds the given instant and c the current one, both read as milliseconds; only their
        // years are compared here.
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(timesamp * 1l);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() * 1l);

        if (t.get(Calendar.YEAR) != c.get(Calendar.YEAR)) { //不同年

            sb.append(getDateToString2(timesamp, "yyyy-MM-dd HH:mm"));

        } else {

            //当前时间 - 传入时间
            long time = System.currentTimeMillis() - timesamp;

            //秒  向上取整
            double ceil = Math.ceil(time / 1000);
            // After this division by 60, a further division by 1000 yields whole minutes and
            // another by 60 whole hours; 45 minutes back gives 2,700,000 ms, then 45,000, so min
            // is 45 and the label is 30分钟前.
            time /= 60;

            long min = (long) Math.floor(time / 1000f);//向下取整
            int hou = (int) Math.floor(time / 60 / 1000f);//向下取整
            double ceil2 = Math.ceil(time / 24 / 60 / 60 / 1000f);//向上取整

            // A timestamp in the future gives a negative min and shows 刚刚; three hours back gives
            // min 180 and hou 3, reaching 3小时前.
            if (min <= 30) {
                sb.append("刚刚");
            } else if (min > 30 && min <= 60) {
                sb.append("30分钟前");
            } else if (hou >= 1 && hou < 24) {
                sb.append(hou + "小时前");
            } else if (hou >= 24) {
                // From 24 hours back within the same year, the label switches to month, day and
                // time.
                sb.append(getDateToString2(timesamp, "MM-dd HH:mm"));
            }
        }

        return sb.toString();
    }

    public static String getStringDateFormat(String strOld, String oldFormat, String newFormat) {

        String s = "";
        // Empty or null input returns "" without parsing.
        if (TextUtils.isEmpty(strOld)) {
            return s;
        } else {
            dateFormat = new SimpleDateFormat(oldFormat);
            Date date = new Date();
            try {
                // On a parse failure date stays at the current time, so the current time is what
                // gets reformatted into newFormat.
                date = dateFormat.parse(strOld);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            dateFormat = new SimpleDateFormat(newFormat);
            s = dateFormat.format(date);
        }
        return s;
    }

}
