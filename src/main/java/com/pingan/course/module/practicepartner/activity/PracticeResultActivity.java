/*
 * Shows one study record's answer history. onCreate reads the record id from the launching intent,
 * makes the title bar's back button finish the page, builds a RecordHistoryView over the decor
 * view, calls addWaiting and then asks the view for page 1. onDestroy unregisters that view from
 * EventBus.
 */
package com.pingan.course.module.practicepartner.activity;

import android.os.Bundle;
import android.view.View;

import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.result.RecordHistoryView;

import de.greenrobot.event.EventBus;

/**
 * Result of one practice: the answer records of the study record, opened when a practice ends
 * and from the practice record list.
 */
public class PracticeResultActivity extends BaseActivity {
    private RecordHistoryView historyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_practice_result);
        String studyRecordId = getIntent().getStringExtra("study_record_id");
        findViewById(R.id.leftbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra becomes an empty id rather than null, so RecordHistoryView is never
        // given null.
        historyView = new RecordHistoryView(getWindow().getDecorView(), this,
                studyRecordId == null ? "" : studyRecordId);
        addWaiting();
        historyView.loadRecords(1);
    }

    @Override
    public void onDestroy() {
        // Removes historyView from the default EventBus, so it gets no events once the page is
        // gone.
        EventBus.getDefault().unregister(historyView);
        super.onDestroy();
    }
}
