/*
 * Stand-in for SlideDateTimePicker (no registry serves it): a small working replacement on the
 * platform pickers. show() asks for the date (within the min and max), then the time, and hands
 * the chosen moment to the listener; backing out of either reports a cancel.
 */
package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {
    private static final String TAG = "SlideDateTimePicker";
    private final Builder builder;

    private SlideDateTimePicker(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        PickerFragment fragment = new PickerFragment();
        fragment.builder = builder;
        fragment.show(builder.fragmentManager, TAG);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date minDate;
        private Date maxDate;
        private boolean is24HourTime;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date date) {
            initialDate = date;
            return this;
        }

        public Builder setMinDate(Date date) {
            minDate = date;
            return this;
        }

        public Builder setMaxDate(Date date) {
            maxDate = date;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    /** Shows the date dialog, then the time dialog. */
    public static class PickerFragment extends DialogFragment {
        Builder builder;
        private final Calendar chosen = Calendar.getInstance();

        @Override
        public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
            if (builder == null) {
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            if (builder.initialDate != null) {
                chosen.setTime(builder.initialDate);
            }
            DatePickerDialog dialog = new DatePickerDialog(requireContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    chosen.set(year, month, day);
                    askTime();
                }
            }, chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
            if (builder.minDate != null) {
                dialog.getDatePicker().setMinDate(builder.minDate.getTime());
            }
            if (builder.maxDate != null) {
                dialog.getDatePicker().setMaxDate(builder.maxDate.getTime());
            }
            return dialog;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (builder != null && builder.listener != null) {
                builder.listener.onDateTimeCancel();
            }
        }

        private void askTime() {
            final Builder b = builder;
            TimePickerDialog time = new TimePickerDialog(requireContext(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    chosen.set(Calendar.HOUR_OF_DAY, hour);
                    chosen.set(Calendar.MINUTE, minute);
                    chosen.set(Calendar.SECOND, 0);
                    chosen.set(Calendar.MILLISECOND, 0);
                    if (b.listener != null) {
                        b.listener.onDateTimeSet(chosen.getTime());
                    }
                }
            }, chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE), b.is24HourTime);
            time.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (b.listener != null) {
                        b.listener.onDateTimeCancel();
                    }
                }
            });
            time.show();
        }
    }
}
