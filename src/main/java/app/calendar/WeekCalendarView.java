/*
 * Drives a single row of seven day cells laid out like one row of the month grid. init stores the
 * marked dates and listener and records today, and it must come before showWeek because refresh
 * reads markedDates. showWeek builds Sunday-to-Saturday days around the given date and repaints. A
 * click updates the selection, repaints, then notifies the listener.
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
 * 单行周历日历
 */
public class WeekCalendarView {

    public int todayYear;
    public int todayMonth;
    public int todayDay;

    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;

    public Context context;
    public WeekDateSelectListener listener;

    public List<LinearLayout> lineLayouts;
    public List<ColorTextView> textViews;
    public List<ColorView> circleViews;
    public List<ColorView> markViews;
    public List<LinearLayout> dayLayouts;

    public List<CalendarDay> days;
    public List<String> markedDates;

    public WeekCalendarView(View rootView) {
        context = rootView.getContext();
        days = new ArrayList<>();

        lineLayouts = new ArrayList<>();
        // Only one row is collected, so the lists hold as many cells as that row has children, and
        // refresh expects seven.
        lineLayouts.add((LinearLayout) rootView.findViewById(R.id.mLayoutLine_01));

        View.OnClickListener dateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cell's index in dayLayouts matches its index in days, since both are in
                // left-to-right order.
                int index = dayLayouts.indexOf(v);
                if (index != -1) {
                    CalendarDay day = days.get(index);
                    selectedYear = day.getYear();
                    selectedMonth = day.getMonth();
                    selectedDay = day.getDay();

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
     * 构造7天时间安排，从星期日开始
     *
     * @param date 本周任意一天
     */
    public final List<CalendarDay> buildWeekDays(DateTime date) {
        List<CalendarDay> calendarDays = new ArrayList<>();

        int dateAdd = 0;
        // Joda numbers Monday to Sunday as 1 to 7.
        int dayOfWeek = date.getDayOfWeek();// 1--7
        if (dayOfWeek == 7) {// 星期日
            dateAdd = 1;
        }
        // withDayOfWeek(1) gives the Monday of the ISO week, and minusDays(1) gives the Sunday
        // before it. A Sunday input belongs to the week that ends on it, so it first moves one
        // week ahead; Sunday S goes to S+7, that week's Monday is S+1, and the result is S itself.
        // A Wednesday W gives W-3.
        DateTime firstDay = date.plusWeeks(dateAdd).withDayOfWeek(1).minusDays(1);

        DateTime weekDate;
        int year;
        int month;
        int day;
        boolean inMonth;
        CalendarDay calendarDay;
        for (int i = 0; i < 7; i++) {
            weekDate = firstDay.plusDays(i);
            year = weekDate.getYear();
            month = weekDate.getMonthOfYear();
            day = weekDate.getDayOfMonth();
            // inMonth compares only the month with the given date's month; refresh here does not
            // use it.
            inMonth = date.getMonthOfYear() == weekDate.getMonthOfYear();
            calendarDay = new CalendarDay(year, month, day, inMonth);
            calendarDays.add(calendarDay);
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
        // Reads exactly seven days and cells, which showWeek provides.
        int size = 7;
        for (int i = 0; i < size; i++) {
            calendarDay = days.get(i);
            dayLayout = dayLayouts.get(i);
            row = circleViews.get(i);
            dateText = textViews.get(i);
            mark = markViews.get(i);

            dayLayout.setVisibility(View.VISIBLE);
            dateText.setText(calendarDay.getDay() + "");

            if (calendarDay.getYear() == selectedYear
                    && calendarDay.getMonth() == selectedMonth
                    && calendarDay.getDay() == selectedDay) {
                row.setAlpha(1);
                ColorThemeHelper.setTextColor(dateText, ContextCompat.getColor(context, R.color.v4_sup_ffffff), true);
            } else {
                boolean isPassDay = calendarDay.getYear() == todayYear
                        && calendarDay.getMonth() == todayMonth
                        && calendarDay.getDay() == todayDay;
                row.setAlpha(isPassDay ? 0.1f : 0f);
                // Non-selected days share one text color, unlike the month view, which dims days
                // outside the month.
                ColorThemeHelper.setTextColor(dateText, ContextCompat.getColor(context, R.color.v4_sup_373d49), true);
            }

            if (hasMark(calendarDay)) {
                mark.setVisibility(View.VISIBLE);

                // Past marked dates use v4_sup_25c97c, and today or later dates use the theme
                // color.
                int markColorId = isBeforeToday(calendarDay) ?
                        R.color.v4_sup_25c97c : R.color.v4_theme;
                ColorThemeHelper.setBackgroundColor(mark,
                        ContextCompat.getColor(context, markColorId), true);
            } else {
                mark.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the same zero-padded yyyyMMdd key as the month view and searches markedDates for it
     * linearly.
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
        // Compares ranks computed as year*365 + month*30 + day; for example, month 12 day 1 adds
        // 361.
        long today = todayYear * 365 + todayMonth * 30 + todayDay;
        long date = calendarDay.getYear() * 365 + calendarDay.getMonth() * 30 + calendarDay.getDay();

        return date < today;
    }

    /**
     * Does not repaint; showWeek or refresh must follow.
     */
    public void setSelectedDate(DateTime now) {
        selectedYear = now.getYear();
        selectedMonth = now.getMonthOfYear();
        selectedDay = now.getDayOfMonth();
    }

    /**
     * Stores the caller's list by reference and fixes today's date at the time of this call.
     */
    public void init(List<String> markedDates, WeekDateSelectListener listener) {
        this.markedDates = markedDates;
        this.listener = listener;
        DateTime now = new DateTime();
        todayYear = now.getYear();
        todayMonth = now.getMonthOfYear();
        todayDay = now.getDayOfMonth();
    }

    /**
     * Replaces the contents of days in place and repaints at once.
     */
    public void showWeek(DateTime date) {
        days.clear();
        days.addAll(buildWeekDays(date));
        refresh();
    }

    /**
     * 日期选择监听器
     */
    public interface WeekDateSelectListener {
        void onDateSelected(DateTime date);
    }
}
