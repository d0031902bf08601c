/*
 * Checks the select field view and the chooser screens it opens: a tap starts
 * SingleChooserActivity or MultipleChooserActivity by the element's level, passing the field id
 * and the options as extras, and the answer comes back through EventBus as a ChooserEvent that
 * only the field with the matching id takes. The tests treat each view as registered on the
 * default bus once built, so each one is unregistered at the end; the bus is shared by every test,
 * and a view left on it would take later tests' events.
 */
package app.common.core.module.form.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.modules.enterprise.activity.MultipleChooserActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.SingleChooserActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.main.modules.enterprise.chooser.ChooserEvent;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SelectFieldViewTest {

    /**
     * Level "1" leads to the single chooser and "2" to the multiple one; the items are Red then
     * Blue, so position 0 is Red and position 1 is Blue.
     */
    private FormElementsBean element(String level) {
        FormElementsBean field = new FormElementsBean();
        field.setId("f2");
        field.setLabel("Colour");
        field.setLevel(level);
        field.setItems(new ArrayList<>(Arrays.asList("Red", "Blue")));
        return field;
    }

    @Test
    public void tappingOpensTheChooserWithTheOptionsAndTheAnswerFillsTheField() {
        // A started activity is the host, so shadowOf(host) can record the intents the view
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FormElementsBean field = element("1");
        SelectFieldView view = new SelectFieldView(host, "f2", new LinearLayout(host), field);

        view.valueText.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SingleChooserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("f2", intent.getStringExtra("id"));
        assertEquals(Arrays.asList("Red", "Blue"), intent.getStringArrayListExtra("optionList"));

        // An event for another id leaves the text empty; only the matching id f2 fills it.
        EventBus.getDefault().post(new ChooserEvent("other", Arrays.asList("Red")));
        assertEquals("", view.valueText.getText().toString());
        EventBus.getDefault().post(new ChooserEvent("f2", Arrays.asList("Blue")));
        assertEquals("Blue", view.valueText.getText().toString());

        // Even with a null listener, submit copies the shown choice into the element's selected
        // items.
        view.submit(null);
        assertEquals(Arrays.asList("Blue"), field.getSelectedItems());
        EventBus.getDefault().unregister(view);
    }

    @Test
    public void levelTwoChoosesSeveral() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectFieldView view = new SelectFieldView(host, "f3", new LinearLayout(host), element("2"));
        view.valueText.performClick();
        assertEquals(MultipleChooserActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().unregister(view);
    }

    @Test
    public void eachChoosersDoneButtonHandsTheChoiceToTheField() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectFieldView one = new SelectFieldView(host, "f4", new LinearLayout(host), element("1"));
        one.valueText.performClick();
        // The intent the field started is handed to the chooser, so it gets the same id and option
        // extras.
        SingleChooserActivity single = Robolectric.buildActivity(SingleChooserActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // performItemClick(view, position, id) picks row 1, Blue, after which the header's right
        // button is expected to be visible.
        single.listView.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, single.header.tvRight.getVisibility());
        // Tapping it hands the choice back and finishes the chooser; the field already shows Blue
        // without any looper run.
        single.header.tvRight.performClick();
        assertEquals("Blue", one.valueText.getText().toString());
        assertTrue(single.isFinishing());

        SelectFieldView several = new SelectFieldView(host, "f5", new LinearLayout(host), element("2"));
        several.valueText.performClick();
        MultipleChooserActivity multiple = Robolectric.buildActivity(MultipleChooserActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Rows 0 and 1 are both picked, and the field shows them joined by a comma in list order:
        // Red,Blue.
        multiple.listView.performItemClick(null, 0, 0);
        multiple.listView.performItemClick(null, 1, 1);
        multiple.header.tvRight.performClick();
        assertEquals("Red,Blue", several.valueText.getText().toString());
        assertTrue(multiple.isFinishing());
        EventBus.getDefault().unregister(one);
        EventBus.getDefault().unregister(several);
    }
}
