/*
 * Turns epoch-millisecond timestamps and durations into display strings, and parses a clock string
 * back into milliseconds. All methods are static and keep no state; formatSmartDate falls back to
 * formatTimeAgo for anything under a day, and formatTime and formatDuration only delegate. The
 * date formatters that choose a pattern by year or age read the current time from new DateTime(),
 * so their output follows the device clock and default time zone. Localized units and patterns
 * come from string resources through the passed Context, while the other formats are fixed Joda
 * patterns.
 */
package app.util;

import android.content.Context;

import com.sylefen.manager_puyi.R;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Seconds;
import org.joda.time.Years;

public class TimeUtils {

    /**
     * Counts whole elapsed years, months, days, hours, minutes and seconds from time up to now and
     * reports only the largest non-zero unit, followed by that unit's string resource. Each Joda
     * count truncates, so 90 minutes gives h = 1 and the result is "1" plus time_utils_008. A
     * future time makes every count zero or negative and falls through to time_utils_011.
     */
    public static String formatTimeAgo(Context context, long time) {
        DateTime now = new DateTime();
        DateTime date = new DateTime(time);
        long s = Seconds.secondsBetween(date, now).getSeconds();
        long m = Minutes.minutesBetween(date, now).getMinutes();
        long h = Hours.hoursBetween(date, now).getHours();
        long d = Days.daysBetween(date, now).getDays();
        long mm = Months.monthsBetween(date, now).getMonths();
        long y = Years.yearsBetween(date, now).getYears();
        if (y > 0) {
            return y + context.getString(R.string.time_utils_005);
        } else if (mm > 0) {
            return mm + context.getString(R.string.time_utils_006);
        } else if (d > 0) {
            return d + context.getString(R.string.time_utils_007);
        } else if (h > 0) {
            return h + context.getString(R.string.time_utils_008);
        } else if (m > 0) {
            return m + context.getString(R.string.time_utils_009);
        } else {
            // Between 31 and 59 seconds the count is shown; 30 seconds or less uses the fixed
            // string without a number.
            if (s > 30) {
                return s + context.getString(R.string.time_utils_010);
            } else {
                return context.getString(R.string.time_utils_011);
            }
        }
    }

    /**
     * Under 24 hours old, and also for any future time because the difference is then negative,
     * the relative text from formatTimeAgo is used. Otherwise a month-day pattern is used, with
     * the year added only when appendYear is set and the year differs from the current one.
     */
    public static String formatSmartDate(Context context, long time, boolean appendYear) {
        DateTime now = new DateTime();
        DateTime date = new DateTime(time);
        // The product is 86,400,000 ms, which fits in an int before widening for the long
        // comparison.
        if (now.getMillis() - date.getMillis() < 24 * 60 * 60 * 1000) {
            return formatTimeAgo(context, time);
        }
        if (appendYear) {
            return date.toString((new DateTime().getYear() == date.getYear()) ? "MM-dd" : "yyyy-MM-dd");
        } else {
            return date.toString("MM-dd");
        }
    }

    /**
     * Formats a millisecond duration as HH:mm:ss with two-digit fields, prefixed by a day count
     * and time_utils_001 once it reaches a day. Sub-second remainders are dropped, and zero or
     * negative input gives 00:00:00. Example: 90,061,000 ms is 90,061 s, so d=1, h=1, m=1, s=1,
     * giving "1 " + resource + " 01:01:01".
     */
    public static String formatClockDuration(Context context, long time) {

        long seconds = time / 1000L;
        if (seconds <= 0) {
            return "00:00:00";
        }
        // seconds
        long s = seconds % 60L;
        // minutes
        long m = seconds / 60L % 60L;
        // hours
        long h = seconds / 60L / 60L % 24L;
        // days
        long d = seconds / 24L / 60L / 60L;
        StringBuilder buffer = new StringBuilder();
        if (d > 0) {
            buffer.append(d).append(" " + context.getString(R.string.time_utils_001) + " ");
        }
        // Hours wrap at 24 because whole days go into d, so h stays in 0..23 and needs at most two
        // digits.
        if (h > 9) {
            buffer.append(h);
        } else {
            buffer.append(0).append(h);
        }
        buffer.append(":");
        if (m > 9) {
            buffer.append(m);
        } else {
            buffer.append(0).append(m);
        }
        buffer.append(":");
        if (s > 9) {
            buffer.append(s);
        } else {
            buffer.append(0).append(s);
        }
        return buffer.toString();
    }

    /**
     * Always the 24-hour clock in the default zone, with no date part.
     */
    public static String formatHourMinute(long time) {
        return new DateTime(time).toString("HH:mm");
    }

    /**
     * The year is shown only when the timestamp lies outside the current calendar year.
     */
    public static String formatDotDate(long time) {
        DateTime now = new DateTime();
        DateTime date = new DateTime(time);
        if (now.getYear() == date.getYear()) {
            return date.toString("MM.dd");
        } else {
            return date.toString("yyyy.MM.dd");
        }
    }

    /**
     * Same year rule as formatDotDate, but both patterns are read from string resources; each must
     * be a valid Joda pattern, or toString throws IllegalArgumentException.
     */
    public static String formatLocalizedDate(Context context, long time) {
        DateTime now = new DateTime();
        DateTime date = new DateTime(time);
        if (now.getYear() == date.getYear()) {
            return date.toString(context.getString(R.string.time_utils_014));
        } else {
            return date.toString(context.getString(R.string.time_utils_015));
        }
    }

    public static String formatDotDateTime(long time) {
        DateTime now = new DateTime();
        DateTime date = new DateTime(time);
        if (now.getYear() == date.getYear()) {
            return date.toString("MM.dd HH:mm");
        } else {
            return date.toString("yyyy.MM.dd HH:mm");
        }
    }

    public static String formatDashDateTime(long time) {
        DateTime now = new DateTime();
        DateTime date = new DateTime(time);
        if (now.getYear() == date.getYear()) {
            return date.toString("MM-dd HH:mm");
        } else {
            return date.toString("yyyy-MM-dd HH:mm");
        }
    }

    /**
     * Three levels of detail: time only for today, month-day and time for another day this year,
     * full date and time for another year. Year and day-of-year are compared together because
     * day-of-year alone repeats every year.
     */
    public static String formatSmartDateTime(long time) {
        DateTime now = new DateTime();
        DateTime date = new DateTime(time);
        if (now.getYear() == date.getYear()) {
            if (now.getDayOfYear() == date.getDayOfYear()) {
                return date.toString("HH:mm");
            } else {
                return date.toString("MM-dd HH:mm");
            }
        } else {
            return date.toString("yyyy-MM-dd HH:mm");
        }
    }

    public static String formatDashDate(long time) {
        DateTime now = new DateTime();
        DateTime date = new DateTime(time);
        if (now.getYear() == date.getYear()) {
            return date.toString("MM-dd");
        } else {
            return date.toString("yyyy-MM-dd");
        }
    }

    /**
     * 根据年份显示不同的日期格式
     *
     * @return 不带时间
     */
    public static String formatYearAwareDate(Context context, long time) {
        DateTime now = new DateTime();
        DateTime date = new DateTime(time);
        // Uses time_utils_016 for the current year and time_utils_017 otherwise; like
        // formatLocalizedDate, each must hold a Joda pattern.
        if (now.getYear() == date.getYear()) {
            return date.toString(context.getString(R.string.time_utils_016));
        } else {
            return date.toString(context.getString(R.string.time_utils_017));
        }
    }

    /**
     * A shorter clock than formatClockDuration: mm:ss below an hour, a two-digit hour in front
     * once hours appear, and the day prefix once a day is reached. Example: 125,000 ms gives 02:05
     * and 3,725,000 ms gives 01:02:05; zero or negative input gives 00:00.
     */
    public static String formatElapsedClock(Context context, long time) {

        long seconds = time / 1000L;
        if (seconds <= 0) {
            return "00:00";
        }
        // seconds
        long s = seconds % 60L;
        // minutes
        long m = seconds / 60L % 60L;
        // hours
        long h = seconds / 60L / 60L % 24L;
        // days
        long d = seconds / 24L / 60L / 60L;
        // temp holds either the number itself or a zero-padded string, so each field is joined by
        // string concatenation.
        Object temp;
        String hhmmss;
        if (m > 9) {
            temp = m;
        } else {
            temp = "0" + m;
        }
        hhmmss = temp + ":";
        if (s > 9) {
            temp = s;
        } else {
            temp = "0" + s;
        }
        hhmmss = hhmmss + temp;
        // The hour is added last, in front of mm:ss. When days are present it is printed even if
        // zero, so 86,405,000 ms gives the day prefix followed by 00:00:05.
        if (d > 0) {
            temp = "" + d + " " + context.getString(R.string.time_utils_001) + " ";
            if (h > 9) {
                hhmmss = temp.toString() + h + ":" + hhmmss;
            } else {
                hhmmss = temp + "0" + h + ":" + hhmmss;
            }
        } else if (h > 0) {
            if (h > 9) {
                hhmmss = h + ":" + hhmmss;
            } else {
                hhmmss = "0" + h + ":" + hhmmss;
            }
        }
        return hhmmss;
    }

    /**
     * Takes seconds, not milliseconds, and marks minutes with a single prime and seconds with a
     * double prime. 125 gives 2′5′′, 120 gives 2′ and 45 gives 45′′; the seconds are not
     * zero-padded.
     */
    public static String formatArcMinutes(long seconds) {
        if (seconds < 60) {
            return seconds + "′′";
        } else {
            long m = seconds / 60L;
            long s = seconds % 60L;
            if (s > 0) {
                return m + "′" + s + "′′";
            } else {
                return m + "′";
            }
        }
    }

    /**
     * Seconds in, "/mm:ss" out, each field padded to two digits; minutes are not wrapped into
     * hours, so 3,725 gives /62:05.
     */
    public static String formatSlashClock(int duration) {
        int min = duration / 60;
        int sec = duration % 60;

        if (min < 10) {
            if (sec < 10) {
                return "/0" + min + ":0" + sec;
            } else {
                return "/0" + min + ":" + sec;
            }
        } else {
            if (sec < 10) {
                return "/" + min + ":0" + sec;
            } else {
                return "/" + min + ":" + sec;
            }
        }
    }

    /**
     * Takes seconds and drops any remainder below a minute. Under an hour it returns minutes with
     * time_utils_003; otherwise it returns hours with time_utils_002, plus the leftover minutes
     * only when they are non-zero. Example: 5,400 s is 90 min, which gives 1 hour and 30 minutes.
     */
    public static String formatMinutesDuration(Context context, int duration) {
        int min = duration / 60;

        if (min < 60) {
            return min + context.getString(R.string.time_utils_003);
        } else {
            int hour = min / 60;
            min = min % 60;

            return hour + context.getString(R.string.time_utils_002) + (min > 0 ? min + context.getString(R.string.time_utils_003) : "");
        }

    }

    /**
     * The whole pattern comes from time_utils_012, with no year check.
     */
    public static String formatDateFromResource(Context context, long time) {
        return new DateTime(time).toString(context.getString(R.string.time_utils_012));
    }

    /**
     * Same as formatDateFromResource but with the pattern in time_utils_013.
     */
    public static String formatDateFromResourceAlt(Context context, long time) {
        return new DateTime(time).toString(context.getString(R.string.time_utils_013));
    }

    /**
     * Seconds in. A fixed locale keeps the digits independent of the device locale, and minutes
     * are not capped, so 3,725 gives 62:05.
     */
    public static String formatMinuteSecond(long time) {
        return String.format(Locale.CHINESE, "%02d:%02d", time / 60L, time % 60L);
    }

    /**
     * Seconds in: under a minute only seconds with time_utils_004 are shown; otherwise minutes
     * with time_utils_003 are shown, plus the remaining seconds when they are non-zero.
     */
    public static String formatMinutesSecondsLocalized(Context context, long duration) {
        if (duration < 60L) {
            return duration + context.getString(R.string.time_utils_004);
        } else {
            long min = duration / 60L;
            duration = duration % 60L;
            if (duration > 0) {
                return min + context.getString(R.string.time_utils_003) + duration + context.getString(R.string.time_utils_004);
            } else {
                return min + context.getString(R.string.time_utils_003);
            }
        }

    }

    /**
     * Milliseconds in, truncated to whole minutes and split into days, hours and minutes. Only the
     * largest unit and the next one are shown, and the second is dropped when it is zero. Example:
     * 90,000,000 ms is 1,500 min, giving 1 day and 1 hour. Below one minute, including zero or
     * negative input, the result is 1 minute.
     */
    public static String formatDurationShort(Context context, long duration) {
        long min = duration / 1000L / 60L;

        long d = min / 60L / 24L;
        long h = min / 60L % 24L;
        min = min % 60L;
        if (d > 0) {
            return d + context.getString(R.string.time_utils_001) + (h > 0 ? h + context.getString(R.string.time_utils_002) : "");
        } else if (h > 0) {
            return h + context.getString(R.string.time_utils_002) + (min > 0 ? min + context.getString(R.string.time_utils_003) : "");
        } else {
            if (min <= 0) {
                min = 1;
            }
            return min + context.getString(R.string.time_utils_003);
        }

    }

    /**
     * Same split as formatDurationShort, but with days present all three units are shown,
     * separated by spaces, each left out when zero. Example: 90,060,000 ms is 1,501 min, giving 1
     * day, 1 hour and 1 minute.
     */
    public static String formatDurationLong(Context context, long duration) {
        long min = duration / 1000L / 60L;

        long d = min / 60L / 24L;
        long h = min / 60L % 24L;
        min = min % 60L;
        if (d > 0) {
            return d + context.getString(R.string.time_utils_001) + " "
                    + (h > 0 ? h + context.getString(R.string.time_utils_002) + " " : "")
                    + (min > 0 ? min + context.getString(R.string.time_utils_003) : "");
        } else if (h > 0) {
            return h + context.getString(R.string.time_utils_002) + " "
                    + (min > 0 ? min + context.getString(R.string.time_utils_003) : "");
        } else {
            if (min <= 0) {
                min = 1;
            }
            return min + context.getString(R.string.time_utils_003);
        }

    }

    /**
     * Both timestamps are read in the default time zone; equal year and day-of-year means the same
     * calendar day.
     */
    public static boolean isSameDay(long time1, long time2) {
        DateTime dateTime1 = new DateTime(time1);
        DateTime dateTime2 = new DateTime(time2);
        return dateTime1.getYear() == dateTime2.getYear() && dateTime1.getDayOfYear() == dateTime2.getDayOfYear();
    }

    /**
     * 将时间格式化为“00:00”的格式，不足一分钟时显示保留两位小数的秒数
     */
    public static String formatMillisDuration(long millis) {
        // Below one minute the seconds keep two decimals, so 5,432 ms gives 5.43. String.format
        // uses the default locale here, so the decimal separator can vary.
        if (millis < 60000L) {
            return String.format("%.2f", 1.0 * millis / 1000);
        } else {
            // From one minute up the result is mm:ss, with minutes not wrapped into hours and
            // leftover milliseconds truncated.
            long min = millis / 60000L;
            long sec = millis % 60000L / 1000L;
            if (min < 10) {
                if (sec < 10) {
                    return "0" + min + ":0" + sec;
                } else {
                    return "0" + min + ":" + sec;
                }
            } else {
                if (sec < 10) {
                    return min + ":0" + sec;
                } else {
                    return min + ":" + sec;
                }
            }
        }
    }

    /**
     * Gives the same mm:ss output as the second branch of formatMillisDuration for every input, so
     * 5,432 ms gives 00:05.
     */
    public static String formatMillisClock(long millis) {
        long min = millis / 60000L;
        long sec = millis % 60000L / 1000L;
        if (min < 10) {
            if (sec < 10) {
                return "0" + min + ":0" + sec;
            } else {
                return "0" + min + ":" + sec;
            }
        } else {
            if (sec < 10) {
                return min + ":0" + sec;
            } else {
                return min + ":" + sec;
            }
        }
    }

    public static String formatTime(Context context, long time) {
        return formatTimeAgo(context, time);
    }

    /**
     * The argument is in seconds, as formatMinutesDuration expects.
     */
    public static String formatDuration(Context context, int seconds) {
        return formatMinutesDuration(context, seconds);
    }

    /**
     * A watched position as milliseconds: "h:mm:ss" or "mm:ss", or a plain count of seconds;
     * 0 when the text is neither.
     */
    public static int parseMillis(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        try {
            int seconds = 0;
            // Each colon-separated field multiplies the running total by 60 before adding, so
            // "1:02:03" gives 3,723 s and 3,723,000 ms. split drops trailing empty fields, so "5:"
            // parses as 5 s, while an empty inner field, as in "1::2", throws and yields 0.
            for (String part : time.trim().split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
            return seconds * 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
