/*
 * Supplies two device ids. The system Android id is read on each call and becomes an empty string
 * when the system returns null. The second is a random UUID generated on the first call and kept
 * in private preferences.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import java.util.UUID;

/**
 * The ids that name this device in the device info sent to the server: the system's Android id,
 * and an id the app makes once and keeps.
 */
public class DeviceIdentity {

    public static String getPrimaryId() {
        String id = Settings.Secure.getString(SaasApplication.app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSecondaryId() {
        SharedPreferences prefs = SaasApplication.app.getSharedPreferences("device_identity", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            // Clearing the app's data removes the preference, so a new id is generated on the next
            // call.
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
