/*
 * Reuses the student list screen for one class; launch only builds and starts the Intent.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.StudentListActivity;

/** The members of a class, opened from the class info page: the student list of that class. */
public class ClassMemberListActivity extends StudentListActivity {

    public static void launch(Context context, long classId) {
        Intent intent = new Intent(context, ClassMemberListActivity.class);
        // The id travels as a string under "ClassId", with a capital C, unlike the long "classId"
        // extras in the other class screens.
        intent.putExtra("ClassId", String.valueOf(classId));
        context.startActivity(intent);
    }
}
