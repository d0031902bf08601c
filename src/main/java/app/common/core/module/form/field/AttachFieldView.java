/*
 * Shows a form element's attachment names as plain text under the label, one name per line, and
 * hands that text back as the field's value.
 */
package app.common.core.module.form.field;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

import java.util.ArrayList;

/** An attachment element of a task form: lists the attached file names it was given. */
public class AttachFieldView extends FormFieldView {

    public final TextView filesText;

    public AttachFieldView(Context context, String id, ViewGroup parent, FormElementsBean field) {
        super(context, id, parent, field);
        filesText = new TextView(context);
        ArrayList<String> items = field.getSelectedItems();
        // The selected items are used when present; only when that list is null is the element's
        // default value shown instead.
        filesText.setText(items == null ? field.getDefaultValue() : android.text.TextUtils.join("\n", items));
        view.addView(filesText);
    }

    public View getAttachView() {
        return getView();
    }

    @Override
    public String getValue() {
        // Returns "" rather than null when no names are shown, which validate still treats as
        // empty.
        return filesText.getText().toString();
    }
}
