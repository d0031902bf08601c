/*
 * Narrows the shared list screen to one top-level type with its own title; launch only delegates
 * to start, which opens the screen without extras.
 */
package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_puyi.R;

/**
 * 直播通知（LIVE_NOTICE）。
 */
public class LiveNoticeActivity extends NoticeListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveNoticeActivity.class));
    }

    public static void launch(Context context) {
        start(context);
    }

    @Override
    public String getNoticeTitle() {
        return getString(R.string.notice_list_activity_004);
    }

    /**
     * Sent as the query's top-level filter, so only live notices load.
     */
    @Override
    public String getTopLevelType() {
        return "LIVE_NOTICE";
    }
}
