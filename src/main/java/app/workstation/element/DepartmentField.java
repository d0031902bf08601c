/*
 * Form field for choosing one department through ChoiceDepartmentDialog and showing its name.
 * selectedDept is the single piece of state: the constructor and setValue load it, the picker
 * callback and the clear icon replace it, and buildSubmitField sends it unchanged. A TextWatcher
 * on the content text keeps the clear icon and its label in step with whether a name is shown, so
 * each path that sets the text also updates them. The content view can take focus while the picker
 * is open and loses that ability when the picker is dismissed.
 */
package app.workstation.element;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldDeptVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

import app.ui.dialog.ConfirmDialog;
import app.workstation.dialog.ChoiceDepartmentDialog;
import app.workstation.editor.WorkstationSubmitHelper;

public class DepartmentField extends FormField
{
    public View rootView;
    public ImageView requiredIcon;
    public TextView titleView;
    public TextView contentView;
    public ImageView clearIcon;

    /**
     * Null means no department, and it is submitted as null too.
     */
    public AppsFieldDeptVo selectedDept;

    public DepartmentField(Context context, long fieldId, final AppsFieldVo fieldVo)
    {
        super(context, fieldId, fieldVo);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_department_element, null);
        requiredIcon = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        contentView = rootView.findViewById(R.id.mTvContent);
        clearIcon = rootView.findViewById(R.id.mIvClearAccount);

        if (fieldVo.getIsRequired() == 1)
        {
            requiredIcon.setVisibility(View.VISIBLE);
        }

        titleView.setText(fieldVo.getTitle());

        if (fieldVo.getIsRequired() == 1)
        {
            requiredIcon.setVisibility(View.VISIBLE);
        }

        titleView.setText(fieldVo.getTitle());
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

        contentView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Focus is enabled only for the picker's lifetime and turned off again in the
                // dismiss listener in showDeptPicker; the cursor stays hidden throughout.
                contentView.setFocusable(true);
                contentView.setFocusableInTouchMode(true);
                contentView.setCursorVisible(false);
                contentView.requestFocus();

                showDeptPicker();
            }
        });

        contentView.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Empty text hides the clear icon and any other text shows it, so setting the text
                // to "" hides the icon at once.
                if (TextUtils.isEmpty(s.toString()))
                {
                    clearIcon.setVisibility(View.GONE);
                }
                else
                {
                    clearIcon.setVisibility(View.VISIBLE);
                }
                // the clear button's word shows over it
                rootView.findViewById(R.id.mTvClearAccount).setVisibility(clearIcon.getVisibility());
            }
        });

        // Clearing empties the text, which fires the watcher and hides the icon, and then notifies
        // the listener.
        clearIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectedDept = null;
                contentView.setText("");
                notifyValueChanged();
            }
        });

        // Loaded from the field definition; a null department gives empty text.
        selectedDept = fieldVo.getDeptValue();

        if (selectedDept == null)
        {
            contentView.setText("");
        }
        else
        {
            contentView.setText(selectedDept.getName());
        }
    }

    @Override
    public boolean isFilled()
    {
        // A field that is not required always passes; a required field passes only with a non-null
        // department.
        boolean deptSelected = (selectedDept != null);
        return (fieldVo.getIsRequired() != 1) || deptSelected;
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField()
    {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(fieldVo.getId());
        // The selected object is handed over as it is; it is null when nothing is chosen.
        submitField.setDeptValue(selectedDept);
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
        WorkstationSubmitHelper.setButtonEnabled(contentView, isEditable);
        // Editable mode shows the required marker, using INVISIBLE to keep its space when
        // optional, and enables taps. Read-only mode disables the text, blanks the hint and
        // removes the clear controls with GONE.
        if (isEditable)
        {
            if (fieldVo.getIsRequired() == 1)
            {
                requiredIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                requiredIcon.setVisibility(View.INVISIBLE);
            }

            contentView.setEnabled(true);
        }
        else
        {
            requiredIcon.setVisibility(View.GONE);
            contentView.setEnabled(false);
            contentView.setHint("");

            // These are hidden directly because the watcher reacts only to text changes.
            clearIcon.setVisibility(View.GONE);
            rootView.findViewById(R.id.mTvClearAccount).setVisibility(View.GONE);
        }
    }

    /**
     * In read-only mode, taps are blocked by setEditable disabling the content view.
     */
    public final void showDeptPicker()
    {
        ChoiceDepartmentDialog dialog = new ChoiceDepartmentDialog(context, fieldVo.getTitle(), new ChoiceDepartmentDialog.OnDepartmentSelectListener()
        {
            @Override
            public void onSelected(AppsFieldDeptVo departmentVo)
            {
                // A null department from the dialog clears the text in the same way as the clear
                // icon, and the listener is still notified.
                selectedDept = departmentVo;

                if (selectedDept == null)
                {
                    contentView.setText("");
                }
                else
                {
                    contentView.setText(selectedDept.getName());
                }

                notifyValueChanged();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                contentView.setFocusable(false);
                contentView.setFocusableInTouchMode(false);
                contentView.setCursorVisible(false);
            }
        });
        dialog.show();
    }

    public void setValue(AppsSubmitFieldVo value)
    {
        // A null value keeps the current department, while a value whose department is null clears
        // it.
        if (value != null)
        {
            selectedDept = value.getDeptValue();

            if (selectedDept == null)
            {
                contentView.setText("");
            }
            else
            {
                contentView.setText(selectedDept.getName());
            }
        }
    }

    public void showTips()
    {
        ConfirmDialog dialog = new ConfirmDialog(context, fieldVo.getTips(), null);
        dialog.setSingleButton();
        dialog.show();
    }
}
