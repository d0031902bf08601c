/*
 * Handles a tap on a practice record row: it takes the record from the activity's accumulated
 * list, fills an attribute map with mission id, type label and page source, resets analytics, then
 * opens that record's result screen.
 */
package com.pingan.course.module.practicepartner.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.base.module.http.api.practicepartner.MyPracticeRecordList;
import com.pingan.common.core.analytics.Analytics;
import com.pingan.course.module.practicepartner.R;

import java.util.HashMap;
import java.util.Map;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final PracticeRecordActivity activity;

    public ItemClickListener(PracticeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the list has a header row, so list positions are shifted by one
        MyPracticeRecordList.Entity.Record data = (MyPracticeRecordList.Entity.Record) PracticeRecordActivity.getRecords(activity)
                .get(position - 1);

        Map<String, String> attr = new HashMap<String, String>();
        attr.put(activity.getString(R.string.key_mission_id), data.exercisesId);
        attr.put(activity.getString(R.string.key_mission_name), "");
        String typeStr;
        // Type 2 is checked first, so it gets the first label even if the record also counts as a
        // mission type; the order of these checks decides the label.
        if (data.itrainType == 2) {
            typeStr = "机器人";
        } else if (data.isMissionType()) {
            typeStr = "闯关";
        } else {
            typeStr = "练习";
        }
        attr.put(activity.getString(R.string.key_type), typeStr);
        attr.put(activity.getString(R.string.key_page_from), activity.pageFrom);
        activity.getString(R.string.practice_point);
        activity.getString(R.string.practice_record_detail);

        Analytics.reset();

        // For itrainType 2, both the practice flag and the robot flag are passed as true. Other
        // records pass their own practice type and false.
        PracticeRecordActivity.openResult(activity, data.quesBankId, data.exercisesId, data.studyRecordId,
                data.timeLimited, data.itrainType == 2 ? true : data.isPracticeType(), data.itrainType == 2);
    }
}
