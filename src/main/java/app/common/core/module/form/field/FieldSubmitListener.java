/*
 * Reports the outcome of FormFieldView.submit back to the form; the base submit always calls
 * onFailure.
 */
package app.common.core.module.form.field;

/**
 * Told when a form field has handed in its value. onSuccess means the field finished the whole
 * form on its own; onFailure means it left the upload to the form (the form uploads once every
 * field has reported).
 */
public interface FieldSubmitListener {

    void onSuccess();

    void onFailure();
}
