/*
 * Shows a blocking confirm dialog over an activity with no content layout. It posts courseId with
 * 1001 when shown and with 1002 when the user confirms, and it tracks both events. Back is ignored
 * and the dialog cannot be cancelled, so its single confirm button is the only way to close the
 * screen.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import com.sylefen.manager_puyi.R;

import app.util.EventPoster;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.ui.dialog.ConfirmDialog;

/**
 * 阅读防挂机提示弹框
 */
public class CourseReadHangUpTipsActivity extends BaseActivity2 {

    public String courseId;

    @Override
    public void initData() {
        super.initData();
        // Read before initView so the events posted there carry the course id.
        courseId = getIntent().getStringExtra("courseId");
    }

    @Override
    public void initView() {
        EventPoster.postStringIntSelect(courseId, 1001);
        ConfirmDialog dialog = new ConfirmDialog(CourseReadHangUpTipsActivity.this, getString(R.string.course_read_hang_up_tips_activity_001),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        trackEvent("防挂机弹窗", "关闭_" + courseId);
                        EventPoster.postStringIntSelect(courseId, 1002);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        dialog.setSingleButton(true);
        // Together with the empty onBackPressed, this leaves confirm as the only exit.
        dialog.disableCancel();
        dialog.show();

        trackEvent("防挂机弹窗", "弹出_" + courseId);
    }


    @Override
    public void onBackPressed() {
        //返回键不可用
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish uses the translucent exit animation, including the one from confirm.
        overridePendingTransition(R.anim.lib_anim_translucent_activity_in, R.anim.lib_anim_translucent_activity_out);
    }

    /**
     * No layout is set, so the dialog is the only visible content.
     */
    @Override
    public void initLayout() {

    }
}
