/*
 * A multi-line text input under the form label, prefilled from the element's default value, that
 * returns its trimmed text.
 */
package app.common.core.module.form.field;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

/** A multi-line text element of a task form. */
public class TextAreaFieldView extends FormFieldView {

    public final EditText editText;

    /**
     * Takes parent before id, the reverse of FormFieldView's constructor, and passes them on in
     * the base order.
     */
    public TextAreaFieldView(Context context, ViewGroup parent, String id, FormElementsBean field) {
        super(context, id, parent, field);
        editText = new EditText(context);
        editText.setMinLines(3);
        // Top-start gravity makes the text begin in the top corner of the three-line box instead
        // of its vertical centre.
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setText(field.getDefaultValue());
        view.addView(editText);
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // The base only stores the flag; disabling the EditText is what blocks typing.
        editText.setEnabled(editable);
    }

    @Override
    public String getValue() {
        // The text is trimmed, so a value of only spaces counts as empty in validate.
        return editText.getText().toString().trim();
    }
}
