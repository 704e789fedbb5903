/*
 * Checks DateUtil's formatting of millisecond times and reformatting of date strings, building
 * each time in the default time zone so the expected text matches local clock time.
 */
package com.ralvitec.assistant.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** The repair form's seven service days and the order lists' dates rest on these conversions. */
public class DateUtilTest {

    private static long localMillis(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Without clear(), the current moment's seconds and milliseconds would stay.
        c.clear();
        // Months are taken one-based, so 12 becomes Calendar's 11 for December.
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void dayWithWeekdayNamesEachDayOfTheWeek() {
        assertEquals("2026-12-13 周日", DateUtil.formatDateWithWeeks3(localMillis(2026, 12, 13, 10, 0)));
        assertEquals("2026-12-14 周一", DateUtil.formatDateWithWeeks3(localMillis(2026, 12, 14, 10, 0)));
        // At 23:59 the weekday must still follow that same date.
        assertEquals("2026-12-19 周六", DateUtil.formatDateWithWeeks3(localMillis(2026, 12, 19, 23, 59)));
        assertEquals("", DateUtil.getSeveralWeeks("周", 7));
    }

    @Test
    public void reformatsServerDatesAndKeepsEmptyOnes() {
        assertEquals("2026/12/01", DateUtil.getStringDateFormat("2026-12-01", "yyyy-MM-dd", "yyyy/MM/dd"));
        // An empty input gives an empty result, not an exception.
        assertEquals("", DateUtil.getStringDateFormat("", "yyyy-MM-dd", "yyyy/MM/dd"));
        assertEquals("2026.12.13 10:05",
                DateUtil.getDateToString2(localMillis(2026, 12, 13, 10, 5), "yyyy.MM.dd HH:mm"));
    }
}
