/*
 * Applies ClassDetailActivity's classid-to-classId conversion to its own intent, then lets
 * ProjectClassInfoActivity build the page.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.os.Bundle;

import com.sylefen.saas_reconfiguration.modules.project.activity.ProjectClassInfoActivity;

/**
 * The introduction of a class the user has not joined, opened by class id ("classid", a number or
 * text) from notices, scans and recommendations.
 */
public class ClassIntroductionActivity extends ProjectClassInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the parent finds the long classId extra.
        ClassDetailActivity.putClassId(getIntent());
        super.onCreate(savedInstanceState);
    }
}
