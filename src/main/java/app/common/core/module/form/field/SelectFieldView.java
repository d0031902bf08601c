/*
 * Shows a choice element's selected items joined with commas. On tap it starts a single or a
 * multiple chooser activity with the options and the current selection. The chooser's answer comes
 * back as a ChooserEvent on the default EventBus; each instance keeps itself registered while its
 * text view is attached and applies only events carrying its own id. selectedItems is a copy of
 * the bean's list and is written back to the bean only in submit.
 */
package app.common.core.module.form.field;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.MultipleChooserActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.SingleChooserActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

import app.core.main.modules.enterprise.chooser.ChooserEvent;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * A choice element of a task form. Level "2" chooses several items, any other level one; the
 * chooser screen answers with a {@link ChooserEvent} carrying this field's id.
 */
public class SelectFieldView extends FormFieldView implements View.OnClickListener {

    public final TextView valueText;
    public ArrayList<String> selectedItems;

    public SelectFieldView(Context context, String id, ViewGroup parent, FormElementsBean field) {
        super(context, id, parent, field);
        // Copied so that choices made before submit don't alter the bean's list.
        selectedItems = field.getSelectedItems() == null ? new ArrayList<String>()
                : new ArrayList<String>(field.getSelectedItems());
        valueText = new TextView(context);
        valueText.setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density));
        valueText.setHint(R.string.single_chooser_activity_001);
        valueText.setOnClickListener(this);
        valueText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The check avoids registering twice, which greenrobot EventBus rejects; the
                // constructor has already registered once.
                if (!EventBus.getDefault().isRegistered(SelectFieldView.this)) {
                    EventBus.getDefault().register(SelectFieldView.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregisters when the view leaves the window, so a detached field no longer
                // receives events.
                EventBus.getDefault().unregister(SelectFieldView.this);
            }
        });
        view.addView(valueText);
        showSelected();
        EventBus.getDefault().register(this);
    }

    private void showSelected() {
        valueText.setText(TextUtils.join(",", selectedItems));
    }

    @Override
    public void onClick(View v) {
        if (!editable) {
            return;
        }
        // Level "2" means several items may be chosen.
        Class<?> chooser = "2".equals(field.getLevel()) ? MultipleChooserActivity.class : SingleChooserActivity.class;
        Intent intent = new Intent(context, chooser);
        // The id lets the answering ChooserEvent be matched back to this field.
        intent.putExtra("id", id);
        intent.putStringArrayListExtra("optionList", field.getItems() == null ? new ArrayList<String>() : field.getItems());
        // The current selection is copied into the intent so the chooser can pre-check it.
        intent.putStringArrayListExtra("selectedList", new ArrayList<String>(selectedItems));
        context.startActivity(intent);
    }

    /**
     * EventBus calls this method by its name on the main thread for every posted ChooserEvent, so
     * every select field on the form sees each event; the id check leaves the other fields
     * unchanged.
     */
    public void onEventMainThread(ChooserEvent event) {
        if (id != null && id.equals(event.getId())) {
            selectedItems = new ArrayList<String>(event.getSelectedList());
            showSelected();
        }
    }

    @Override
    public String getValue() {
        // Returns null when nothing is chosen, so a required choice fails validate.
        return selectedItems.isEmpty() ? null : TextUtils.join(",", selectedItems);
    }

    @Override
    public void submit(FieldSubmitListener listener) {
        // Stores the list first; the base call then writes the joined string as the default value.
        field.setSelectedItems(selectedItems);
        super.submit(listener);
    }
}
