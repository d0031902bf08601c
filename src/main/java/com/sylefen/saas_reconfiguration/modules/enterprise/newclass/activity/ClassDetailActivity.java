/*
 * Adapts the intent for ProjectClassActivity: the "classid" extra is converted in place into a
 * long "classId" extra before the parent's onCreate runs. ClassIntroductionActivity reuses the
 * same conversion.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassActivity;

/**
 * The class page opened by class id from notices, scans, recommendations and the attendance
 * history. Callers pass the id as "classid", as a number or as text; the class page reads it as
 * "classId".
 */
public class ClassDetailActivity extends ProjectClassActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that the converted extra is already in the intent when the
        // parent starts.
        putClassId(getIntent());
        super.onCreate(savedInstanceState);
    }

    /** Copies the "classid" extra, number or text, into the long "classId" extra (0 when absent or unreadable). */
    static void putClassId(Intent intent) {
        // getExtras returns null for an intent that has no extras, so that case is checked first.
        Object value = intent.getExtras() == null ? null : intent.getExtras().get("classid");
        long classId = 0;
        // A numeric extra is converted to a long. Text must be non-empty and all digits, because
        // isDigitsOnly also accepts an empty string. Example: "1024" gives 1024, while "-5" or
        // "12a" leave 0.
        if (value instanceof Number) {
            classId = ((Number) value).longValue();
        } else if (value != null && TextUtils.isDigitsOnly(value.toString()) && value.toString().length() > 0) {
            classId = Long.parseLong(value.toString());
        }
        // classId is always written, as 0 when no usable value was found.
        intent.putExtra("classId", classId);
    }
}
