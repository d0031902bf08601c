/*
 * Exercises the UserPrefs, CompanyPrefs and ModulePrefs helpers against Robolectric's
 * SharedPreferences, under an application whose onCreate only sets SaasApplication.app. Values are
 * written through the helpers or straight into the preference file a helper exposes, then read
 * back by their keys.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PrefsTest.PrefsApplication.class)
public class PrefsTest {

    /** The app's application, without the SDK set-up its start does. */
    public static class PrefsApplication extends SaasApplication {
        @Override
        public void onCreate() {
            // super.onCreate is not called, so none of the parent's start-up runs; the helpers
            // only need this static set.
            SaasApplication.app = this;
        }
    }

    @Test
    public void userValuesSurviveANewReadAndLogoutClearsThem() {
        UserPrefs.setAccessToken("token-1");
        UserPrefs.setUserId("42");
        UserPrefs.putUserInt("V4U034", 3);

        // Reads the user file directly to show that the access token is stored under
        // U_BASE_MODULE_K001.
        assertEquals("token-1", SaasApplication.app.getSharedPreferences("scho_v4_user", Context.MODE_PRIVATE)
                .getString(UserPrefs.U_BASE_MODULE_K001, ""));
        assertEquals("42", UserPrefs.getLoginUserId());
        assertEquals(3, UserPrefs.getInt("V4U034", 0));

        UserPrefs.clearUserData();
        assertEquals("", UserPrefs.getAccessToken());
        assertEquals("", UserPrefs.getUserId());
    }

    @Test
    public void companyPathsAndFlagsAreReadUnderTheirKeys() {
        assertTrue(CompanyPrefs.putCompanyString("V4C017", "/data/logo.png"));
        CompanyPrefs.putCompanyString("V4C001", "1024");
        // Written through the exposed preferences; commit makes the value visible to the next
        // read.
        CompanyPrefs.getCompanyPrefs().edit().putBoolean("V4C027", true).commit();

        assertEquals("/data/logo.png", CompanyPrefs.getLogoUrl(""));
        assertEquals("1024", CompanyPrefs.getOrgId());
        assertTrue(CompanyPrefs.isRegisterEnabled());
        // Nothing was stored for the background, so the default passed in comes back.
        assertEquals("none", CompanyPrefs.getBackgroundUrl("none"));
    }

    @Test
    public void moduleLimitStoredAsIntIsReadAsLong() {
        ModulePrefs.getModulePrefs().edit().putInt("V4M037", 500).commit();
        ModulePrefs.putModuleString("V4M021", "[]");

        // An int stored under V4M037 comes back as 500L, and a missing key yields the default 1000
        // widened to long.
        assertEquals(500L, ModulePrefs.getLong("V4M037", 1000));
        assertEquals(1000L, ModulePrefs.getLong("V4M999", 1000));
        assertEquals("[]", ModulePrefs.getString("V4M021", ""));
    }
}
