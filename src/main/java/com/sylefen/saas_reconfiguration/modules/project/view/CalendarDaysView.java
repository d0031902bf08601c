/*
 * Builds a calendar grid from plain views and rebuilds it in full on every refresh(). The
 * subclasses only choose the period: its first cell, how many weeks it spans, which days count as
 * inside it, and how one page step moves it. Two dates drive the grid. selectedDate is the
 * highlighted day, and shownDate decides the period on display. A tap on a day changes only the
 * selection, while the page buttons change only the period. Each subclass is told of a change
 * through onDayClicked or onPaged, and only after the grid has been redrawn.
 */
package com.sylefen.saas_reconfiguration.modules.project.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of day cells of the class calendar, Monday first, with a bar to page back and forward.
 * The selected day is filled, days in the marked list (yyyyMMdd) are bold and underlined, and days
 * outside the shown period are grey.
 */
abstract class CalendarDaysView extends LinearLayout {

    /**
     * Both dates are truncated to midnight, so dates stay comparable whatever the time of day was
     * when they were set.
     */
    public DateTime selectedDate = new DateTime().withTimeAtStartOfDay();
    /**
     * Sharing the instance is harmless because a DateTime is immutable; later assignments replace
     * the reference and never change the value.
     */
    public DateTime shownDate = selectedDate;
    /**
     * Entries are compared as yyyyMMdd strings. init replaces this with the caller's list, so
     * changes that list gets later appear at the next refresh.
     */
    public List<String> markedDates = new ArrayList<>();

    CalendarDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The first day of the shown grid. */
    abstract DateTime firstShownDay();

    /** How many weeks the grid shows. */
    abstract int shownWeeks();

    /** Whether the day belongs to the shown period (others are drawn grey). */
    abstract boolean inShownPeriod(DateTime day);

    /** The date shown after paging by one step forward (+1) or back (-1). */
    abstract DateTime pagedDate(int step);

    abstract void onDayClicked(DateTime day);

    abstract void onPaged(DateTime date);

    public DateTime getCurrentDateTime() {
        return shownDate;
    }

    /**
     * Moves both the selection and the shown period to the given day, so the grid jumps to the
     * period that holds the new selection.
     */
    public void setDate(DateTime date) {
        selectedDate = date.withTimeAtStartOfDay();
        shownDate = selectedDate;
        refresh();
    }

    /**
     * Moves only the period on display; the selection is kept even if it now falls outside the
     * grid.
     */
    void showPeriodOf(DateTime date) {
        shownDate = date.withTimeAtStartOfDay();
        refresh();
    }

    /**
     * Removes every child view and rebuilds the page bar and all rows, so this must run after any
     * change to the dates or the marked list before the change is visible.
     */
    public void refresh() {
        removeAllViews();
        LinearLayout bar = new LinearLayout(getContext());
        // Both buttons get weight 1 and width 0, so they split the bar into two equal halves.
        bar.addView(pageButton("<", -1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(pageButton(">", 1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar);
        // The walk goes forward one day per cell for shownWeeks() times seven cells, starting from
        // the subclass's first shown day.
        DateTime day = firstShownDay();
        // The selection is matched by its yyyyMMdd key rather than by DateTime equality, so a
        // selected date with a different time or zone still highlights its cell.
        String selected = selectedDate.toString("yyyyMMdd");
        for (int w = 0; w < shownWeeks(); w++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int d = 0; d < 7; d++) {
                final DateTime cellDay = day;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 12, 0, 12);
                cell.setText(String.valueOf(day.getDayOfMonth()));
                String key = day.toString("yyyyMMdd");
                boolean marked = markedDates.contains(key);
                cell.setTypeface(null, marked ? Typeface.BOLD : Typeface.NORMAL);
                cell.getPaint().setUnderlineText(marked);
                // The selected cell's fill and white text take the place of the grey colour, so a
                // selected day outside the period is still shown in full.
                if (key.equals(selected)) {
                    cell.setBackgroundColor(Color.rgb(0x21, 0x96, 0xf3));
                    cell.setTextColor(Color.WHITE);
                } else {
                    cell.setTextColor(inShownPeriod(day) ? Color.BLACK : Color.GRAY);
                }
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is updated and the grid redrawn before the subclass is
                        // told. shownDate is left alone, so tapping a grey day of the next month
                        // keeps the current month on screen.
                        selectedDate = cellDay;
                        refresh();
                        onDayClicked(cellDay);
                    }
                });
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                day = day.plusDays(1);
            }
            addView(row);
        }
    }

    private TextView pageButton(String text, final int step) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 8, 0, 8);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new period is worked out from the current shownDate; onPaged then receives
                // the shownDate as updated by showPeriodOf, truncated to midnight.
                showPeriodOf(pagedDate(step));
                onPaged(shownDate);
            }
        });
        return button;
    }
}
