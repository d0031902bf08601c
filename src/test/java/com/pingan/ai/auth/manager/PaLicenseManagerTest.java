/*
 * Checks that the licence stays refused when none has been saved. The test gives the app a native
 * library folder holding an empty face_detect library file, then runs initAuthority against a
 * local URL, and expects exactly one failure callback with code -1007 and isNativeAuthSuccess
 * false.
 */
package com.pingan.ai.auth.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaLicenseManagerTest {

    @Test
    public void licenceStaysRefusedWithoutASavedLicence() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File libDir = new File(app.getFilesDir(), "lib");
        libDir.mkdirs();
        // Points the app's native library folder at the new one, so the empty file named by
        // System.mapLibraryName (libface_detect.so on Linux) sits where the library is looked for.
        app.getApplicationInfo().nativeLibraryDir = libDir.getPath();
        new File(libDir, System.mapLibraryName("face_detect")).createNewFile();

        final List<String> results = new ArrayList<>();
        PaLicenseManager.getInstance()
                .setURL("http://localhost/")
                .setAppId("app")
                .setAppKey("key")
                .initAuthority(app, new PaLicenseManager.InitListener() {
                    @Override
                    public void onInitSuccess(String number) {
                        results.add("success " + number);
                    }

                    @Override
                    public void onInitFailed(int errorCode) {
                        results.add("failed " + errorCode);
                    }
                });

        // The list is read as soon as initAuthority returns, so the test expects the callback to
        // have already run; any success entry would break the size or text check.
        assertEquals(1, results.size());
        assertEquals("failed -1007", results.get(0));
        assertFalse(PaLicenseManager.getInstance().isNativeAuthSuccess());
    }
}
