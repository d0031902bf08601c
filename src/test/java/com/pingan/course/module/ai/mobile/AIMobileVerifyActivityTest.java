/*
 * Checks the mobile verification screen that stands before face capture. AIBridgeImpl starts
 * AIMobileVerifyActivity for FaceCaptureCheckActivity, and the screen shows either a password page
 * or a code page. The password page enables next at eight characters and shows the server's
 * refusal. The code page masks the mobile number and enables complete at six digits, and the
 * server behind the AppServerRule has to accept a picture code before it sends a check number. A
 * signed-in user is handed to the practice modules through PracticeLauncher first.
 */
package com.pingan.course.module.ai.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pingan.base.ZNApplication;
import com.pingan.base.activity.widget.TitleItem;
import com.pingan.course.module.ai.AIBridgeImpl;
import com.pingan.course.module.ai.face.activity.FaceCaptureCheckActivity;
import com.pingan.course.module.login.activity.widget.VerifyCodePopup;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.ZnPracticeManager;
import com.pingan.course.module.practicepartner.activity.PracticeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.host.MainLooper;
import app.media.PracticeLauncher;
import app.prefs.UserPrefs;
import server.AppServerRule;

@RunWith(RobolectricTestRunner.class)
public class AIMobileVerifyActivityTest {
    /**
     * Supplies the server that the screens' requests reach; its recorded items ("pictureCodes",
     * "texts") are read in the code test.
     */
    @Rule
    public final AppServerRule standIn = new AppServerRule();

    @Before
    public void setUp() throws Exception {
        ZNApplication.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * The true flag is expected to open the password page; the screen is built from the intent the
     * bridge started, and idling lets the fragment attach.
     */
    private AIMobileVerifyActivity openForPassword() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new AIBridgeImpl().naviToAIMobileVerifyActivity(caller, FaceCaptureCheckActivity.class.getName(),
                false, null, "", true, "face");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AIMobileVerifyActivity activity = Robolectric.buildActivity(AIMobileVerifyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void passwordCheckWaitsForAFullPassword() {
        AIMobileVerifyActivity activity = openForPassword();

        PasswordVerifyFragment page = (PasswordVerifyFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.verify_container);
        TitleItem title = page.getTitleBar().getTitleItem(R.id.header_title);
        assertEquals(activity.getString(R.string.face_verify_password_title), title.getTextView().getText().toString());

        EditText password = (EditText) activity.findViewById(R.id.verify_password_edit);
        Button next = (Button) activity.findViewById(R.id.next_button);
        password.setText("1234567");
        // Seven characters keep next disabled and eight enable it.
        assertFalse(next.isEnabled());
        password.setText("12345678");
        assertTrue(next.isEnabled());
    }

    @Test
    public void refusedPasswordShowsTheServersMessageAndStays() throws Exception {
        // signed in to the learning services as alice, as the practice launcher does
        ZnPracticeManager.getInstance().setUser("1", "");
        AIMobileVerifyActivity activity = openForPassword();
        ((EditText) activity.findViewById(R.id.verify_password_edit)).setText("wrongpass");
        activity.findViewById(R.id.next_button).performClick();

        // The check answers off the main thread, so this polls for up to five seconds, idling the
        // looper between short sleeps until a toast appears.
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused password neither finishes the screen nor starts another one.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        // the password that the user typed is the one checked: alice's own goes on
        ((EditText) activity.findViewById(R.id.verify_password_edit)).setText("alice-pass");
        activity.findViewById(R.id.next_button).performClick();
        Intent next = null;
        // The same bounded polling, this time waiting until the screen starts the next activity.
        for (end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(FaceCaptureCheckActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Alice, signed in to the app with her mobile, handed to the practice modules as the app does. */
    private static Activity handAliceToPractice() throws Exception {
        UserPrefs.setUserId("1");
        UserPrefs.setMobile("13800000001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PracticeLauncher.openPractice(caller, "Practice", null);
        MainLooper.await(150, () -> shadowOf(caller).peekNextStartedActivity() != null);
        assertEquals(PracticeActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        return caller;
    }

    @Test
    public void codeCheckMasksTheMobileAndWaitsForSixDigits() throws Exception {
        Activity caller = handAliceToPractice();
        new AIBridgeImpl().naviToAIMobileVerifyActivity(caller, FaceCaptureCheckActivity.class.getName(),
                false, null, "Face", false, "face");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AIMobileVerifyActivity activity = Robolectric.buildActivity(AIMobileVerifyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.verify_container) instanceof CodeVerifyFragment);
        // Only the first three and last four digits are shown, so "13800000001" reads
        // "138****0001".
        assertEquals("138****0001", ((TextView) activity.findViewById(R.id.mobile_text)).getText().toString());
        assertEquals(activity.getString(R.string.ai_verify_mobile_tips, "Face"),
                ((TextView) activity.findViewById(R.id.mobile_tips)).getText().toString());
        EditText code = (EditText) activity.findViewById(R.id.password_view);
        Button complete = (Button) activity.findViewById(R.id.complete_button);
        code.setText("12345");
        // Five digits keep complete disabled and six enable it.
        assertFalse(complete.isEnabled());
        code.setText("123456");
        assertTrue(complete.isEnabled());
    }

    /** Types a code into the popup's four boxes, each emptied first, as a user retypes it. */
    private static void typeCode(VerifyCodePopup popup, String code) {
        // All four boxes are emptied before any is filled, so the boxes never hold a mix of the
        // old code and the new one; the code must have at least four characters.
        int[] boxes = {R.id.code1, R.id.code2, R.id.code3, R.id.code4};
        for (int box : boxes) {
            ((EditText) popup.getContentView().findViewById(box)).setText("");
        }
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) popup.getContentView().findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void codeCheckTakesOnlyTheNumberSentToTheMobile() throws Exception {
        Activity caller = handAliceToPractice();
        new AIBridgeImpl().naviToAIMobileVerifyActivity(caller, FaceCaptureCheckActivity.class.getName(),
                false, null, "Face", false, "face");
        AIMobileVerifyActivity activity = Robolectric.buildActivity(AIMobileVerifyActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // the popup that opens shows the picture code that the stand-in drew for the mobile
        VerifyCodePopup popup = (VerifyCodePopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MainLooper.await(100, () -> popup.captchaImage.getDrawable() != null);
        ShadowLooper.idleMainLooper();
        assertNotNull(popup.captchaImage.getDrawable());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The picture code the server drew for the mobile is read from its record, so the test
        // knows which code is right.
        JsonObject picture = standIn.server.items("pictureCodes").get(0).getAsJsonObject();
        assertEquals("13800000001", picture.get("userName").getAsString());
        String shown = picture.get("captcha").getAsString();

        // another code is refused and sends nothing; the picture's, typed in either case, sends a number
        typeCode(popup, (shown.startsWith("A") ? "B" : "A") + shown.substring(1));
        MainLooper.await(100, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong picture code", ShadowToast.getTextOfLatestToast());
        // A refused picture code sends no text to the mobile.
        assertEquals(0, standIn.server.items("texts").size());
        // The lower-case form is expected to be accepted too, so the match ignores case.
        typeCode(popup, shown.toLowerCase());
        MainLooper.await(100, () -> standIn.server.items("texts").size() == 1);
        // Clears the earlier toast so the next wait sees only the new refusal.
        ShadowToast.reset();
        String sent = standIn.server.items("texts").get(0).getAsJsonObject().get("checkNum").getAsString();

        EditText code = (EditText) activity.findViewById(R.id.password_view);
        // Picks a number that differs from the one sent, whatever that number is.
        code.setText(sent.equals("123456") ? "654321" : "123456");
        activity.findViewById(R.id.complete_button).performClick();
        MainLooper.await(100, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong mobile or check number", ShadowToast.getTextOfLatestToast());

        code.setText(sent);
        activity.findViewById(R.id.complete_button).performClick();
        MainLooper.await(100, () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(FaceCaptureCheckActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // each number is used once
        assertEquals(0, standIn.server.items("texts").size());
    }
}
