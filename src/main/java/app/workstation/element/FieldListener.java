/*
 * Callbacks a form field raises just before opening an editor and after its value changes.
 */
package app.workstation.element;

public interface FieldListener
{
    void onValueChanged(FormField field);

    void onBeforeEdit(FormField field);
}
