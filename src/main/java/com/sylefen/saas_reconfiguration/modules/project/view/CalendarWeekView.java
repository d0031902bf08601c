/*
 * Shows the single Monday-to-Sunday week of shownDate, pages by seven days, and passes taps and
 * paging on to an optional listener.
 */
package com.sylefen.saas_reconfiguration.modules.project.view;

import android.content.Context;
import android.util.AttributeSet;

import org.joda.time.DateTime;

import java.util.List;

/** The class calendar folded to the week of the shown date. */
public class CalendarWeekView extends CalendarDaysView {

    public interface DateChangeListener {
        void onDateSelected(DateTime date);

        /** The shown week changed; the month view follows to the same date. */
        void onMonthChanged(DateTime date);
    }

    /**
     * The listener may be null; both callbacks check it first.
     */
    public DateChangeListener listener;

    public CalendarWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list and the listener are set before setDate, because setDate redraws at once.
     */
    public void init(DateTime date, List<String> markedDates, DateChangeListener listener) {
        this.markedDates = markedDates;
        this.listener = listener;
        setDate(date);
    }

    /**
     * Moves the shown week without touching the selection, so a linked month view can steer it.
     */
    public void setWeekAndRefresh(DateTime date) {
        showPeriodOf(date);
    }

    @Override
    DateTime firstShownDay() {
        // Goes back to the Monday of the week. For a Thursday (day 4), that is 3 days back.
        return shownDate.minusDays(shownDate.getDayOfWeek() - 1);
    }

    @Override
    int shownWeeks() {
        return 1;
    }

    @Override
    boolean inShownPeriod(DateTime day) {
        // Every cell stays black, because a single week has no days outside the period.
        return true;
    }

    @Override
    DateTime pagedDate(int step) {
        // Adding whole weeks keeps the weekday, so shownDate moves exactly seven days and the next
        // Monday follows from firstShownDay.
        return shownDate.plusWeeks(step);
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
            // Paging the week reports the new date through onMonthChanged.
            listener.onMonthChanged(date);
        }
    }
}
