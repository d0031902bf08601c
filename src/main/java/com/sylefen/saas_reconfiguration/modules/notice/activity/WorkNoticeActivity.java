/*
 * Narrows the shared list screen to one top-level type with its own title; launch only delegates
 * to start, which opens the screen without extras.
 */
package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_puyi.R;

/**
 * 工作台通知（WORK_NOTICE）。
 */
public class WorkNoticeActivity extends NoticeListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WorkNoticeActivity.class));
    }

    public static void launch(Context context) {
        start(context);
    }

    @Override
    public String getNoticeTitle() {
        return getString(R.string.notice_list_activity_002);
    }

    /**
     * Sent as the query's top-level filter, so only workbench notices load.
     */
    @Override
    public String getTopLevelType() {
        return "WORK_NOTICE";
    }
}
