/*
 * Reuses the general non-exam result page for evaluation papers. The id is normalised to the "id"
 * extra before the parent starts, and the header title is changed once the parent has built its
 * views.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

/**
 * Result page of an evaluation paper: the latest result, as for the other non-exam papers. The
 * paper id comes as "id" from a task, or as "examid" straight after answering; the header says
 * Evaluation.
 */
public class EvaluationResultActivity extends NotExamResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // This has to run before super.onCreate so the parent is handed "id". When both extras are
        // missing, it gets 0.
        if (!intent.hasExtra("id")) {
            intent.putExtra("id", intent.getLongExtra("examid", 0L));
        }
        // The title is changed only after super.onCreate, so that the header view can be found.
        super.onCreate(savedInstanceState);
        ((V4_HeaderViewDark) findViewById(R.id.mV4_HeaderView_Dark)).setTitle(getString(R.string.exam_doing_activity_010));
    }
}
