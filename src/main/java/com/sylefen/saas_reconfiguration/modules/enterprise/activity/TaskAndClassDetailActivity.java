/*
 * Shows the detail screen for an exam-like item before the user starts it, or forwards straight to
 * a result screen. initData copies the launching intent's extras into fields, and initView reads
 * fromWhere and calls loadExamInfo, so it relies on those fields already being set. loadExamInfo
 * either redirects to a result activity or fetches the subject detail into examActivity and fills
 * the rows. Tapping start checks the attempt limit, requests exam authorization, and hands the
 * response to launchExamDoing. That method builds the ExamDoingActivity intent from the fields,
 * examActivity and the returned ticket.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.prefs.CompanyPrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ResearchHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.activity.EvaluationResultActivity;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

public class TaskAndClassDetailActivity extends BaseActivity2 implements View.OnClickListener {

    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mTvTitle)
    public TextView titleView;
    @BindView(id = R.id.mIvIcon)
    public ImageView iconView;

    @BindView(id = R.id.mLayoutTime)
    public View timeLayout;
    @BindView(id = R.id.mTvTime)
    public TextView timeView;
    @BindView(id = R.id.mLayoutScore)
    public View scoreLayout;
    @BindView(id = R.id.mTvScore)
    public TextView scoreView;
    @BindView(id = R.id.mLayoutPeopleNumber)
    public View peopleNumberLayout;
    @BindView(id = R.id.mTvPeopleNumber)
    public TextView peopleNumberView;
    @BindView(id = R.id.mLayoutTimes)
    public View timesLayout;
    @BindView(id = R.id.mTvTimes)
    public TextView timesView;
    @BindView(id = R.id.mLayoutCredits)
    public LinearLayout creditsLayout;
    @BindView(id = R.id.mTvCreditsLabel)
    public TextView creditsLabelView;
    @BindView(id = R.id.mTvCredits)
    public TextView creditsView;
    @BindView(id = R.id.mLayoutSwitchScreeTimes)
    public View switchScreenTimesLayout;
    @BindView(id = R.id.mTvSwitchScreeTimes)
    public TextView switchScreenTimesView;
    @BindView(id = R.id.mLayoutDesc)
    public View descLayout;
    @BindView(id = R.id.mTvDesc)
    public TextView descView;

    @BindView(id = R.id.mTvStart)
    public ColorTextView startButton;

    /**
     * Chooses the result activity, the title and button texts, the history screen and the
     * authorization mode; when the extra is absent it is -1 and falls into each default branch.
     */
    public int examType;
    public long objId;
    /**
     * Decides whether the history button and attempt limits apply (9, 10, 11) and which extra
     * group launchExamDoing forwards.
     */
    public int fromWhere = -1;

    /**
     * Stays null until getSubjectDetail succeeds and parses; onClick, showLimitMessage and
     * launchExamDoing all read it afterwards.
     */
    public ExamActivityBean examActivity;

    public long taskItemId;
    public int taskState;
    public boolean canFinishTaskItem = true;
    public long courseItemId;
    public int classState;
    public int activitiesStatus;
    public String enterObjType;
    public String enterObjId;
    public String activityId;
    public long classId;
    public long eventResId;
    public long classTaskState;
    public boolean canFinishItem;

    /**
     * Only passed through to the next screen; initData defaults it to 1 when the caller omits it.
     */
    public int submitAfterExpire;
    public long expiredTime;
    public String raffleEnterObjectType; // 抽奖对象类型
    public String raffleEnterObjectId; // 抽奖id
    public long liveTaskId;
    /**
     * When true, loadExamInfo may skip the detail request and jump to a result screen based on the
     * state fields.
     */
    public boolean needToCheckLastResult = true;

    @Override
    public void initView() {
        super.initView();
        // 显示历史记录
        if (fromWhere == 11 || fromWhere == 9 || fromWhere == 10) {
            headerView.setRightImage(R.drawable.v4_pic_icon_history);
            headerView.setRightClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Type 4 opens the research history list; every other type opens the exam
                    // history list, both keyed by objId.
                    if (examType == 4) {
                        ResearchHistoryActivity.start(context, objId);
                    } else {
                        ExamHistoryActivity.start(context, objId);
                    }
                }
            });
        }
        startButton.setOnClickListener(this);
        // Gives the button the theme color before details arrive; loadExamInfo recolors it once
        // remaining-attempt counts are known.
        ColorThemeHelper.applyColor(startButton, ThemeUtils.getThemeColor(), false);
        // Runs the redirect check and detail request, both of which read the fields filled in
        // initData.
        loadExamInfo();
    }

    @Override
    public void initLayout() {
        // This layout supplies every view id bound through @BindView above.
        setLayoutId(R.layout.act_exam_start);
    }

    @Override
    public void initData() {
        super.initData();
        // The title starts empty and is set per examType once the detail response arrives.
        headerView.init("", new TitleBar2.HeaderListener() {

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // Missing numeric extras fall back to -1 here, so a check like taskState == 2 is false
        // unless the caller supplied the state.
        examType = getIntent().getIntExtra("examType", -1);
        objId = getIntent().getLongExtra("objId", -1);
        fromWhere = getIntent().getIntExtra("fromWhere", -1);
        taskItemId = getIntent().getLongExtra("taskItemId", -1);
        taskState = getIntent().getIntExtra("taskState", -1);
        canFinishTaskItem = getIntent().getBooleanExtra("canFinishTaskItem", true);
        courseItemId = getIntent().getLongExtra("courseItemId", -1);
        classState = getIntent().getIntExtra("classState", -1);
        activitiesStatus = getIntent().getIntExtra("activitiesStatus", -1);
        enterObjType = getIntent().getStringExtra("enterObjType");
        enterObjId = getIntent().getStringExtra("enterObjId");
        // The key "activityId_gqbt" is reused when forwarding to the result and exam screens, so
        // all three places must use the same key.
        activityId = getIntent().getStringExtra("activityId_gqbt");
        // Unlike the ids above, these default to 0 when absent.
        classId = getIntent().getLongExtra("classId", 0);
        eventResId = getIntent().getLongExtra("eventResId", 0);
        classTaskState = getIntent().getIntExtra("classTaskState", 0);
        canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);

        submitAfterExpire = getIntent().getIntExtra("submitAfterExpire", 1);
        expiredTime = getIntent().getLongExtra("expiredTime", 0);

        raffleEnterObjectType = getIntent().getStringExtra("raffleEnterObjectType");
        raffleEnterObjectId = getIntent().getStringExtra("raffleEnterObjectId");
        liveTaskId = getIntent().getLongExtra("liveTaskId", 0);
        // Defaults to true, so the redirect in loadExamInfo happens unless the caller explicitly
        // disables it.
        needToCheckLastResult = getIntent().getBooleanExtra("needToCheckLastResult", true);

    }

    @Override
    public void onClick(View v) {
        // The limit pre-check covers entry points 9 and 11, and 10 only once details have loaded.
        // For example, limitType 2 with limitLastCount 0 shows the limit toast and sends no
        // request. limitType 0 never blocks here.
        if (fromWhere == 11 || fromWhere == 9 || (fromWhere == 10 && examActivity != null)) {
            // 有次数限制且剩余次数已用完时只提示
            if (examActivity.getLimitType() != 0 && examActivity.getLimitLastCount() <= 0) {
                showLimitMessage();
                return;
            }
        }
        // The loading indicator stays up until one of the two callbacks below hides it.
        showLoading();
        // The second argument is 2 when examType is 6 and 1 for every other type. For example,
        // examType 3 sends 1.
        ApiRequests.checkExamAuth(objId, examType == 6 ? 2 : 1, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String error) {
                hideLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(final String resultDes, int resultCode, String error) {
                hideLoading();
                // The raw response is passed on unparsed; launchExamDoing extracts the ticket from
                // it.
                launchExamDoing(resultDes);
            }
        });
    }

    /**
     * 加载考试信息
     */
    public final void loadExamInfo() {
        if (needToCheckLastResult) {// 是否需要根据成绩自动跳转
            // Any single condition triggers the redirect. For example, taskState 3 with every
            // other state at its -1 or 0 default still leaves this screen.
            if (taskState == 2 || taskState == 3 || classState == 2 || activitiesStatus == 2 || activitiesStatus == 1
                    || classTaskState == 2) {
                Intent intentResult;
                // Types 2 and 3 go to ExamResultActivity and 4 and 5 to NotExamResultActivity.
                // Anything else, including 6 and the -1 default, goes to EvaluationResultActivity.
                if (examType == 2 || examType == 3) {
                    intentResult = new Intent(TaskAndClassDetailActivity.this, ExamResultActivity.class);
                } else if (examType == 4 || examType == 5) {
                    intentResult = new Intent(TaskAndClassDetailActivity.this, NotExamResultActivity.class);
                } else {
                    intentResult = new Intent(TaskAndClassDetailActivity.this, EvaluationResultActivity.class);
                }

                // examType and objId travel under the keys "type" and "id" here, while the other
                // fields keep their own key names.
                intentResult.putExtra("type", examType);
                intentResult.putExtra("id", objId);
                intentResult.putExtra("fromWhere", fromWhere);
                intentResult.putExtra("taskState", taskState);
                intentResult.putExtra("taskItemId", taskItemId);
                intentResult.putExtra("canFinishTaskItem", canFinishTaskItem);
                intentResult.putExtra("classState", classState);
                intentResult.putExtra("courseItemId", courseItemId);
                intentResult.putExtra("activitiesStatus", activitiesStatus);
                intentResult.putExtra("enterObjType", enterObjType);
                intentResult.putExtra("enterObjId", enterObjId);
                intentResult.putExtra("activityId_gqbt", activityId);
                intentResult.putExtra("classId", classId);
                intentResult.putExtra("eventResId", eventResId);
                intentResult.putExtra("canFinishItem", canFinishItem);
                intentResult.putExtra("submitAfterExpire", submitAfterExpire);
                intentResult.putExtra("expiredTime", expiredTime);
                intentResult.putExtra("raffleEnterObjectType", raffleEnterObjectType);
                intentResult.putExtra("raffleEnterObjectId", raffleEnterObjectId);
                startActivity(intentResult);
                // Finishing prevents Back from returning to this detail screen after the redirect.
                finish();
                return;
            }
        }
        showLoading();
        // Reached when no redirect happened; the detail response drives every text, visibility and
        // button color below.
        ApiRequests.getSubjectDetail(objId, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String error) {
                hideLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(String resultDes, int resultCode, String error) {
                hideLoading();
                // A null result means the body did not parse; that case falls to the final else,
                // which shows a toast and leaves the views unfilled.
                examActivity = JsonUtils.parseJson(resultDes, ExamActivityBean.class);
                if (examActivity != null) {
                    // The button is enabled only on this branch, after a successful parse.
                    startButton.setEnabled(true);
                    // Each known type sets the title, the button label and which info rows show.
                    // Any other examType value leaves those untouched and still fills the texts
                    // below.
                    switch (examType) {
                        case 2:
                            headerView.setTitle(getString(R.string.task_and_class_detail_activity_001));
                            startButton.setText(getString(R.string.task_and_class_detail_activity_006));
                            timeLayout.setVisibility(View.VISIBLE);
                            scoreLayout.setVisibility(View.VISIBLE);
                            peopleNumberLayout.setVisibility(View.VISIBLE);
                            timesLayout.setVisibility(View.VISIBLE);
                            descLayout.setVisibility(View.VISIBLE);
                            // The switch-screen row appears only for type 2 with the flag equal to
                            // 1, showing the maximum allowed count.
                            if (examActivity.getIsEnableSwitchScreen() == 1) {
                                switchScreenTimesLayout.setVisibility(View.VISIBLE);
                                int times = examActivity.getEnableSwitchScreenTimes();// 最大切屏次数
                                switchScreenTimesView.setText(getString(R.string.task_and_class_detail_activity_040,
                                        times));
                            } else {
                                switchScreenTimesLayout.setVisibility(View.GONE);
                            }

                            break;
                        case 3:
                            headerView.setTitle(getString(R.string.task_and_class_detail_activity_002));
                            startButton.setText(getString(R.string.task_and_class_detail_activity_007));
                            timeLayout.setVisibility(View.VISIBLE);
                            scoreLayout.setVisibility(View.VISIBLE);
                            peopleNumberLayout.setVisibility(View.VISIBLE);
                            timesLayout.setVisibility(View.VISIBLE);
                            descLayout.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            headerView.setTitle(getString(R.string.task_and_class_detail_activity_003));
                            startButton.setText(getString(R.string.task_and_class_detail_activity_008));
                            timeLayout.setVisibility(View.GONE);
                            scoreLayout.setVisibility(View.GONE);
                            peopleNumberLayout.setVisibility(View.GONE);
                            timesLayout.setVisibility(View.GONE);
                            descLayout.setVisibility(View.VISIBLE);

                            // For type 4 the times row is shown only from entry point 11, where
                            // the limit text below fills it.
                            if (fromWhere == 11) {
                                timesLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 5:
                            headerView.setTitle(getString(R.string.task_and_class_detail_activity_004));
                            startButton.setText(getString(R.string.task_and_class_detail_activity_009));
                            timeLayout.setVisibility(View.GONE);
                            scoreLayout.setVisibility(View.GONE);
                            peopleNumberLayout.setVisibility(View.GONE);
                            timesLayout.setVisibility(View.GONE);
                            descLayout.setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            headerView.setTitle(getString(R.string.task_and_class_detail_activity_005));
                            startButton.setText(getString(R.string.task_and_class_detail_activity_010));
                            timeLayout.setVisibility(View.VISIBLE);
                            scoreLayout.setVisibility(View.VISIBLE);
                            peopleNumberLayout.setVisibility(View.VISIBLE);
                            timesLayout.setVisibility(View.VISIBLE);
                            descLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                    // These texts are set for every type even when their rows were hidden above.
                    titleView.setText(examActivity.getName());
                    timeView.setText(getString(R.string.task_and_class_detail_activity_011,
                            TimeUtils.formatMinutesDuration(context, examActivity.getTotalTime())));
                    // Pass and total scores are joined with a slash. For example, pass 60 and
                    // total 100 become "60/100" inside the format string.
                    scoreView.setText(getString(R.string.task_and_class_detail_activity_012, examActivity
                            .getPassScore()+"/"+examActivity.getTotalScore()));
                    descView.setText(examActivity.getDescription());

                    int colorTheme = ThemeUtils.getThemeColor();
                    int disableColor = ContextCompat.getColor(context, R.color.v4_sup_bdc3d3);
                    // For entry points 9, 10 and 11, limit types 1 to 5 gray the button when no
                    // attempts remain and pick their own times text. Type 1 shows only the
                    // finished count, while types 2 to 5 show finished and remaining counts. A
                    // grayed button still reaches onClick, which then shows the limit message.
                    if (fromWhere == 11 || fromWhere == 9 || fromWhere == 10) {
                        if (examActivity.getLimitType() == 1) {
                            ColorThemeHelper.applyColor(startButton, examActivity.getLimitLastCount() > 0 ? colorTheme
                                    : disableColor, true);
                            timesView.setText(getString(R.string.task_and_class_detail_activity_014, examActivity
                                    .getLimitFinishCount()));
                        } else if (examActivity.getLimitType() == 2) {
                            ColorThemeHelper.applyColor(startButton, examActivity.getLimitLastCount() > 0 ? colorTheme
                                    : disableColor, true);
                            timesView.setText(getString(R.string.task_and_class_detail_activity_015,
                                    examActivity.getLimitFinishCount(), examActivity.getLimitLastCount()));
                        } else if (examActivity.getLimitType() == 3) {
                            ColorThemeHelper.applyColor(startButton, examActivity.getLimitLastCount() > 0 ? colorTheme
                                    : disableColor, true);
                            timesView.setText(getString(R.string.task_and_class_detail_activity_016,
                                    examActivity.getLimitFinishCount(), examActivity.getLimitLastCount()));
                        } else if (examActivity.getLimitType() == 4) {
                            ColorThemeHelper.applyColor(startButton, examActivity.getLimitLastCount() > 0 ? colorTheme
                                    : disableColor, true);
                            timesView.setText(getString(R.string.task_and_class_detail_activity_017,
                                    examActivity.getLimitFinishCount(), examActivity.getLimitLastCount()));
                        } else if (examActivity.getLimitType() == 5) {
                            ColorThemeHelper.applyColor(startButton, examActivity.getLimitLastCount() > 0 ? colorTheme
                                    : disableColor, true);
                            timesView.setText(getString(R.string.task_and_class_detail_activity_041,
                                    examActivity.getLimitFinishCount(), examActivity.getLimitLastCount()));
                        } else {
                            // An unrecognized limit type, including 0, keeps the theme color and
                            // shows only the finished count.
                            ColorThemeHelper.applyColor(startButton, colorTheme, true);
                            timesView.setText(getString(R.string.task_and_class_detail_activity_018,
                                    examActivity.getLimitFinishCount()));
                        }
                    } else {
                        // Other entry points show the joined-user count instead, and the button
                        // keeps the color set in initView.
                        timesView.setText(getString(R.string.task_and_class_detail_activity_013, examActivity
                                .getUserJoinedCount()));
                    }
                    // 奖励评语
                    if (TextUtils.isEmpty(examActivity.getScoreComment())) {
                        // The row is hidden when the comment is null or empty. Otherwise the label
                        // uses the company's configured credits name followed by a full-width
                        // colon.
                        creditsLayout.setVisibility(View.GONE);
                    } else {
                        creditsLabelView.setText(String.format("%s：", CompanyPrefs.getCreditsName()));
                        creditsView.setText(examActivity.getScoreComment());
                        creditsLayout.setVisibility(View.VISIBLE);
                    }
                    // The people-number row shows how many users finished.
                    peopleNumberView.setText(getString(R.string.task_and_class_detail_activity_019,
                            examActivity.getFinishedUserCount()));

                    String iconUrl = examActivity.getDescImg();
                    // The icon view appears only when a description image URL is present.
                    if (!TextUtils.isEmpty(iconUrl)) {
                        iconView.setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadImageDefault(iconView, iconUrl);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                } else {
                    // Parse failure only shows a toast; the screen stays open with its empty
                    // defaults.
                    showToast(getString(R.string.task_and_class_detail_activity_020));
                }
            }
        });
    }

    /**
     * Picks a toast by limit type, then by examType: types 3 and 4 each have their own string and
     * all other types share a third. Limit types 2 to 5 insert getLimitCount. For example, limit
     * type 4 with examType 2 shows string 033 with the count.
     */
    public final void showLimitMessage() {
        String tip = null;
        if (examActivity.getLimitType() == 1) {
            if (examType == 3) {
                tip = getString(R.string.task_and_class_detail_activity_022);
            } else if (examType == 4) {
                tip = getString(R.string.task_and_class_detail_activity_023);
            } else {
                tip = getString(R.string.task_and_class_detail_activity_024);
            }
        } else if (examActivity.getLimitType() == 2) {
            if (examType == 3) {
                tip = getString(R.string.task_and_class_detail_activity_025, examActivity.getLimitCount());
            } else if (examType == 4) {
                tip = getString(R.string.task_and_class_detail_activity_026, examActivity.getLimitCount());
            } else {
                tip = getString(R.string.task_and_class_detail_activity_027, examActivity.getLimitCount());
            }
        } else if (examActivity.getLimitType() == 3) {
            if (examType == 3) {
                tip = getString(R.string.task_and_class_detail_activity_028, examActivity.getLimitCount());
            } else if (examType == 4) {
                tip = getString(R.string.task_and_class_detail_activity_029, examActivity.getLimitCount());
            } else {
                tip = getString(R.string.task_and_class_detail_activity_030, examActivity.getLimitCount());
            }
        } else if (examActivity.getLimitType() == 4) {
            if (examType == 3) {
                tip = getString(R.string.task_and_class_detail_activity_031, examActivity.getLimitCount());
            } else if (examType == 4) {
                tip = getString(R.string.task_and_class_detail_activity_032, examActivity.getLimitCount());
            } else {
                tip = getString(R.string.task_and_class_detail_activity_033, examActivity.getLimitCount());
            }
        } else if (examActivity.getLimitType() == 5) {
            if (examType == 3) {
                tip = getString(R.string.task_and_class_detail_activity_042, examActivity.getLimitCount());
            } else if (examType == 4) {
                tip = getString(R.string.task_and_class_detail_activity_043, examActivity.getLimitCount());
            } else {
                tip = getString(R.string.task_and_class_detail_activity_044, examActivity.getLimitCount());
            }
        }
        // 其他限制类型不提示
        if (tip != null) {
            // tip stays null for limit types outside 1 to 5, so nothing is shown.
            showToast(tip);
        }
    }

    /**
     * 启动考试进行页面
     * 
     * @param resultDes
     */
    public final void launchExamDoing(String resultDes) {
        // A response that does not parse leaves the user on this screen with a toast and no
        // navigation.
        ExamAuthVo data = JsonUtils.parseJson(resultDes, ExamAuthVo.class);
        if (data == null) {
            showToast(getString(R.string.task_and_class_detail_activity_021));
            return;
        }

        // The exam screen receives objId under "_id" and a fixed "_type" of 1, unlike the result
        // screens' "id" and "type".
        Intent intent = new Intent(context, ExamDoingActivity.class);
        // id
        intent.putExtra("_id", objId);
        // 类型
        intent.putExtra("_type", 1);
        // 考试类型
        intent.putExtra("examType", examType);
        // 考试时长
        int duration = examActivity.getTotalTime();
        // Sends the same totalTime that the time row displayed as a formatted minute duration.
        intent.putExtra("duration", duration);
        // 从哪里进
        intent.putExtra("fromWhere", fromWhere);
        // 考场对象
        intent.putExtra("ExamActivityBean", examActivity);
        // These expiry settings come from the launching intent and are forwarded unchanged.
        intent.putExtra("submitAfterExpire", submitAfterExpire);
        intent.putExtra("expiredTime", expiredTime);
        // The ticket is the only value taken from the authorization response.
        intent.putExtra("ticket", data.getTicket());
        intent.putExtra("raffleEnterObjectType", raffleEnterObjectType); // 抽奖对象类型
        intent.putExtra("raffleEnterObjectId", raffleEnterObjectId); // 抽奖id

        // The integer flag is sent as a boolean, true only when it equals 1.
        intent.putExtra("switchScreenEnable", examActivity.getIsEnableSwitchScreen() == 1);// 是否启用切屏
        intent.putExtra("switchScreenMaxTimes", examActivity.getEnableSwitchScreenTimes());// 最大切屏次数
        intent.putExtra("isForceCommit", examActivity.getIsForceCommit());
        intent.putExtra("examEndTime", examActivity.getEndTime());
        // Only the extras for the current entry point are added. Points 0 and 1 send taskState and
        // point 2 sends classState, both under "states". Points 9 and 10 send the library id,
        // point 11 adds the limit type, and any unlisted value such as -1 adds nothing.
        switch (fromWhere) {
        case 0:
        case 1:
            intent.putExtra("taskItemId", taskItemId);
            intent.putExtra("states", taskState);
            break;
        case 2:
            intent.putExtra("courseItemId", courseItemId);
            intent.putExtra("states", classState);
            break;
        case 4:
            intent.putExtra("activitiesStatus", activitiesStatus);
            intent.putExtra("enterObjType", enterObjType);
            intent.putExtra("enterObjId", enterObjId);
            intent.putExtra("activityId_gqbt", activityId);
            break;
        case 6:
            intent.putExtra("classId", classId);
            intent.putExtra("eventResId", eventResId);
            intent.putExtra("canFinishItem", canFinishItem);
            break;
        case 9:
        case 10:
            intent.putExtra("labId", examActivity.getLibraryId());
            break;
        case 11:
            // 限制类型
            intent.putExtra("limitType", examActivity.getLimitType());
            intent.putExtra("labId", examActivity.getLibraryId());
            break;
        case 14:// 线上直播
            intent.putExtra("liveTaskId", liveTaskId);
            break;
        default:
            break;
        }

        startActivity(intent);
        // Finishing means leaving the exam screen does not return to this detail screen.
        finish();
    }
}
