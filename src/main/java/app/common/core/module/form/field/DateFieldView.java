/*
 * Shows a form element's date as text and, on tap, opens a DatePickerDialog whose pick is written
 * back as yyyy-MM-dd. The text view is both the display and the stored value, since getValue reads
 * it straight back.
 */
package app.common.core.module.form.field;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

import java.util.Calendar;
import java.util.Locale;

/** A date element of a task form, picked with the system date dialog (yyyy-MM-dd). */
public class DateFieldView extends FormFieldView implements View.OnClickListener {

    public final TextView dateText;

    public DateFieldView(Context context, String id, ViewGroup parent, FormElementsBean field) {
        super(context, id, parent, field);
        dateText = new TextView(context);
        // The 40dp minimum height keeps an empty date tappable.
        dateText.setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density));
        dateText.setText(field.getDefaultValue());
        dateText.setOnClickListener(this);
        view.addView(dateText);
    }

    @Override
    public void onClick(View v) {
        // Taps on a read-only field are ignored; the flag comes from setEditable in FormFieldView.
        if (!editable) {
            return;
        }
        // The dialog always opens on today's date, not on the value already shown.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                // DatePicker months are 0-based, hence the +1. Locale.US keeps the digits ASCII
                // whatever the device language, and %02d pads a one-digit month or day with a
                // leading zero.
                dateText.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public String getValue() {
        return dateText.getText().toString();
    }
}
