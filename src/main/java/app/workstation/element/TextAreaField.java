/*
 * Builds a multi-line text input from a field definition, with its title, its tips as hint, a
 * required marker and any stored value. Edits are tracked through dirtyFlag: the TextWatcher sets
 * it on every change. Losing focus reports notifyValueChanged once and clears the flag, while
 * gaining focus always reports notifyBeforeEdit. buildSubmitField and isFilled both read the
 * trimmed text of contentEdit.
 */
package app.workstation.element;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;

/**
 * Multi-line text field; limitLength, when set, caps the number of characters.
 */
public class TextAreaField extends FormField {
    public View      rootView;
    public ImageView requiredIcon;
    public TextView  titleView;
    public EditText  contentEdit;
    /** Set while the text differs from what was last reported to the listener. */
    public boolean   dirtyFlag;

    public TextAreaField(Context context, long fieldId, AppsFieldVo fieldVo) {
        super(context, fieldId, fieldVo);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_number_element, null);
        requiredIcon = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        contentEdit = rootView.findViewById(R.id.mEdtContent);
        contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        contentEdit.setSingleLine(false);

        if (fieldVo.getIsRequired() == 1) {
            requiredIcon.setVisibility(View.VISIBLE);
        }
        titleView.setText(fieldVo.getTitle());
        contentEdit.setHint(fieldVo.getTips());
        // The filter is installed before any setText, so a stored value is capped too: with a
        // limit of 5, "abcdefg" shows as "abcde".
        if (fieldVo.getLimitLength() > 0) {
            contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter((int) fieldVo.getLimitLength())});
        }
        // This text is set before the TextWatcher is added below, so prefilling does not mark the
        // field as dirty.
        if (!TextUtils.isEmpty(fieldVo.getValue())) {
            contentEdit.setText(fieldVo.getValue());
        }
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    notifyBeforeEdit();
                } else if (dirtyFlag) {
                    dirtyFlag = false;
                    notifyValueChanged();
                }
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change, typed or set by code, marks the text as not yet reported.
                dirtyFlag = true;
            }
        });
    }

    public void setDirtyFlag(boolean dirtyFlag) {
        this.dirtyFlag = dirtyFlag;
    }

    public void setValue(AppsSubmitFieldVo value) {
        if (value != null && value.getValue() != null) {
            contentEdit.setText(value.getValue());
            // setText has just fired the watcher; clearing the flag keeps a value filled in by
            // code from being reported on the next focus loss. A null value or null text leaves
            // the field as it is.
            dirtyFlag = false;
        }
    }

    @Override
    public void setEditable(boolean isEditable) {
        super.setEditable(isEditable);
        contentEdit.setEnabled(isEditable);
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField() {
        AppsSubmitFieldVo submitField = new AppsSubmitFieldVo();
        submitField.setId(fieldVo.getId());
        // The trimmed text is submitted, an empty string when nothing is typed.
        submitField.setValue(contentEdit.getText().toString().trim());
        return submitField;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public boolean isFilled() {
        // Optional fields always count as filled; a required one needs non-blank text, so "   "
        // fails.
        return fieldVo.getIsRequired() != 1 || !TextUtils.isEmpty(contentEdit.getText().toString().trim());
    }
}
