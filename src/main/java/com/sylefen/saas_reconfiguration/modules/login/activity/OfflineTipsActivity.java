/*
 * Shows a modal notice with a fixed title and the "msg" extra, and on confirm restarts the app at
 * the login screen. No content layout is set, so only the dialog is visible, and the back key is
 * ignored.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.ui.dialog.ConfirmDialog;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;

public class OfflineTipsActivity extends BaseActivity2 {

    @Override
    public void setContentLayout() {

    }

    @Override
    public void setupViews() {
        String title = getString(R.string.offline_tips_activity_001);
        String msg = getIntent().getStringExtra("msg");
        ConfirmDialog dialog = new ConfirmDialog(this, title, msg, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(SaasApplication.app, LoginActivity.class);
                // NEW_TASK is required when starting from the application context, and CLEAR_TASK
                // removes the existing activities of the task so that login is the only screen
                // left. Local data is cleared after the launch.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                SaasApplication.app.startActivity(intent);
                SaasApplication.app.clearLocalData();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setAutoDismiss(true);
        dialog.hideCancelButton();
        dialog.show();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.lib_anim_translucent_activity_in, R.anim.lib_anim_translucent_activity_out);
    }
}
