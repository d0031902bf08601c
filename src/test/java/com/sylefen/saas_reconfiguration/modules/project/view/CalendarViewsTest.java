/*
 * Checks the two calendar views against a fixed date, Wednesday 13 March 2024, by reading their
 * child layouts directly: row 0 is the paging bar and each later row is one Monday-to-Sunday week
 * of day cells. Both tests collect the listener callbacks into the shared `selected` and `paged`
 * lists and then assert on them. Those lists start empty in each test because JUnit builds a new
 * instance for every test method.
 */
package com.sylefen.saas_reconfiguration.modules.project.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewsTest {

    /**
     * Dates passed to `onDateSelected`, in the order they arrive; `paged` collects the dates
     * passed to the paging callback.
     */
    private final List<DateTime> selected = new ArrayList<>();
    private final List<DateTime> paged = new ArrayList<>();

    /**
     * Row 0 is the paging bar and rows from 1 on are weeks. The casts assume every row is a
     * `LinearLayout` whose children are `TextView` cells.
     */
    private TextView cell(LinearLayout calendar, int row, int column) {
        return (TextView) ((LinearLayout) calendar.getChildAt(row)).getChildAt(column);
    }

    @Test
    public void monthViewShowsWholeWeeksOfTheMonthMarksDaysAndReportsTapsAndPaging() {
        CalendarMonthView month = new CalendarMonthView(RuntimeEnvironment.getApplication(), null);
        List<String> marked = new ArrayList<>();
        marked.add("20240305");
        month.init(new DateTime(2024, 3, 13, 10, 0), marked, new CalendarMonthView.DateChangeListener() {
            @Override
            public void onDateSelected(DateTime date) {
                selected.add(date);
            }

            @Override
            public void onWeekChanged(DateTime date) {
                paged.add(date);
            }
        });
        // March 2024 starts on a Friday: 4 leading days plus 31 days fill 5 weeks, under the paging bar.
        assertEquals(6, month.getChildCount());
        // Weeks start on Monday, so the first week row begins with Monday 26 February, the Monday
        // before Friday 1 March.
        assertEquals("26", cell(month, 1, 0).getText().toString());
        // Row 2 is the week of Monday 4 March, so column 1, the Tuesday, is the 5th. That day is
        // in the marked list, so it should be bold.
        TextView marchFifth = cell(month, 2, 1);
        assertEquals("5", marchFifth.getText().toString());
        // A null typeface counts as normal, so an unstyled cell fails the bold check instead of
        // throwing.
        assertEquals(Typeface.BOLD, marchFifth.getTypeface() == null ? Typeface.NORMAL : marchFifth.getTypeface().getStyle());

        // Tapping a day cell reports that day's date, not the date the view was opened on.
        cell(month, 2, 1).performClick();
        assertEquals("20240305", selected.get(0).toString("yyyyMMdd"));

        // Column 1 of the paging bar moves forward one month. It reports the first of the new
        // month, 1 April, and moves the view's current date with it.
        cell(month, 0, 1).performClick();
        assertEquals("20240401", paged.get(0).toString("yyyyMMdd"));
        assertEquals(4, month.getCurrentDateTime().getMonthOfYear());
    }

    @Test
    public void weekViewShowsMondayToSundayAndPagesByWeek() {
        CalendarWeekView week = new CalendarWeekView(RuntimeEnvironment.getApplication(), null);
        week.init(new DateTime(2024, 3, 13, 10, 0), new ArrayList<String>(), new CalendarWeekView.DateChangeListener() {
            @Override
            public void onDateSelected(DateTime date) {
                selected.add(date);
            }

            @Override
            public void onMonthChanged(DateTime date) {
                paged.add(date);
            }
        });
        // The week view has only the paging bar and a single week row.
        assertEquals(2, week.getChildCount());
        // The week holding 13 March runs from Monday 11 to Sunday 17.
        assertEquals("11", cell(week, 1, 0).getText().toString());
        assertEquals("17", cell(week, 1, 6).getText().toString());

        // Column 0 of the bar steps back a week: 13 March minus 7 days reports 6 March, and the
        // row redraws from Monday 4 March.
        cell(week, 0, 0).performClick();
        assertEquals("20240306", paged.get(0).toString("yyyyMMdd"));
        assertEquals("4", cell(week, 1, 0).getText().toString());
        // Paging reports only through the paging callback and never counts as a date selection.
        assertTrue(selected.isEmpty());
    }
}
