/*
 * Checks the text field views of a form against a FormElementsBean built by element(): required
 * validation, submit copying the typed text back into the element, and the read-only state. Each
 * view gets the application context and a fresh LinearLayout as its parent, and the tests reach
 * editText and labelView directly.
 */
package app.common.core.module.form.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormFieldViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Required is passed as a string flag, "1" for required and "0" for optional here; every field
     * shares the id f1 and the label Name.
     */
    private FormElementsBean element(String required, String value) {
        FormElementsBean field = new FormElementsBean();
        field.setId("f1");
        field.setLabel("Name");
        field.setRequired(required);
        field.setDefaultValue(value);
        return field;
    }

    @Test
    public void aRequiredFieldWithNoValueFailsValidationAndAnOptionalOnePasses() {
        TextFieldView required = new TextFieldView(context, new LinearLayout(context), "f1", element("1", null));
        // With true the empty required field fails, and with false the same field passes, so the
        // argument decides whether the required rule applies in this call.
        assertFalse(required.validate(true));
        assertTrue(required.validate(false));
        // The value is padded with spaces, and the field passes once it holds text.
        required.editText.setText("  Ann ");
        assertTrue(required.validate(true));
    }

    @Test
    public void submitCopiesTheTypedValueIntoTheElementAndLeavesTheUploadToTheForm() {
        FormElementsBean field = element("0", "old");
        TextAreaFieldView view = new TextAreaFieldView(context, new LinearLayout(context), "f1", field);
        view.editText.setText("new text ");
        final int[] calls = new int[2];
        view.submit(new FieldSubmitListener() {
            @Override
            public void onSuccess() {
                calls[0]++;
            }

            @Override
            public void onFailure() {
                calls[1]++;
            }
        });
        // The trailing space is gone, so submit stores the trimmed text in place of the default
        // value old.
        assertEquals("new text", field.getDefaultValue());
        assertEquals(0, calls[0]);
        // On its own the field ends in onFailure once and never in onSuccess, while the copy of
        // the value still happens.
        assertEquals(1, calls[1]);
    }

    @Test
    public void aReadOnlyFieldCannotBeEdited() {
        TextFieldView view = new TextFieldView(context, new LinearLayout(context), "f1", element("0", "x"));
        // setEditable(false) disables the edit text, while the label still shows the element's
        // label.
        view.setEditable(false);
        assertFalse(view.editText.isEnabled());
        assertEquals("Name", view.labelView.getText().toString());
    }
}
