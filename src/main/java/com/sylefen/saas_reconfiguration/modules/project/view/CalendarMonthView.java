/*
 * Shows every week that touches the month of shownDate. The grid starts on the Monday on or before
 * the 1st, and days of the months on either side are greyed. Paging moves one month at a time, and
 * both taps and paging are passed on to an optional listener.
 */
package com.sylefen.saas_reconfiguration.modules.project.view;

import android.content.Context;
import android.util.AttributeSet;

import org.joda.time.DateTime;

import java.util.List;

/** The class calendar opened to a whole month. */
public class CalendarMonthView extends CalendarDaysView {

    public interface DateChangeListener {
        void onDateSelected(DateTime date);

        /** The shown month changed; the week view follows to the same date. */
        void onWeekChanged(DateTime date);
    }

    /**
     * The listener may be null; every callback checks it first.
     */
    public DateChangeListener listener;

    public CalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list and the listener are set before setDate, because setDate redraws straight away and
     * reads the marked list.
     */
    public void init(DateTime date, List<String> markedDates, DateChangeListener listener) {
        this.markedDates = markedDates;
        this.listener = listener;
        setDate(date);
    }

    /**
     * Only the shown month changes, so a linked week view can move this grid without changing its
     * selection.
     */
    public void setMonthAndRefresh(DateTime date) {
        showPeriodOf(date);
    }

    @Override
    DateTime firstShownDay() {
        DateTime first = shownDate.withDayOfMonth(1);
        // Goes back to that Monday. For example, a 1st that falls on a Wednesday (day 3) moves
        // back 2 days, to the Monday of that week.
        return first.minusDays(first.getDayOfWeek() - 1);
    }

    @Override
    int shownWeeks() {
        DateTime first = shownDate.withDayOfMonth(1);
        // Counts the leading cells of the previous month plus the days of this month, then rounds
        // up to whole weeks. For a 31-day month whose 1st is a Sunday (day 7), that is 6 + 31 = 37
        // cells, and (37 + 6) / 7 = 6 weeks.
        int cells = first.getDayOfWeek() - 1 + first.dayOfMonth().getMaximumValue();
        return (cells + 6) / 7;
    }

    @Override
    boolean inShownPeriod(DateTime day) {
        return day.getMonthOfYear() == shownDate.getMonthOfYear();
    }

    @Override
    DateTime pagedDate(int step) {
        // Moving to the 1st before adding months avoids day clamping; for example, 31 January
        // paged forward gives 1 February rather than the end of February.
        return shownDate.withDayOfMonth(1).plusMonths(step);
    }

    @Override
    void onDayClicked(DateTime day) {
        if (listener != null) {
            listener.onDateSelected(day);
        }
    }

    @Override
    void onPaged(DateTime date) {
        if (listener != null) {
            // Paging the month reports the new 1st through onWeekChanged.
            listener.onWeekChanged(date);
        }
    }
}
