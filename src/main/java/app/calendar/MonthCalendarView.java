/*
 * Drives a six-row, seven-column month grid built from existing views. The constructor collects
 * the 42 day cells into parallel lists and attaches one click handler. init stores the marked
 * dates and listener and records today, and it must run before showMonth because refresh reads
 * markedDates. showMonth fills days with 42 CalendarDay values and repaints. A click copies that
 * cell's date into the selection, repaints, then notifies the listener.
 */
package app.calendar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;

/**
 * 月历视图，最多6行
 */
public class MonthCalendarView {

    public int todayYear;
    public int todayMonth;
    public int todayDay;

    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;

    public Context context;
    public MonthDateSelectListener listener;

    /**
     * The cell lists share one index: position i is the i-th cell in row-major order and lines up
     * with days.get(i).
     */
    public List<LinearLayout> lineLayouts;
    public List<ColorTextView> textViews;
    public List<ColorView> circleViews;
    public List<ColorView> markViews;
    public List<LinearLayout> dayLayouts;

    public List<CalendarDay> days;
    /**
     * Entries are yyyyMMdd strings, matching the key that hasMark builds.
     */
    public List<String> markedDates;

    /**
     * Each row must hold LinearLayout day cells. A cell's child 0 is a RelativeLayout with the
     * circle at 0 and the text at 1, and its child 1 is the mark.
     */
    public MonthCalendarView(View rootView) {
        context = rootView.getContext();
        days = new ArrayList<>();

        lineLayouts = new ArrayList<>();
        lineLayouts.add((LinearLayout) rootView.findViewById(R.id.mLayoutLine_01));
        lineLayouts.add((LinearLayout) rootView.findViewById(R.id.mLayoutLine_02));
        lineLayouts.add((LinearLayout) rootView.findViewById(R.id.mLayoutLine_03));
        lineLayouts.add((LinearLayout) rootView.findViewById(R.id.mLayoutLine_04));
        lineLayouts.add((LinearLayout) rootView.findViewById(R.id.mLayoutLine_05));
        lineLayouts.add((LinearLayout) rootView.findViewById(R.id.mLayoutLine_06));

        View.OnClickListener dateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked cell's position in dayLayouts is also its position in days, because
                // both follow the same row-major order.
                int index = dayLayouts.indexOf(v);
                if (index != -1) {
                    CalendarDay day = days.get(index);
                    selectedYear = day.getYear();
                    selectedMonth = day.getMonth();
                    selectedDay = day.getDay();

                    // Repainting before the callback means the listener already sees the new
                    // highlight.
                    refresh();

                    if (listener != null) {
                        listener.onDateSelected(new DateTime(selectedYear, selectedMonth, selectedDay, 0, 0));
                    }
                }
            }
        };

        circleViews = new ArrayList<>();
        textViews = new ArrayList<>();
        markViews = new ArrayList<>();
        dayLayouts = new ArrayList<>();
        for (LinearLayout lineLayout : lineLayouts) {
            int childCount = lineLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                LinearLayout dayLayout = (LinearLayout) lineLayout.getChildAt(i);
                dayLayout.setOnClickListener(dateClickListener);
                RelativeLayout dateLayout = (RelativeLayout) dayLayout.getChildAt(0);
                dayLayouts.add(dayLayout);
                circleViews.add((ColorView) dateLayout.getChildAt(0));
                textViews.add((ColorTextView) dateLayout.getChildAt(1));
                markViews.add((ColorView) dayLayout.getChildAt(1));
            }
        }
    }

    /**
     * 构造42天时间安排
     *
     * @param date 月历日期
     */
    public final List<CalendarDay> buildMonthDays(DateTime date) {
        List<CalendarDay> calendarDays = new ArrayList<>();
        DateTime firstDay = date.withDayOfMonth(1);
        // Joda numbers Monday to Sunday as 1 to 7, so %7 turns Sunday into 0 and the grid starts
        // on Sunday; a month that begins on a Wednesday (3) gets 3 leading days.
        int moveDays = firstDay.getDayOfWeek() % 7;// 本月第一天移动天数
        int year = 0;
        int month = 0;
        int day = 0;
        CalendarDay calendarDay = null;
        if (moveDays > 0) {// 添加上个月日期
            // Fills the last moveDays days of the previous month; with moveDays 3 and a 31-day
            // previous month, the days are 29, 30 and 31.
            DateTime lastDate = date.minusMonths(1);
            year = lastDate.getYear();
            month = lastDate.getMonthOfYear();
            day = lastDate.dayOfMonth().getMaximumValue();

            for (int i = moveDays; i > 0; i--) {
                calendarDay = new CalendarDay(year, month, day + 1 - i, false);
                calendarDays.add(calendarDay);
            }
        }

        year = date.getYear();
        month = date.getMonthOfYear();
        day = date.dayOfMonth().getMaximumValue();
        for (int i = 1; i <= day; i++) {// 添加本月日期
            calendarDay = new CalendarDay(year, month, i, true);
            calendarDays.add(calendarDay);
        }

        // Pads to 42 cells, which is six weeks; 3 leading days plus 31 days leaves 8 days of the
        // next month, numbered 1 to 8.
        int lostDays = 42 - calendarDays.size();
        if (lostDays > 0) {// 添加下个月日期
            DateTime nextDate = date.plusMonths(1);
            year = nextDate.getYear();
            month = nextDate.getMonthOfYear();

            for (int i = 1; i <= lostDays; i++) {
                calendarDay = new CalendarDay(year, month, i, false);
                calendarDays.add(calendarDay);
            }
        }

        return calendarDays;
    }

    /**
     * 更新日历界面
     */
    public void refresh() {
        CalendarDay calendarDay;
        LinearLayout dayLayout;
        ColorView row;
        ColorTextView dateText;
        ColorView mark;
        // Needs 42 entries in days and in every cell list, which showMonth and a six-row layout
        // provide.
        int size = 6 * 7;
        for (int i = 0; i < size; i++) {
            calendarDay = days.get(i);
            dayLayout = dayLayouts.get(i);
            row = circleViews.get(i);
            dateText = textViews.get(i);
            mark = markViews.get(i);

            dayLayout.setVisibility(View.VISIBLE);
            dateText.setText(calendarDay.getDay() + "");

            // The selected date takes priority over today's styling and gets a full circle with
            // white text.
            if (calendarDay.getYear() == selectedYear
                    && calendarDay.getMonth() == selectedMonth
                    && calendarDay.getDay() == selectedDay) {
                row.setAlpha(1);
                ColorThemeHelper.setTextColor(dateText, ContextCompat.getColor(context, R.color.v4_sup_ffffff), true);
            } else {
                boolean isPassDay = calendarDay.getYear() == todayYear
                        && calendarDay.getMonth() == todayMonth
                        && calendarDay.getDay() == todayDay;
                // Today, when it is not selected, gets a faint circle and other days get none.
                // Days outside the month use the lighter text color.
                row.setAlpha(isPassDay ? 0.1f : 0f);
                ColorThemeHelper.setTextColor(dateText, ContextCompat.getColor(context, calendarDay.isInMonth() ?
                        R.color.v4_sup_373d49 : R.color.v4_sup_d4d4d4), true);
            }

            if (hasMark(calendarDay)) {
                mark.setVisibility(View.VISIBLE);

                // Marked dates before today use v4_sup_25c97c, and today or later dates use the
                // theme color.
                int markColorId = isBeforeToday(calendarDay) ?
                        R.color.v4_sup_25c97c : R.color.v4_theme;
                ColorThemeHelper.setBackgroundColor(mark,
                        ContextCompat.getColor(context, markColorId), true);
            } else {
                mark.setVisibility(View.INVISIBLE);
            }
        }

        // 前5行始终显示
        // 第6行仅在第36天属于本月时显示
        lineLayouts.get(5).setVisibility(days.get(35).isInMonth() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a zero-padded yyyyMMdd key, so year Y with month 3 and day 5 becomes Y followed by
     * "0305". It then scans markedDates for that key, and markedDates must be non-null.
     */
    public final boolean hasMark(CalendarDay calendarDay) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(calendarDay.getYear());
        int month = calendarDay.getMonth();
        if (month < 10)
            stringBuilder.append(0);
        stringBuilder.append(month);
        int day = calendarDay.getDay();
        if (day < 10)
            stringBuilder.append(0);
        stringBuilder.append(day);

        return markedDates.indexOf(stringBuilder.toString()) != -1;
    }

    /**
     * 判断日历日期是否在今天之前
     */
    public final boolean isBeforeToday(CalendarDay calendarDay) {
        // Ranks each date as year*365 + month*30 + day and compares the ranks; month 3 day 5 adds
        // 95 to the year term.
        long today = todayYear * 365 + todayMonth * 30 + todayDay;
        long date = calendarDay.getYear() * 365 + calendarDay.getMonth() * 30 + calendarDay.getDay();

        return date < today;
    }

    /**
     * Only stores the selection, so call refresh or showMonth afterwards for it to appear.
     */
    public void setSelectedDate(DateTime now) {
        selectedYear = now.getYear();
        selectedMonth = now.getMonthOfYear();
        selectedDay = now.getDayOfMonth();
    }

    /**
     * Keeps the caller's list by reference and reads today's date once, at this call.
     */
    public void init(List<String> markedDates, MonthDateSelectListener listener) {
        this.markedDates = markedDates;
        this.listener = listener;
        DateTime now = new DateTime();
        todayYear = now.getYear();
        todayMonth = now.getMonthOfYear();
        todayDay = now.getDayOfMonth();
    }

    /**
     * Refills the same days list in place rather than replacing it, so the click handler keeps
     * indexing the current contents.
     */
    public void showMonth(DateTime date) {
        days.clear();
        days.addAll(buildMonthDays(date));
        refresh();
    }

    /**
     * 日期选择监听器
     */
    public interface MonthDateSelectListener {
        void onDateSelected(DateTime date);
    }
}
