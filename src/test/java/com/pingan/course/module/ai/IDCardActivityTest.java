package com.pingan.course.module.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;

import com.pingan.base.ZNApplication;
import com.pingan.course.module.practicepartner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IDCardActivityTest {

    @Test
    public void keepsOnlyAnIdNumberAndWaitsForTheCardPhoto() {
        ZNApplication.setContext(RuntimeEnvironment.getApplication());
        IDCardActivity activity = Robolectric.buildActivity(IDCardActivity.class).setup().get();

        assertEquals(activity.getString(R.string.ai_upload_id_card),
                activity.getTitleBar().getTitleItem(R.id.header_title).getTextView().getText().toString());

        EditText number = (EditText) activity.findViewById(R.id.num_et);
        number.setText("12a3x");
        assertEquals("123x", number.getText().toString());

        ((EditText) activity.findViewById(R.id.name_et)).setText("Zhang San");
        ImageView agree = (ImageView) activity.findViewById(R.id.check_iv);
        agree.performClick();
        assertEquals(R.drawable.ai_icon_agree_check, shadowOf(agree.getDrawable()).getCreatedFromResId());

        // no card photo has been uploaded yet
        assertFalse(activity.findViewById(R.id.next_btn).isEnabled());
    }
}
