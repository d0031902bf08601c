/*
 * Checks TimeUtils' formatters with the test application's resources: durations, time-ago text,
 * and dates shown with or without their year. Each expected string is worked out from a known
 * number of seconds or milliseconds.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void durationsReadInTheAppsUnits() {
        // the joins put no space between a number and its unit, and one around a day count
        assertEquals("1min15s", TimeUtils.formatMinutesSecondsLocalized(context, 75));
        assertEquals("45s", TimeUtils.formatMinutesSecondsLocalized(context, 45));
        // 3660 s is 61 minutes, shown as 1 hour and 1 minute.
        assertEquals("1h1min", TimeUtils.formatMinutesDuration(context, 3660));
        // (26*60+30)*60*1000 ms is 26 h 30 min, shown as 1 day, 2 h and 30 min.
        assertEquals("1d 2h 30min", TimeUtils.formatDurationLong(context, (26 * 60 + 30) * 60 * 1000L));
        // 27 h 4 min 5 s gives one day plus a zero-padded 03:04:05 clock.
        assertEquals("1 d 03:04:05", TimeUtils.formatClockDuration(context, (27 * 3600 + 4 * 60 + 5) * 1000L));
    }

    @Test
    public void pastTimesReadAsTimeAgo() {
        long now = System.currentTimeMillis();
        // Five minutes and five seconds ago still reads as 5 min, because the extra seconds are
        // dropped.
        assertEquals("5 min ago", TimeUtils.formatTimeAgo(context, now - 5 * 60 * 1000L - 5000L));
        assertEquals("Just now", TimeUtils.formatTimeAgo(context, now - 10 * 1000L));
    }

    @Test
    public void datesFollowTheirResourcePatterns() {
        // 5 March one year back, so the year must be shown; the same day this year leaves it out.
        DateTime lastYear = new DateTime().minusYears(1).withMonthOfYear(3).withDayOfMonth(5);
        assertEquals(lastYear.getYear() + "-03-05", TimeUtils.formatYearAwareDate(context, lastYear.getMillis()));
        DateTime thisYear = new DateTime().withMonthOfYear(3).withDayOfMonth(5);
        assertEquals("03-05", TimeUtils.formatYearAwareDate(context, thisYear.getMillis()));
    }
}
