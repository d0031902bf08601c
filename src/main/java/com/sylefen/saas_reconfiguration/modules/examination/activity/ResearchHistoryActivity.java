/*
 * Opens the exam history page for a survey by putting the survey id under the "examId" extra.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;

/** The history of a survey's submissions: the exam history page, opened for a survey. */
public class ResearchHistoryActivity extends ExamHistoryActivity {

    /**
     * The survey id is sent as a long under "examId", not under a survey-specific key.
     */
    public static void start(Context context, long researchId) {
        Intent intent = new Intent(context, ResearchHistoryActivity.class);
        intent.putExtra("examId", researchId);
        context.startActivity(intent);
    }
}
