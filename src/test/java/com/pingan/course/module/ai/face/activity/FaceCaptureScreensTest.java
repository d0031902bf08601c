/*
 * Opens the three face capture screens under Robolectric with the camera permission granted. Each
 * is expected to show its page and then, because the face SDK licence is refused, to toast the
 * data error text and finish. The check screen shows its guide, the verify screen is started the
 * way the ID card page starts it, and the login screen has no guide. A last test denies the
 * permission and expects a different toast and a finish.
 */
package com.pingan.course.module.ai.face.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.course.module.practicepartner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The face screens open behind the face SDK's licence, which nothing here can pass: each shows
 * its page, then says the data is wrong and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCaptureScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted here for every test; closesWithoutTheCameraPermission takes it away again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Used once the screen's own layout has been checked, since the refused licence is expected to
     * have ended every screen by then.
     */
    private void assertClosedByRefusedLicence(Activity activity) {
        assertEquals(app.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkScreenShowsItsGuideThenClosesOnTheRefusedLicence() {
        Intent intent = new Intent(app, FaceCaptureCheckActivity.class);
        // The check screen is given the verification code, password and phone number extras that
        // AIMobileVerifyActivity passes on.
        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_CODE, "123456");
        intent.putExtra(AIMobileVerifyActivity.KEY_PASSWORD, "secret123");
        intent.putExtra(AIMobileVerifyActivity.KEY_PHONE_NUMBER, "13800000000");
        FaceCaptureCheckActivity activity = Robolectric.buildActivity(FaceCaptureCheckActivity.class, intent).setup().get();

        assertEquals(app.getString(R.string.face_capture_title),
                ((TextView) activity.findViewById(R.id.title_content)).getText().toString());
        assertEquals(View.VISIBLE, activity.mGuideLayout.getVisibility());
        assertClosedByRefusedLicence(activity);
    }

    @Test
    public void verifyScreenOpensAsTheIdCardPageStartsIt() {
        Activity idCard = Robolectric.buildActivity(Activity.class).setup().get();
        // start is called from a plain activity, and the intent it starts is then used to build
        // the screen as it would really be opened.
        FaceCaptureVerifyActivity.start(idCard, "110101199001011234", "Zhang San", 1, 3, "/id/card.jpg");
        Intent intent = shadowOf(idCard).getNextStartedActivity();
        FaceCaptureVerifyActivity activity = Robolectric.buildActivity(FaceCaptureVerifyActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_capture_button).getVisibility());
        assertClosedByRefusedLicence(activity);
    }

    @Test
    public void loginScreenSkipsTheGuide() {
        // Built with no intent extras; the guide is still expected to be hidden.
        FaceCaptureLoginActivity activity = Robolectric.buildActivity(FaceCaptureLoginActivity.class).setup().get();

        assertEquals(View.GONE, activity.mGuideLayout.getVisibility());
        assertClosedByRefusedLicence(activity);
    }

    @Test
    public void closesWithoutTheCameraPermission() {
        // Overrides the grant made in setUp, so the screen is expected to stop on the permission
        // before the licence check.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        FaceCaptureCheckActivity activity = Robolectric.buildActivity(FaceCaptureCheckActivity.class).setup().get();

        assertEquals(app.getString(R.string.permission_camera_get_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
