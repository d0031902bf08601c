/*
 * Shows ConfirmDialog on a freshly set-up Activity and drives its buttons by view id. The tests
 * check which listener method each button reaches, that a click closes the dialog, and that
 * single-button mode hides Cancel. Each listener is an anonymous ConfirmDialogListener that
 * records its calls into a list.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.sylefen.manager_puyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * Builds a new Activity on every call; dialogs made by separate calls in one test still write
     * into the same list, which keeps their order.
     */
    private ConfirmDialog show(final List<String> calls) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity, "Delete?", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void eachButtonReachesItsListenerMethodAndCloses() {
        List<String> calls = new ArrayList<>();
        ConfirmDialog dialog = show(calls);
        // performClick runs the button's click listener at once, so isShowing can be checked on
        // the next line.
        dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
        assertFalse(dialog.isShowing());

        dialog = show(calls);
        dialog.findViewById(R.id.mBtnDialogCancel).performClick();
        // The same list across both dialogs: confirm from the first, then cancel from the second.
        assertEquals("[confirm, cancel]", calls.toString());
    }

    @Test
    public void singleButtonModeHidesCancel() {
        ConfirmDialog dialog = show(new ArrayList<String>());
        // Called after show, once the dialog's views exist for findViewById.
        dialog.setSingleButton();
        assertEquals(View.GONE, dialog.findViewById(R.id.mBtnDialogCancel).getVisibility());
    }

    @Test
    public void listenerUnderTheOtherMethodNamesIsReached() {
        final List<String> calls = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The constructor that also takes a title; this listener overrides only onPositive, and
        // the confirm button must reach it.
        ConfirmDialog dialog = new ConfirmDialog(activity, "Title", "Leave?", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onPositive() {
                calls.add("positive");
            }
        });
        dialog.show();
        dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
        assertEquals("[positive]", calls.toString());
    }
}
