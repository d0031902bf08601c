/*
 * Opens CourseReadHangUpTipsActivity with the flags and string course id a reading timer would
 * use, then checks the dialog it shows while being set up. The prompt is located by walking the
 * dialog's view tree for its exact text, since the test has no handle on that view. The back key
 * must leave the activity running, and only the dialog's confirm button finishes it.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The hang-up tip, opened as the reading timer opens it with the course id: it asks whether the
 * user is still studying, the back key does not close it, and confirming closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseReadHangUpTipsActivityTest {

    @Test
    public void theTipAsksAndOnlyConfirmClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseReadHangUpTipsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id is passed as a String and must come back unchanged in the activity's courseId
        // field.
        intent.putExtra("courseId", "42");
        CourseReadHangUpTipsActivity activity =
                Robolectric.buildActivity(CourseReadHangUpTipsActivity.class, intent).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("42", activity.courseId);
        // Searches from the decor view so that any TextView in the dialog window can match,
        // whatever layout holds it.
        TextView message = findText(dialog.getWindow().getDecorView(),
                activity.getString(R.string.course_read_hang_up_tips_activity_001));
        assertTrue(message != null);

        // Called directly rather than through a key event; the dialog alone must not let the
        // screen close.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());
        dialog.findViewById(R.id.mBtnDialogConfirm).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search: a TextView whose characters equal text is returned at once, otherwise
     * each child of a ViewGroup is searched in order and the first hit wins. contentEquals
     * compares characters, so styled text with the same characters still matches.
     */
    private static TextView findText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in the tree matches, which the caller asserts against.
        return null;
    }
}
