/*
 * Form field for a date, or a date with time, stored as epoch milliseconds in a string. The
 * constructor and setValue parse that string into the shared selectedTime and render it. They use
 * a date-only pattern when the field type equals "Date" and a pattern with hours and minutes
 * otherwise. Tapping the time text opens DateTimePickerDialog in the matching mode; the picked
 * DateTime replaces selectedTime, is shown, and notifies the listener. buildSubmitField writes
 * selectedTime back as milliseconds, the same form that is parsed on load.
 */
package app.workstation.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.ui.dialog.ConfirmDialog;
import app.view.dialog.DateTimePickerDialog;
import app.util.AppUtils;
import app.workstation.editor.WorkstationSubmitHelper;

import org.joda.time.DateTime;

public class DateField extends FormField
{
    public View rootView;
    public ImageView requiredIcon;
    public TextView titleView;
    public ColorTextView timeView;

    /**
     * Null means no value, and both isFilled and buildSubmitField depend on that.
     */
    public DateTime selectedTime;

    public DateField(Context context, long fieldId, final AppsFieldVo fieldVo)
    {
        super(context, fieldId, fieldVo);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_date_element, null);
        requiredIcon = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        timeView = rootView.findViewById(R.id.mTvTime);

        if (fieldVo.getIsRequired() == 1)
        {
            requiredIcon.setVisibility(View.VISIBLE);
        }

        titleView.setText(fieldVo.getTitle());
        timeView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openDatePicker();
            }
        });
        if (!TextUtils.isEmpty(fieldVo.getTips()))
        {
            appendTip(titleView, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    showTips();
                }
            });
        }

        // A value that is not a number, such as "abc", throws NumberFormatException. The text is
        // then blanked and selectedTime stays null, so isFilled returns false for a required
        // field.
        if (!AppUtils.isEmptyString(fieldVo.getValue()))
        {
            try
            {
                selectedTime = new DateTime(Long.parseLong(fieldVo.getValue()));
                timeView.setText(selectedTime.toString(AppUtils.equalsSafe(fieldVo.getFieldType(), "Date") ? "yyy-MM-dd" : "yyyy-MM-dd HH:mm"));
            }
            catch (NumberFormatException e)
            {
                timeView.setText("");
            }
        }
        else
        {
            timeView.setText("");
        }
    }

    @Override
    public boolean isFilled()
    {
        // A field that is not required always passes; a required field passes only once a time has
        // been parsed or picked.
        return (fieldVo.getIsRequired() != 1) || (selectedTime != null);
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField()
    {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(fieldVo.getId());
        if (selectedTime != null)
        {
            // Milliseconds as a decimal string, the form the constructor and setValue parse. With
            // no time, the value stays unset.
            submitField.setValue(String.valueOf(selectedTime.getMillis()));
        }
        return submitField;
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    @Override
    public void setEditable(boolean isEditable)
    {
        super.setEditable(isEditable);
        WorkstationSubmitHelper.setButtonEnabled(timeView, isEditable);
        // Editable mode shows the pick hint and the required marker, using INVISIBLE to keep its
        // space when the field is optional. Read-only mode blanks the hint and removes the marker.
        if (isEditable)
        {
            timeView.setHint(context.getString(R.string.date_element_view_holder_001));
            if (fieldVo.getIsRequired() == 1)
            {
                requiredIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                requiredIcon.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            timeView.setHint("");
            requiredIcon.setVisibility(View.GONE);
        }
    }

    public void setValue(AppsSubmitFieldVo value)
    {
        // Null or empty input returns without touching selectedTime or the shown text.
        if (value != null && !TextUtils.isEmpty(value.getValue()))
        {
            try
            {
                selectedTime = new DateTime(Long.parseLong(value.getValue()));
                timeView.setText(selectedTime.toString(AppUtils.equalsSafe(fieldVo.getFieldType(), "Date") ? "yyy-MM-dd" : "yyyy-MM-dd HH:mm"));
            }
            catch (NumberFormatException e)
            {
                timeView.setText("");
            }
        }
    }

    public final void openDatePicker()
    {
        // Taps are ignored on read-only fields, and onBeforeEdit reaches the listener before the
        // dialog appears.
        if (editable)
        {
            notifyBeforeEdit();

            // The field type "Date" selects date-only mode; any other type selects date and time.
            int mode = AppUtils.equalsSafe(fieldVo.getFieldType(), "Date") ? DateTimePickerDialog.TYPE_DATE : DateTimePickerDialog.TYPE_DATE_TIME;
            // The dialog opens at selectedTime, or at the current time when nothing has been
            // chosen yet.
            DateTimePickerDialog dialog = new DateTimePickerDialog(context, new DateTimePickerDialog.OnDateSelectedListener()
            {
                @Override
                public void onDateSelected(DateTime dateTime)
                {
                    // The picked time is stored before the listener is notified, so a listener
                    // that calls buildSubmitField sees the new value.
                    selectedTime = dateTime;
                    timeView.setText(selectedTime.toString(AppUtils.equalsSafe(fieldVo.getFieldType(), "Date") ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm"));
                    notifyValueChanged();
                }
            }, selectedTime == null ? new DateTime() : selectedTime, mode);
            dialog.show();
        }
    }

    public void showTips()
    {
        ConfirmDialog dialog = new ConfirmDialog(context, fieldVo.getTips(), null);
        dialog.setSingleButton();
        dialog.show();
    }
}
