/*
 * Shows one activity's cover, name and date range from the ActivityInfoVo passed in the intent.
 * The join button passes that activity, with the entry type and id, to ActivityJumpUtils.
 * BaseActivity2.onCreate runs setLayout among its layout hooks, which binds the annotated fields,
 * before it calls onInit to fill them. Because joinButton is marked click = true, its taps reach
 * onClick.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import activities.jump.ActivityJumpUtils;
import app.util.ImageLoadUtils;
import app.util.TimeUtils;

/**
 * 活动详情："actinfo" 为活动，"enterObjType"/"enterObjId" 为进入来源；参加按钮按活动类型打开对应页面。
 */
public class ActivityInfoActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    @BindView(id = R.id.mIvCover)
    public ImageView coverImage;
    @BindView(id = R.id.mTvName)
    public TextView nameText;
    @BindView(id = R.id.mTvTime)
    public TextView timeText;
    @BindView(id = R.id.mTvJoin, click = true)
    public TextView joinButton;

    /**
     * Read from the intent in onInit; it stays null when the actinfo extra is missing.
     */
    public ActivityInfoVo activityVo;
    public String enterObjType;
    public String enterObjId;

    @Override
    public void setLayout() {
        setContentLayout(R.layout.activity_info_activity);
    }

    @Override
    public void onInit() {
        super.onInit();
        activityVo = (ActivityInfoVo) getIntent().getSerializableExtra("actinfo");
        enterObjType = getIntent().getStringExtra("enterObjType");
        enterObjId = getIntent().getStringExtra("enterObjId");
        header.init(getString(R.string.activity_info_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Hiding the button keeps onClick from passing a null activity on. The cover and texts
        // then keep the layout's defaults.
        if (activityVo == null) {
            joinButton.setVisibility(View.GONE);
            return;
        }
        ImageLoadUtils.loadImage(coverImage, activityVo.getActivityImg());
        nameText.setText(activityVo.getActivityName());
        timeText.setText(TimeUtils.formatDotDate(activityVo.getBeginTime()) + " - " + TimeUtils.formatDotDate(activityVo.getEndTime()));
    }

    @Override
    public void onClick(View v) {
        // The base onClick does nothing, and the identity check ignores clicks from any other
        // view.
        super.onClick(v);
        if (v == joinButton) {
            ActivityJumpUtils.startActivityByType(this, activityVo, enterObjType, enterObjId);
        }
    }
}
