/*
 * Reuses the shared list screen with its own title; launch only delegates to start, which opens
 * the screen without extras.
 */
package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_puyi.R;

/**
 * 其他通知：课程、机构、PK、活动、AI 陪练、闯关、测评、平台、督导与圈子通知合在一个列表中，不按类型过滤。
 */
public class MoreNoticeActivity extends NoticeListActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MoreNoticeActivity.class));
    }

    public static void launch(Context context) {
        start(context);
    }

    @Override
    public String getNoticeTitle() {
        return getString(R.string.notice_list_activity_005);
    }

    /**
     * Null is passed unchanged to the query, so no top-level filter is applied.
     */
    @Override
    public String getTopLevelType() {
        return null;
    }
}
