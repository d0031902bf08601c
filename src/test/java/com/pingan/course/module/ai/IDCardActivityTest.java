/*
 * Robolectric tests of the ID card upload screen. They cover how the number field filters its
 * input, the agreement toggle, a title-bar item's text colour, and that a picked photo is sent to
 * the system crop action. Each test sets ZNApplication's context to the Robolectric application
 * before it builds the activity.
 */
package com.pingan.course.module.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.pingan.base.ZNApplication;
import com.pingan.course.module.ai.utils.IDCardSelectHelper;
import com.pingan.course.module.practicepartner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class IDCardActivityTest {

    @Test
    public void keepsOnlyAnIdNumberAndWaitsForTheCardPhoto() {
        // Set before the activity is built, and repeated in each test.
        ZNApplication.setContext(RuntimeEnvironment.getApplication());
        IDCardActivity activity = Robolectric.buildActivity(IDCardActivity.class).setup().get();

        assertEquals(activity.getString(R.string.ai_upload_id_card),
                activity.getTitleBar().getTitleItem(R.id.header_title).getTextView().getText().toString());

        EditText number = (EditText) activity.findViewById(R.id.num_et);
        // The field drops the letter a and keeps the digits and the x, so 12a3x reads 123x.
        number.setText("12a3x");
        assertEquals("123x", number.getText().toString());

        ((EditText) activity.findViewById(R.id.name_et)).setText("Zhang San");
        ImageView agree = (ImageView) activity.findViewById(R.id.check_iv);
        agree.performClick();
        // getCreatedFromResId tells which drawable resource the image came from, which proves the
        // click swapped in the checked icon.
        assertEquals(R.drawable.ai_icon_agree_check, shadowOf(agree.getDrawable()).getCreatedFromResId());

        // no card photo has been uploaded yet
        assertFalse(activity.findViewById(R.id.next_btn).isEnabled());
    }

    @Test
    public void aTitleItemTakesAnOpaqueTextColour() {
        ZNApplication.setContext(RuntimeEnvironment.getApplication());
        IDCardActivity activity = Robolectric.buildActivity(IDCardActivity.class).setup().get();
        // The colour has full alpha (FF), so getCurrentTextColor must return the same int.
        activity.setBaseText(R.id.header_right_1, "Help", 0xFF2F80ED, 14);
        assertEquals(0xFF2F80ED, activity.getTitleBar().getTitleItem(R.id.header_right_1).getTextView().getCurrentTextColor());
    }

    @Test
    public void aPickedCardPhotoGoesOnToCropping() throws Exception {
        ZNApplication.setContext(RuntimeEnvironment.getApplication());
        IDCardActivity activity = Robolectric.buildActivity(IDCardActivity.class).setup().get();
        File photo = new File(activity.getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 JPEG is written so the file exists and holds real image data.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The helper is built with two null arguments, and only cropPhoto is exercised.
        new IDCardSelectHelper(activity, null, null).cropPhoto(Uri.fromFile(photo));
        // Only the action of the started intent is checked, not its data or extras.
        assertEquals("com.android.camera.action.CROP", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
