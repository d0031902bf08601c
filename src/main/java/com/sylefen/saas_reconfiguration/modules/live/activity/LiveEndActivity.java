/*
 * Shows a summary screen after a live broadcast ends. launch stores a LiveFinishResultVo in the
 * intent, initData reads it back into finishResult, and setUpViews fills the avatar, name, elapsed
 * time and viewer count from it. setUpViews therefore expects finishResult to be set already. The
 * back button closes the screen, and the look-more link opens the live list and closes this
 * screen.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveFinishResultVo;

import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.util.ViewColorUtil;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;

public class LiveEndActivity extends BaseActivity2 {
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    @BindView(id = R.id.mUserHead)
    public ImageView userHead;
    @BindView(id = R.id.mUserName)
    public TextView userName;
    @BindView(id = R.id.mLiveTime)
    public TextView liveTime;
    @BindView(id = R.id.mWatchNum)
    public TextView watchNum;

    @BindView(id = R.id.mBackButton, click = true)
    public TextView backButton;
    @BindView(id = R.id.mLookMore)
    public TextView lookMore;

    public LiveFinishResultVo finishResult;

    /**
     * The extra key must match the one initData reads with getSerializableExtra, or finishResult
     * ends up null.
     */
    public static void launch(Context context, LiveFinishResultVo finishResult) {
        Intent intent = new Intent(context, LiveEndActivity.class);
        intent.putExtra("liveFinishResult", finishResult);
        context.startActivity(intent);
    }

    @Override
    public void setUpViews() {
        super.setUpViews();
        // The spacer is sized to the status bar height only on API 21 and above; on older versions
        // it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(statusBarSpace, AppUtils.getStatusBarHeight(context));
        }

        // Unlike backButton, lookMore's BindView has no click flag, so its listener is set here so
        // that onClick receives its taps.
        lookMore.setOnClickListener(this);
        ImageLoadUtils.loadAvatar(userHead, finishResult.getAvatarUrl(), finishResult.getGender());
        userName.setText(finishResult.getLiveUserName());
        // The time limit is multiplied by 1000 before formatting, so a value of 90 is passed on as
        // 90000.
        liveTime.setText(getString(R.string.live_end_activity_001, TimeUtils.formatElapsedClock(activity, finishResult.getTimeLimit() * 1000)));
        watchNum.setText(String.valueOf(finishResult.getTotalCount()));
        watchNum.setTextColor(ThemeUtils.getThemeColor());
        ViewColorUtil.setDefaultStrokeColor(backButton);
        backButton.setTextColor(ThemeUtils.getThemeColor());
    }

    @Override
    public void setContentLayout() {
        setLayout(R.layout.act_live_end);
    }

    @Override
    public void initData() {
        super.initData();
        // This is null if the activity was started without going through launch.
        finishResult = (LiveFinishResultVo) getIntent().getSerializableExtra("liveFinishResult");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mBackButton:
                finish();
                break;
            case R.id.mLookMore:
                startActivity(new Intent(this, LiveListActivity.class));
                finish();
                break;
        }
    }
}
