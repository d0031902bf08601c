package com.pingan.course.module.ai.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.base.activity.widget.TitleItem;
import com.pingan.course.module.ai.AIBridgeImpl;
import com.pingan.course.module.ai.face.activity.FaceCaptureCheckActivity;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.utils.session.SessionManager;
import com.pingan.jar.utils.session.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.net.api.ServerConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AIMobileVerifyActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        ZNApplication.setContext(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        String base = server.url("/").toString();
        ServerConfig.localServer = base.substring(0, base.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        ServerConfig.localServer = System.getProperty("app.server");
    }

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
        assertFalse(next.isEnabled());
        password.setText("12345678");
        assertTrue(next.isEnabled());
    }

    @Test
    public void refusedPasswordShowsTheServersMessageAndStays() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":0,\"message\":\"密码错误\",\"body\":{\"isSuccess\":false}}"));
        AIMobileVerifyActivity activity = openForPassword();
        ((EditText) activity.findViewById(R.id.verify_password_edit)).setText("wrongpass");
        activity.findViewById(R.id.next_button).performClick();

        RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(request.getBody().readUtf8().contains("password=wrongpass"));
        long end = System.currentTimeMillis() + 5000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void codeCheckMasksTheMobileAndWaitsForSixDigits() {
        UserInfo user = new UserInfo();
        user.umId = "u1";
        user.boundMobile = "13812345678";
        SessionManager.getInstance().saveUserInfo(user);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new AIBridgeImpl().naviToAIMobileVerifyActivity(caller, FaceCaptureCheckActivity.class.getName(),
                false, null, "Face", false, "face");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AIMobileVerifyActivity activity = Robolectric.buildActivity(AIMobileVerifyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.verify_container) instanceof CodeVerifyFragment);
        assertEquals("138****5678", ((TextView) activity.findViewById(R.id.mobile_text)).getText().toString());
        assertEquals(activity.getString(R.string.ai_verify_mobile_tips, "Face"),
                ((TextView) activity.findViewById(R.id.mobile_tips)).getText().toString());
        EditText code = (EditText) activity.findViewById(R.id.password_view);
        Button complete = (Button) activity.findViewById(R.id.complete_button);
        code.setText("12345");
        assertFalse(complete.isEnabled());
        code.setText("123456");
        assertTrue(complete.isEnabled());
    }
}
