/*
 * A single-line plain-text input under the form label, prefilled from the element's default value.
 * Its text is trimmed when read, so a value of only spaces counts as empty.
 */
package app.common.core.module.form.field;

import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

/** A one-line text element of a task form. */
public class TextFieldView extends FormFieldView {

    public final EditText editText;

    /**
     * Takes parent before id, the reverse of the base constructor.
     */
    public TextFieldView(Context context, ViewGroup parent, String id, FormElementsBean field) {
        super(context, id, parent, field);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setText(field.getDefaultValue());
        view.addView(editText);
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // Disables the widget as well, since the base only records the flag.
        editText.setEnabled(editable);
    }

    @Override
    public String getValue() {
        return editText.getText().toString().trim();
    }
}
