/*
 * Base of every task-form field view. It builds a vertical layout holding a label, and each
 * subclass adds its own input to that layout in its constructor. The FormElementsBean is shared
 * with the form, and submit writes the field's current value back into it. editable is only a flag
 * here: subclasses either check it in their click handlers or override setEditable to disable
 * their widget.
 */
package app.common.core.module.form.field;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

/**
 * One element of a task form: a label above an input, holding the form element it edits.
 * Subclasses make the input and copy its value back into the element.
 */
public abstract class FormFieldView {

    public final Context context;
    public final String id;
    public final ViewGroup parent;
    public final FormElementsBean field;
    public final LinearLayout view;
    public final TextView labelView;
    public boolean editable = true;

    public FormFieldView(Context context, String id, ViewGroup parent, FormElementsBean field) {
        this.context = context;
        this.id = id;
        this.parent = parent;
        this.field = field;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        // Gives 12dp of side padding and half of that above and below, converted with the screen
        // density.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        labelView = new TextView(context);
        labelView.setTextColor(Color.DKGRAY);
        String label = field.getLabel() == null ? "" : field.getLabel();
        // A required field has the string "1" and gets a trailing " *" on its label; a null label
        // is shown as "".
        labelView.setText("1".equals(field.getRequired()) ? label + " *" : label);
        view.addView(labelView);
    }

    public View getView() {
        return view;
    }

    public FormElementsBean getField() {
        return field;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** The value shown by the input, or null when nothing is entered. */
    public abstract String getValue();

    /** False only when the field is required and has no value. */
    public boolean validate(boolean required) {
        // A field that is not required always passes; otherwise a null or empty value fails.
        return !required || !TextUtils.isEmpty(getValue());
    }

    /** Copies the value into the form element; the form then uploads all elements at once. */
    public void submit(FieldSubmitListener listener) {
        // The value becomes the element's default value. onFailure then tells the listener that
        // the upload is left to the form, and a null listener is skipped.
        field.setDefaultValue(getValue());
        if (listener != null) {
            listener.onFailure();
        }
    }
}
