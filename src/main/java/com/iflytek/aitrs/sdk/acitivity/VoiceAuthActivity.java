/*
 * Entry screen for voiceprint enrollment. Its start button opens StartVoiceAuthActivity with the
 * same "from" origin and closes itself. Leaving depends on that origin: from 1 asks for
 * confirmation in a CommitDialog whose confirm button logs out through SdkManager, and any other
 * value logs out at once. It uses no presenter.
 */
package com.iflytek.aitrs.sdk.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.aitrs.corelib.base.BasePresenter;
import com.iflytek.aitrs.corelib.base.HeadBaseActivity;
import com.iflytek.aitrs.sdk.R;
import com.iflytek.aitrs.sdk.manager.SdkManager;
import com.iflytek.aitrs.sdk.utils.SharePrefsUtils;
import com.iflytek.aitrs.sdk.view.CommitDialog;

import java.util.Timer;

/**
 * 声纹注册
 **/
public class VoiceAuthActivity extends HeadBaseActivity implements CommitDialog.CallBack {
    public TextView seekTo;
    public TextView tv_start_voice_auth;
    public TextView tv_tip;
    public ImageView auth_status_iv;
    private Timer timer;
    private CommitDialog dialog;
    /**
     * Launch origin, 1 when the extra is absent.
     */
    private int from = 1;
    private boolean isVoiced;

    @Override
    public void cancelBtnClicked() {

    }

    @Override
    public void sureBtnClicked() {
        // Confirming the exit dialog ends the session through SdkManager.
        SdkManager.getInstance().logout();
    }

    /**
     * Built only when from is 1, so users who arrive with any other origin leave without
     * confirmation.
     */
    private void showExitDialog() {
        dialog = new CommitDialog(this, this);
        dialog.setImg(R.mipmap.exit_icon);
        dialog.setTipsTitle("确定退出声纹注册？");
        dialog.setTipsMsg("退出后再次开启需重新录入");
        dialog.setTipsTitleColor(R.color.title_color_a3);
        dialog.setTipsMsgColor(R.color.title_color_a3);
        dialog.setCancelStr("取消");
        dialog.setSureStr("继续退出");
        dialog.showDialog();
    }

    private void cancel() {
        SdkManager.getInstance().logout();
    }

    /**
     * back() and onBackPressed apply the same rule, so the title bar and system back behave alike.
     */
    @Override
    public void back() {
        if (from == 1) {
            showExitDialog();
        } else {
            cancel();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels any scheduled timer task as the screen closes.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_auth;
    }

    @Override
    public void init(Bundle bundle) {
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getIntExtra("from", 1);
        }
        setHead("声纹注册");
        isVoiced = SharePrefsUtils.getValue("isVoice", false);
        isVoiced = false;
        tv_start_voice_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoiceAuthActivity.this, StartVoiceAuthActivity.class);
                intent.putExtra("from", from);
                startActivity(intent);
                // Finishing here means StartVoiceAuthActivity's cancel creates a new instance of
                // this screen rather than returning to this one.
                finish();
            }
        });
    }

    public void initView() {
        seekTo = findViewById(R.id.right_tv);
        tv_start_voice_auth = findViewById(R.id.tv_start_voice_auth);
        auth_status_iv = findViewById(R.id.auth_status_iv);
        tv_tip = findViewById(R.id.tv_tip);
    }

    @Override
    public void onBackPressed() {
        if (from == 1) {
            showExitDialog();
        } else {
            cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public BasePresenter createPresenter() {
        // Null, as this screen makes no requests.
        return null;
    }
}
