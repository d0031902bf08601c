package com.iflytek.aitrs.sdk.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.iflytek.aitrs.sdk.R;
import com.iflytek.aitrs.sdk.view.CustomTitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.qw.soul.permission.InitProvider;

import android.app.Activity;

/** Each screen of the training SDK opens as its callers open it. */
@RunWith(RobolectricTestRunner.class)
public class AitrsScreensTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static String titleOf(Activity activity) {
        CustomTitle title = activity.findViewById(R.id.custom_title);
        return ((TextView) title.getChildAt(1)).getText().toString();
    }

    @Test
    public void loginOpensWithItsFields() {
        Robolectric.setupContentProvider(InitProvider.class);
        LoginActivity activity = open(LoginActivity.class, LoginActivity.getLauncher(RuntimeEnvironment.getApplication()));
        assertNotNull(activity.findViewById(R.id.account_et));
        assertNotNull(activity.findViewById(R.id.login_btn));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void scenesListOpens() {
        ScenesListActivity activity = open(ScenesListActivity.class, intent(ScenesListActivity.class));
        assertNotNull(activity.findViewById(R.id.list_view));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void scenesHistoryShowsItsTitle() {
        ScenesHistoryActivity activity = open(ScenesHistoryActivity.class, intent(ScenesHistoryActivity.class));
        assertEquals("陪练历史", titleOf(activity));
    }

    @Test
    public void searchOpensWithItsField() {
        SearchActivity activity = open(SearchActivity.class, intent(SearchActivity.class));
        assertNotNull(activity.findViewById(R.id.search_tv));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void situationDrillOpensTheGivenPage() {
        Intent intent = intent(SituationDrillActivity.class).putExtra("url", "http://127.0.0.1/#/?id=1");
        SituationDrillActivity activity = open(SituationDrillActivity.class, intent);
        assertNotNull(activity.findViewById(R.id.webview));
    }

    @Test
    public void voiceAuthShowsItsHead() {
        VoiceAuthActivity activity = open(VoiceAuthActivity.class, intent(VoiceAuthActivity.class).putExtra("from", 2));
        assertEquals("声纹注册", titleOf(activity));
    }
}
