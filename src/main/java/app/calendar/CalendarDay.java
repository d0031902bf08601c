/*
 * Holds a calendar cell's year, month and day, with the month running from 1 to 12 as in Joda. It
 * also records whether the day falls in the month being shown.
 */
package app.calendar;

import org.joda.time.DateTime;

/**
 * 日历需用日期
 * 精度设计到天
 */
public class CalendarDay {

    public int year;
    public int month;
    public int day;
    public boolean inMonth;

    public CalendarDay(int year, int month, int day, boolean inMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.inMonth = inMonth;
        // The millis value is thrown away, but Joda rejects invalid fields here, so a day such as
        // month 2, day 30 fails at construction.
        new DateTime(year, month, day, 0, 0).getMillis();
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public boolean isInMonth() {
        return inMonth;
    }
}
