/*
 * Activity opened from a local notification. It drops the notification id from NotificationHelper
 * and always starts the app's launch intent. It then opens one notice list screen chosen by the
 * topLevelType parsed from the NotificationVo in the "data" extra. Every path ends with finish,
 * which plays a translucent exit animation.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.notice.activity.ClassNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.LiveNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.MoreNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.TaskNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.WorkNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.NotificationVo;

import app.util.AppUtils;
import app.push.notify.NotificationHelper;

import java.io.Serializable;

public class NotificationHandleActivity extends Activity {
    /**
     * Set in onCreate from the "data" extra; it stays null when that extra is missing.
     */
    public NotificationVo notification;

    @Override
    public void finish() {
        super.finish();
        // Runs on every exit path of onCreate, so each one gets the same translucent transition.
        overridePendingTransition(R.anim.lib_anim_translucent_activity_in, R.anim.lib_anim_translucent_activity_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "id" extra passes 0 to removeId.
        NotificationHelper.removeId(getIntent().getIntExtra("id", 0));

        Serializable data = getIntent().getSerializableExtra("data");
        if (data == null) {
            openHome();
            finish();
            return;
        }
        notification = (NotificationVo) data;
        // Must run before getTopLevelType, because topLevelType is only filled from the extras
        // JSON.
        notification.initExtrasData();

        String topLevelType = notification.getTopLevelType();
        // Home is started before the type check, so an empty or unknown type still leaves the user
        // on the launch screen.
        openHome();
        if (TextUtils.isEmpty(topLevelType)) {
            finish();
            return;
        }

        // Ten types share MoreNoticeActivity; for example "GAME_NOTICE" opens it. A string that
        // matches no case, such as "FOO", opens no notice screen, and only home remains.
        switch (topLevelType) {
            case "TASK_NOTICE":
                TaskNoticeActivity.launch(this);
                break;
            case "WORK_NOTICE":
                WorkNoticeActivity.launch(this);
                break;
            case "PLATFORM_NOTICE":
            case "INSPECTORS_NOTICE":
            case "CIRCLE_NOTICE":
            case "COURSE_NOTICE":
            case "PK_NOTICE":
            case "AI_TRAIN_NOTICE":
            case "ORG_NOTICE":
            case "ACTIVITY_NOTICE":
            case "ASSESS_NOTICE":
            case "GAME_NOTICE":
                MoreNoticeActivity.launch(this);
                break;
            case "CLASS_NOTICE":
                ClassNoticeActivity.launch(this);
                break;
            case "LIVE_NOTICE":
                LiveNoticeActivity.launch(this);
                break;
        }

        finish();
    }

    public final void openHome() {
        // AppUtils supplies the intent; this activity is its context.
        startActivity(AppUtils.getLaunchIntent(this));
    }
}
