package app.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.sylefen.manager_puyi.R;

import org.joda.time.DateTime;

import app.ui.dialog.BaseDialog;

/**
 * 选择日期（MODE_DATE / TYPE_DATE）或日期加时间（TYPE_DATE_TIME），从给定的时间开始，确认后交给监听器。
 */
public class DateTimePickerDialog extends BaseDialog<DateTimePickerDialog> {

    public static final int TYPE_DATE = 1;
    public static final int TYPE_DATE_TIME = 2;
    public static final int MODE_DATE = TYPE_DATE;

    public interface OnDateSelectedListener {
        void onDateSelected(DateTime dateTime);
    }

    public OnDateSelectedListener listener;
    public DateTime initial;
    public int mode;
    public DatePicker datePicker;
    public TimePicker timePicker;

    public DateTimePickerDialog(Context context, OnDateSelectedListener listener, DateTime initial, int mode) {
        super(context);
        this.listener = listener;
        this.initial = initial;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.date_time_picker_dialog);
        datePicker = findView(R.id.mDatePicker);
        timePicker = findView(R.id.mTimePicker);
        datePicker.updateDate(initial.getYear(), initial.getMonthOfYear() - 1, initial.getDayOfMonth());
        timePicker.setIs24HourView(true);
        timePicker.setHour(initial.getHourOfDay());
        timePicker.setMinute(initial.getMinuteOfHour());
        timePicker.setVisibility(mode == TYPE_DATE_TIME ? View.VISIBLE : View.GONE);
        findView(R.id.mTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findView(R.id.mTvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                DateTime selected = mode == TYPE_DATE_TIME
                        ? new DateTime(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                        timePicker.getHour(), timePicker.getMinute())
                        : new DateTime(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(), 0, 0);
                listener.onDateSelected(selected);
            }
        });
    }
}
