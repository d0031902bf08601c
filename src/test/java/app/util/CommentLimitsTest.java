/*
 * Checks that CommentLimits.getMaxLength gives 200 while nothing is stored under V4M030, and gives
 * the stored int once one is committed. It borrows PrefsTest's application so that the module
 * preferences can be reached.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.prefs.ModulePrefs;
import app.prefs.PrefsTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = PrefsTest.PrefsApplication.class)
public class CommentLimitsTest {

    @Test
    public void maxLengthIsTheCommunitySettingOr200() {
        assertEquals(200, CommentLimits.getMaxLength());

        ModulePrefs.getModulePrefs().edit().putInt("V4M030", 500).commit();

        assertEquals(500, CommentLimits.getMaxLength());
    }
}
