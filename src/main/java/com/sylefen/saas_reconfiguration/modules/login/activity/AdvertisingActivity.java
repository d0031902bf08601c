/*
 * Shows a start-up advertisement read from user preferences, runs a countdown ring, and then opens
 * HomeActivity. initData parses the stored advertisement JSON. afterViews then either shows the
 * advertisement or leaves at once. initView loads the image and starts a Timer whose ticks are
 * posted to the handler, which advances the ring and navigates home when it runs out. Tapping the
 * ring skips ahead, and the check button opens the advertised link or activity detail.
 * navigateToHome is the shared exit and runs its body only once.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AdvertisementInfoBean;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import app.prefs.UserPrefs;
import activities.jump.ActivityJumpUtils;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.web.WebConfig;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 开机广告页
 */
public class AdvertisingActivity extends BaseActivity2 {
    @BindView(id = R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;
    @BindView(id = R.id.iv_advertising)
    public ImageView iv_advertising;
    @BindView(click = true, id = R.id.bt_check)
    public TextView bt_check;
    @BindView(click = true, id = R.id.item_task_progress)
    public V4_RoundProgressView roundProgressView;
    /**
     * Upper bound given to the progress ring in initView.
     */
    public int MAX_PROGRESS = 50;
    public int progress = 0;

    public Timer timer;
    public AdvertisementInfoBean advertisementInfo;
    /**
     * Created on the activity's thread, so ticks sent from the background Timer thread are handled
     * where view updates are allowed. Each tick draws the current progress and then increments it.
     * Ticks at 0, 100, ..., 5000 ms draw 0 to 50, and the tick at 5100 ms sees 51, stops the timer
     * and goes home.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progress > 50) {
                timer.cancel();
                navigateToHome();
            } else {
                roundProgressView.setRoundProgress(progress);
                roundProgressView.postInvalidate();
                progress++;
            }
        }
    };
    /**
     * Set by navigateToHome so that a timer tick and a click arriving close together cannot start
     * HomeActivity twice.
     */
    public boolean hasStop = false;

    @Override
    public void setContentLayout() {
        inflateLayout(R.layout.act_advertising);
    }

    @Override
    public void afterViews() {
        super.afterViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(context));
        }

        // advertisementInfo is filled only by initData. With no stored advertisement, or one
        // without an image URL, the page leaves immediately. The current time is saved under the
        // V4U039 key only when the advertisement is shown.
        if (advertisementInfo != null && !TextUtils.isEmpty(advertisementInfo.getActivityImg())) {
            UserPrefs.putUserLong("V4U039", System.currentTimeMillis());
            initView();
        } else {
            navigateToHome();
        }
    }

    // 只跳转一次首页
    public void navigateToHome() {
        if (hasStop) {
            return;
        }
        hasStop = true;
        Intent intent = new Intent(context, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        advertisementInfo = JsonUtils.parseJson(
                UserPrefs.getUserString("V4U040", ""), AdvertisementInfoBean.class);
    }

    public final void initView() {
        // The check button is made visible only for a GG_LINK advertisement with a URL or a GG_HD
        // advertisement with a non-zero activity id; otherwise it keeps its layout visibility.
        if (advertisementInfo != null && (("GG_LINK".equals(advertisementInfo.getActivityType())
                && !TextUtils.isEmpty(advertisementInfo.getActivityUrl()))
                || ("GG_HD".equals(advertisementInfo.getActivityType()) && advertisementInfo.getActivityId() != 0))) {
            bt_check.setVisibility(View.VISIBLE);
        }
        ImageLoadUtils.loadImageDefault(iv_advertising, advertisementInfo.getActivityImg());
        //进度条
        roundProgressView.setRoundMaxProgress(MAX_PROGRESS);
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        // The first tick fires at once, then one every 100 ms. TimerTask.run executes off the main
        // thread, so it only posts an empty message.
        timer.schedule(task, 0, 100);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.item_task_progress:
                // The timer is cancelled first so no further ticks arrive while the activity
                // closes.
                timer.cancel();
                navigateToHome();
                break;
            case R.id.bt_check:
                timer.cancel();
                String activityType = advertisementInfo.getActivityType();
                switch (activityType) {
                    case "GG_LINK":
                        if (TextUtils.isEmpty(advertisementInfo.getActivityUrl())) {
                            navigateToHome();
                        } else {
                            // Home is started before the web page, so leaving the web page returns
                            // to HomeActivity; this activity then finishes.
                            Intent intent = new Intent(context, HomeActivity.class);
                            startActivity(intent);

                            WebConfig webConfig = new WebConfig(advertisementInfo.getActivityUrl());
                            webConfig.setLoading(true);
                            WebActivity.start(context, webConfig);
                            finish();
                        }
                        break;
                    case "GG_HD":
                        // Opens the activity detail with the object id and activity id as strings
                        // and the fixed type GG; a zero object id falls back to home.
                        if (advertisementInfo.getObjectId() != 0) {
                            ActivityJumpUtils.openActivityDetail(context, advertisementInfo.getObjectId() + "", "GG", advertisementInfo.getActivityId() + "");
                        } else {
                            navigateToHome();
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer is null when afterViews skipped the advertisement, since only initView creates it.
        if (timer != null) {
            timer.cancel();
        }
    }
}
