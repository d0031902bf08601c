package com.pingan.course.module.ai.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.widget.TitleItem;
import com.pingan.course.module.ai.AIBridgeImpl;
import com.pingan.course.module.ai.face.activity.FaceCaptureCheckActivity;
import com.pingan.course.module.practicepartner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AIMobileVerifyActivityTest {

    @Test
    public void passwordCheckWaitsForAFullPassword() {
        ZNApplication.setContext(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new AIBridgeImpl().naviToAIMobileVerifyActivity(caller, FaceCaptureCheckActivity.class.getName(),
                false, null, "", true, "face");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AIMobileVerifyActivity activity = Robolectric.buildActivity(AIMobileVerifyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        PasswordVerifyFragment page = (PasswordVerifyFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.verify_container);
        TitleItem title = page.getTitleBar().getTitleItem(R.id.header_title);
        assertEquals(activity.getString(R.string.face_verify_password_title), title.getTextView().getText().toString());

        EditText password = (EditText) activity.findViewById(R.id.verify_password_edit);
        Button next = (Button) activity.findViewById(R.id.next_button);
        password.setText("1234567");
        assertFalse(next.isEnabled());
        password.setText("12345678");
        assertTrue(next.isEnabled());
    }
}
