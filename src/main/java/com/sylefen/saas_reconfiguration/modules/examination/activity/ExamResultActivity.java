/*
 * Shows the outcome of a finished exam and the follow-up actions for it. initData copies the
 * launch extras into fields, sets up the header and the buttons, and may start a lottery lookup.
 * It then shows loading and runs loadExamActivity, whose success calls fetchExamResult; that
 * method picks one ExamResultVo and hands it to showResult, which fills the score area and the
 * button row. showRetry and showResultSmall are shared flags: initData presets them and showResult
 * overrides them later. The lottery flow is a chain of nested callbacks, each keeping a reference
 * to the previous one so it can reach the activity and the entry object. Every failure on the load
 * path ends in a dialog whose confirm button closes the page.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryInfoVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ConfirmDialog.ConfirmDialogListener;
import app.lottery.LotteryDialog;
import app.lottery.LotteryDialog.OnActionListener;
import app.common.core.module.raffle.view.LotteryViewHelper;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 考试结果页
 */
public class ExamResultActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * 考试类型
     */
    public int examType;

    /**
     * 考试id
     */
    public long recordId;

    /**
     * Assigned from the loadExamActivity response and only null-checked in this file; a null parse
     * stops the load chain before any result is fetched.
     */
    public ExamActivityBean activityBean;

    /**
     * 考试成绩
     */
    public ExamResultVo resultVo;

    /**
     * Each view field below is looked up by the id given in its BindView annotation; initData
     * already calls methods on these fields.
     */
    @BindView(id = R.id.mV4_HeaderView_Light)
    public TitleBar2 headerView;

    @BindView(id = R.id.mIvIcon)
    public ImageView iconView;

    @BindView(id = R.id.mTvTips)
    public TextView tipsText;

    @BindView(id = R.id.mTvScore)
    public TextView scoreText;

    @BindView(id = R.id.mTvScoreLabel)
    public TextView scoreLabelText;

    @BindView(id = R.id.mLayoutExamResultInfo)
    public View resultInfoLayout;

    @BindView(id = R.id.mTvUserName)
    public TextView userNameText;

    @BindView(id = R.id.mTvExamName)
    public TextView examNameText;

    @BindView(id = R.id.mTvDuration)
    public TextView durationText;

    @BindView(id = R.id.mTvSubmitTime)
    public TextView submitTimeText;

    @BindView(id = R.id.mLayoutSwitchScreenTimes)
    public View switchScreenLayout;

    @BindView(id = R.id.mTvSwitchScreenTimes)
    public TextView switchScreenTimesText;

    @BindView(id = R.id.mTvTimeForNotExam)
    public TextView timeForNotExamText;

    @BindView(id = R.id.mLayoutButtonArea)
    public View buttonAreaLayout;

    @BindView(id = R.id.mTvResultSmall)
    public ColorTextView resultSmallText;

    @BindView(id = R.id.mViewSpace)
    public View spaceView;

    @BindView(id = R.id.mTvRetrySmall)
    public TextView retrySmallText;

    @BindView(id = R.id.mLayoutRaffle)
    public ViewGroup raffleLayout;

    /**
     * When greater than zero, fetchExamResult asks for this specific result; otherwise, including
     * the -1 default, it takes the last entry of a result list.
     */
    public long examResultId;

    /**
     * Entry source code read from the intent, defaulting to -1. The values 1, 4, 6, 8, 9, 10, 11
     * and 13 change the header, the lottery lookup or the button visibility, and the value is
     * forwarded unchanged on retry.
     */
    public int fromWhere;

    /**
     * Defaults to -1 and is only forwarded to the detail page on retry.
     */
    public long taskItemId;

    public long courseItemId;

    /**
     * Starts true; when false and fromWhere is 1, showResult hides the retry button.
     */
    public boolean canFinishTaskItem = true;

    /**
     * For fromWhere 6 it becomes the initial showRetry value, and it is also forwarded on retry.
     */
    public boolean canFinishItem;

    /**
     * Starts true. initData narrows it for fromWhere 6 and 13, and showResult, which runs later,
     * can turn it off again for student mode, fromWhere 8, or fromWhere 1 with canFinishTaskItem
     * false.
     */
    public boolean showRetry = true;

    /**
     * Computed entirely inside showResult from the analysis settings of the result.
     */
    public boolean showResultSmall = false;

    public String enterObjType;

    public String enterObjId;

    /**
     * Read from the "activityId_gqbt" extra, used as the lottery enter-object id with type "HD"
     * when fromWhere is 4, and forwarded under the same key.
     */
    public String activityId;

    public long classId;

    public long eventResId;

    /**
     * Defaults to 1 when the extra is missing; it is only forwarded on retry.
     */
    public int submitAfterExpire;

    public long expiredTime;

    /**
     * This field and raffleEnterObjectId are the lottery enter object used when fromWhere is 6.
     */
    public String raffleEnterObjectType;

    public String raffleEnterObjectId;

    public long liveTaskId;

    /**
     * The "" initial value is overwritten by getStringExtra, which yields null when the extra is
     * absent. Every check uses TextUtils.isEmpty, so both null and "" mean the viewer's own
     * result. A non-empty value switches to student mode: a history button, a different result
     * request and different texts.
     */
    public String studentUserId = "";

    @Override
    public void initData() {
        super.initData();
        // The light status bar helper is only called on API level 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(this, true);
        }

        // Numeric extras fall back to -1 or 0 and boolean ones to their listed defaults, so a
        // missing extra never throws.
        this.examType = this.getIntent().getIntExtra("type", -1);
        this.recordId = this.getIntent().getLongExtra("id", -1);
        this.fromWhere = this.getIntent().getIntExtra("fromWhere", -1);
        this.examResultId = this.getIntent().getLongExtra("examResultId", -1);

        this.taskItemId = this.getIntent().getLongExtra("taskItemId", -1);
        this.canFinishTaskItem = this.getIntent().getBooleanExtra("canFinishTaskItem", true);

        this.courseItemId = this.getIntent().getLongExtra("courseItemId", -1);

        this.enterObjType = this.getIntent().getStringExtra("enterObjType");
        this.enterObjId = this.getIntent().getStringExtra("enterObjId");
        this.activityId = this.getIntent().getStringExtra("activityId_gqbt");
        this.classId = this.getIntent().getLongExtra("classId", 0);
        this.eventResId = this.getIntent().getLongExtra("eventResId", 0);
        this.canFinishItem = this.getIntent().getBooleanExtra("canFinishItem", false);
        this.submitAfterExpire = this.getIntent().getIntExtra("submitAfterExpire", 1);
        this.expiredTime = this.getIntent().getLongExtra("expiredTime", 0);
        this.raffleEnterObjectType = this.getIntent().getStringExtra("raffleEnterObjectType");
        this.raffleEnterObjectId = this.getIntent().getStringExtra("raffleEnterObjectId");
        this.liveTaskId = this.getIntent().getLongExtra("liveTaskId", 0);
        this.studentUserId = this.getIntent().getStringExtra("studentUserId");

        // The left header action only closes this page and starts no navigation.
        this.headerView.setLeftText(this.getString(R.string.exam_result_activity_001), new HeaderListener() {
            @Override
            public void onLeftClick() {
                ExamResultActivity.this.finish();
            }

        });

        // The history button appears for fromWhere 9, 10 or 11, when the showHistory extra is set,
        // or in student mode.
        boolean showHistory = this.getIntent().getBooleanExtra("showHistory", false);
        if (this.fromWhere == 11 //
            || this.fromWhere == 9 //
            || this.fromWhere == 10 //
            || showHistory //
            || !TextUtils.isEmpty(this.studentUserId)) {
            this.headerView.setRightImage(R.drawable.v4_pic_icon_history_black);
            this.headerView.setRightClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // recordId is the exam id, and studentUserId may be null or empty here when
                    // the button was enabled by fromWhere or showHistory.
                    ExamHistoryActivity.startForStudent(context, recordId, studentUserId);
                }

            });

        }

        // Both small buttons route through this activity's onClick, which switches on the view id.
        this.retrySmallText.setOnClickListener(this);
        this.resultSmallText.setOnClickListener(this);
        ColorThemeHelper.applyColor(this.resultSmallText, ThemeUtils.getThemeColor(), true);

        // This check must run before showResult, because that method only narrows showRetry
        // further and never raises it back to true.
        if (this.fromWhere == 6) {
            this.showRetry = this.canFinishItem;
        }
        if (this.fromWhere == 13) {
            this.showRetry = false;
        }

        // The lottery lookup runs alongside the exam load and does not depend on it; its errors
        // only show a toast.
        if (this.fromWhere == 4) {
            this.loadLotteryInfo("HD", this.activityId);
        }
        if (this.fromWhere == 6) {
            this.loadLotteryInfo(this.raffleEnterObjectType, this.raffleEnterObjectId);
        }

        // Loading stays visible until fetchExamResult succeeds or showLoadFailedDialog dismisses
        // it.
        this.showLoading();
        this.loadExamActivity();
    }

    @Override
    public void initView() {
        this.setContentLayout(R.layout.exam_result_activity);
    }

    @Override
    public void onClick(View v) {
        // The base class click handling runs first, and then only the two small buttons are
        // handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mTvResultSmall:
                // && binds tighter than ||, so exam type 3 opens the analysis page whether or not
                // resultVo is loaded, while type 2 requires a loaded result.
                if ((this.resultVo != null && this.examType == 2
                    || this.examType == 3)) {
                    Intent intent = new Intent(this, ExamAnalysisActivity.class);
                    intent.putExtra("id", this.recordId);
                    // The student id is passed only when it is non-empty, so the analysis page
                    // sees no extra in the viewer's own mode.
                    if(!TextUtils.isEmpty(this.studentUserId)){
                        intent.putExtra("studentUserId",this.studentUserId);
                    }
                    // For fromWhere 13 the analysis page also gets the id of the exact result
                    // shown here.
                    if (fromWhere == 13) {
                        intent.putExtra("examResultId", this.resultVo.getId());
                    }
                    this.startActivity(intent);
                }
                break;
            case R.id.mTvRetrySmall:
                this.showLoading();
                // Retry first calls checkExamAuth. Only on success does it reopen the detail page
                // with CLEAR_TOP, all states reset to 0 and the original entry extras forwarded,
                // and then this page finishes. On error the user stays here with a toast.
                ApiRequests.checkExamAuth(this.recordId, 1, new JsonResponseCallback() {

                    @Override
                    public void onError(int errorCode, String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(String response, int headerStatus, String msg) {
                        dismissLoading();
                        // The detail page receives the exam id under "objId" and the type under
                        // "examType", which are not the "id" and "type" keys this page reads.
                        Intent intent = new Intent(context, TaskAndClassDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("objId", recordId);
                        intent.putExtra("examType", examType);
                        intent.putExtra("fromWhere", fromWhere);
                        intent.putExtra("taskState", 0);
                        intent.putExtra("taskItemId", taskItemId);
                        intent.putExtra("courseItemId", courseItemId);
                        intent.putExtra("classState", 0);
                        intent.putExtra("activitiesStatus", 0);
                        intent.putExtra("enterObjType", enterObjType);
                        intent.putExtra("enterObjId", enterObjId);
                        intent.putExtra("activityId_gqbt", activityId);
                        intent.putExtra("classTaskState", 0);
                        intent.putExtra("classId", classId);
                        intent.putExtra("eventResId", eventResId);
                        intent.putExtra("canFinishItem", canFinishItem);
                        intent.putExtra("submitAfterExpire", submitAfterExpire);
                        intent.putExtra("expiredTime", expiredTime);
                        intent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
                        intent.putExtra("raffleEnterObjectId", raffleEnterObjectId);
                        intent.putExtra("liveTaskId", liveTaskId);
                        startActivity(intent);
                        finish();
                    }

                });
                break;
        }
    }

    /**
     * Starts the enter-object lookup; LotteryInfoCallback keeps the type and id because the later
     * start request and the dialog need them again.
     */
    public final void loadLotteryInfo(String enterObjType, String enterObjId) {
        ApiRequests.getEnterObject(enterObjType, enterObjId, new LotteryInfoCallback(this, enterObjType, enterObjId));
    }

    /**
     * First step of the load chain: it parses an ExamActivityBean and calls fetchExamResult only
     * if the parse succeeds. On a network error it shows a toast and then the failure dialog.
     */
    public final void loadExamActivity() {
        ApiRequests.cancelCelebrityShare(this.recordId, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
                showLoadFailedDialog();
            }

            @Override
            public void onSuccess(String response, int headerStatus, String msg) {
                activityBean = JsonUtils.parseJson(response, ExamActivityBean.class);
                if (activityBean == null) {
                    showLoadFailedDialog();
                    return;
                }

                fetchExamResult();
            }

        });
    }

    /**
     * Second step of the load chain. Either path accepts only a result whose state is 2. Loading
     * is dismissed before resultVo is set and showResult runs; every other outcome ends in
     * showLoadFailedDialog.
     */
    public final void fetchExamResult() {
        if (this.examResultId > 0) {
            ApiRequests.fetchExamResult(this.recordId, this.examResultId, new JsonResponseCallback() {

                @Override
                public void onError(int errorCode, String msg) {
                    showToast(msg);
                    showLoadFailedDialog();
                }

                @Override
                public void onSuccess(String response, int headerStatus, String msg) {
                    ExamResultVo vo = JsonUtils.parseJson(response, ExamResultVo.class);
                    if (vo != null) {
                        // A parsed result with any state other than 2 is treated like a failed
                        // load.
                        if (vo.getState() != 2) {
                            showLoadFailedDialog();
                            return;
                        }
                        dismissLoading();
                        resultVo = vo;
                        showResult();
                        return;
                    }
                    showLoadFailedDialog();
                }

            });
        } else {
            // A single callback object serves both list requests, so both endpoints must return an
            // array of ExamResultVo.
            JsonResponseCallback callback = new JsonResponseCallback() {

                @Override
                public void onError(int errorCode, String msg) {
                    showToast(msg);
                    showLoadFailedDialog();
                }

                @Override
                public void onSuccess(String response, int headerStatus, String msg) {
                    List<ExamResultVo> examData = JsonUtils.parseJsonArray(response, ExamResultVo[].class);
                    if (examData != null && !examData.isEmpty()) {
                        // The last element is used; for example, a list of three results yields
                        // index 2. A null or empty list falls through to the failure dialog.
                        ExamResultVo vo = examData.get(examData.size() - 1);
                        if (vo.getState() != 2) {
                            showLoadFailedDialog();
                            return;
                        }
                        dismissLoading();
                        resultVo = vo;
                        showResult();
                        return;
                    }
                    showLoadFailedDialog();
                }

            };

            // Without a student id the viewer's own results are fetched with updateAuditState;
            // otherwise findTaskItemExamResults gets that student's results.
            if (TextUtils.isEmpty(studentUserId)){
                ApiRequests.updateAuditState(this.recordId, callback);
            } else {
                ApiRequests.findTaskItemExamResults(this.recordId, this.studentUserId, callback);
            }
        }
    }

    /**
     * Although it is an inner class, it also stores an explicit activity reference, and the nested
     * listener and callbacks reach the activity and entry object only through this instance.
     */
    public class LotteryInfoCallback extends JsonResponseCallback {

        private final ExamResultActivity activity;

        private final String enterObjType;

        private final String enterObjId;

        public LotteryInfoCallback(final ExamResultActivity activity, final String enterObjType, final String enterObjId) {
            super();
            this.activity = activity;
            this.enterObjType = enterObjType;
            this.enterObjId = enterObjId;
        }

        @Override
        public void onSuccess(final String response, final int headerStatus, final String msg) {
            LotteryInfoVo vo = JsonUtils.parseJson(response, LotteryInfoVo.class);
            // An unparsable response returns silently, so the raffle layout keeps whatever state
            // it had and no click listener is attached.
            if (vo == null) {
                return;
            }

            final long lotteryId = vo.getLotteryId();
            // The click listener captures the lottery id from this response; each later start
            // request uses that id.
            this.activity.raffleLayout.setOnClickListener(new LotteryButtonListener(this, lotteryId));
            LotteryViewHelper.show(this.activity.raffleLayout);
        }

        @Override
        public void onError(final int errorCode, final String msg) {
            this.activity.showToast(msg);
        }

        /**
         * Handles a tap on the raffle layout by asking the server to start the lottery.
         */
        public class LotteryButtonListener implements View.OnClickListener {

            private final LotteryInfoCallback infoCallback;

            private final long lotteryId;

            public LotteryButtonListener(final LotteryInfoCallback infoCallback, final long lotteryId) {
                this.infoCallback = infoCallback;
                this.lotteryId = lotteryId;
            }

            @Override
            public void onClick(final View v) {
                // Loading is dismissed in both branches of LotteryStartCallback, including when
                // its response fails to parse.
                this.infoCallback.activity.showLoading();
                // The start request takes the enter-object type before the id, while the
                // LotteryDialog constructor takes the id before the type.
                ApiRequests.startLotteryAward(this.lotteryId, infoCallback.enterObjType, this.infoCallback.enterObjId,
                    new LotteryStartCallback(this));
            }

            public class LotteryStartCallback extends JsonResponseCallback {

                private final LotteryButtonListener buttonListener;

                public LotteryStartCallback(final LotteryButtonListener buttonListener) {
                    super();
                    this.buttonListener = buttonListener;
                }

                @Override
                public void onSuccess(final String response, final int headerStatus, final String msg) {
                    // Loading is dismissed before parsing, so a null response still clears it and
                    // simply shows no dialog.
                    this.buttonListener.infoCallback.activity.dismissLoading();
                    LotteryStartResultVo vo = JsonUtils.parseJson(response, LotteryStartResultVo.class);
                    if (vo == null) {
                        return;
                    }

                    // The dialog uses the lottery id and ticket from the start response, not the
                    // id captured by the button listener.
                    LotteryDialog lotteryDialog = new LotteryDialog(this.buttonListener.infoCallback.activity.context, vo.getLotteryId(), vo
                        .getTicket(), this.buttonListener.infoCallback.enterObjId, this.buttonListener.infoCallback.enterObjType);
                    lotteryDialog.setOnActionListener(new LotteryDialogListener(this));
                    lotteryDialog.show();
                }

                @Override
                public void onError(final int errorCode, final String msg) {
                    this.buttonListener.infoCallback.activity.dismissLoading();
                    this.buttonListener.infoCallback.activity.showToast(msg);
                }

                /**
                 * When the lottery dialog reports its action, the raffle entry on this page is
                 * hidden.
                 */
                public class LotteryDialogListener implements OnActionListener {

                    private final LotteryStartCallback startCallback;

                    public LotteryDialogListener(final LotteryStartCallback startCallback) {
                        this.startCallback = startCallback;
                    }

                    @Override
                    public void onAction() {
                        LotteryViewHelper.hide(this.startCallback.buttonListener.infoCallback.activity.raffleLayout);
                    }

                }

            }

        }

    }

    /**
     * Called from every load failure. Confirm closes the page; cancel and a touch outside only
     * close the dialog and leave the partly filled page open.
     */
    public void showLoadFailedDialog() {
        this.dismissLoading();
        BaseDialog<ConfirmDialog> dialog = new ConfirmDialog(this.context, this.getString(R.string.exam_result_activity_009),
                new ConfirmDialogListener() {

            @Override
            public void onConfirm() {
                ExamResultActivity.this.finish();
            }

            @Override
            public void onCancel() {
            }

        });
        dialog.setDialogCanceledOnTouchOutside(true);
        // build is called on the ConfirmDialog reference before show.
        ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
        confirmDialog.build();
        confirmDialog.show();
    }

    /**
     * Converts seconds to a readable time. For example, 125 gives mins 2, so the text is "2", the
     * minute string, "5" and the second string; for 45, mins is 0 and the minute part is left out.
     * Both text views are filled, and showResult later decides which one is visible.
     */
    public void showUsedTime(final int secs) {
        int mins = secs / 60;
        String timeStr = (mins > 0 ? mins + this.getString(R.string.exam_result_activity_007) : "") + secs % 60
            + this.getString(R.string.exam_result_activity_008);
        this.durationText.setText(timeStr);
        this.timeForNotExamText.setText(this.getString(R.string.exam_result_activity_006) + timeStr);
    }

    /**
     * 如果是被强制提交则进行提示
     *
     * @param times 切屏次数
     */
    public final void showForceSubmitDialog(int times) {
        // The flag is read from the launch intent at call time. The dialog has no listener and
        // cannot be cancelled, and times is formatted into its message.
        boolean isForceSubmit = getIntent().getBooleanExtra("isForceSubmit", false);
        if (isForceSubmit) {
            BaseDialog<ConfirmDialog> dialog = new ConfirmDialog(context,
                    getString(R.string.scho_tips),
                    getString(R.string.exam_result_activity_021, times),
                    null
            );
            dialog.setDialogCancelable(false);
            ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
            confirmDialog.build();
            confirmDialog.show();
        }
    }

    /**
     * Requires resultVo to be set, because it is dereferenced at once. There are two branches, the
     * viewer's own result and student mode; after them the fromWhere overrides run, then the
     * button visibility is applied, then the info block for exam type 2 is filled.
     */
    public final void showResult() {
        this.showUsedTime(this.resultVo.getUsedTime());

        if (TextUtils.isEmpty(this.studentUserId)) {
            if (this.resultVo._isAllowShowScore()) {
                // Mark state 1 shows the waiting icon and text. The score views are made
                // INVISIBLE, not GONE, so the layout keeps their space.
                if (this.resultVo.getMarkState() == 1) {
                    this.iconView.setImageResource(R.drawable.v4_pic_mission_img_wait);
                    this.tipsText.setText(this.getString(R.string.exam_result_activity_002));
                    this.scoreText.setVisibility(View.INVISIBLE);
                    this.scoreLabelText.setVisibility(View.INVISIBLE);
                } else {
                    // The empty-string concatenation turns the score into text for setText.
                    this.scoreText.setText("" + this.resultVo.getScore());
                    this.scoreText.setVisibility(View.VISIBLE);
                    this.scoreLabelText.setVisibility(View.VISIBLE);
                    // Passed results use the theme color with the pass icon and text; failed ones
                    // use the red color with the unpass icon and text.
                    if (this.resultVo.isPassed()) {
                        this.iconView.setImageResource(R.drawable.v4_pic_mission_img_pass);
                        this.tipsText.setText(this.getString(R.string.exam_result_activity_003));
                        this.scoreText.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
                        this.scoreLabelText.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
                    } else {
                        this.iconView.setImageResource(R.drawable.v4_pic_mission_img_unpass);
                        this.tipsText.setText(this.getString(R.string.exam_result_activity_004));
                        this.scoreText.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                        this.scoreLabelText.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                    }
                }
            } else {
                // When showing the score is not allowed, the waiting icon is shown with a
                // different message from the mark-pending case.
                this.iconView.setImageResource(R.drawable.v4_pic_mission_img_wait);
                this.tipsText.setText(this.getString(R.string.exam_result_activity_005));
                this.scoreText.setVisibility(View.INVISIBLE);
                this.scoreLabelText.setVisibility(View.INVISIBLE);
            }

            // Only analysis flag 2 can show the analysis button. Symbol 1 requires score >=
            // analScore and symbol 2 requires score <= analScore; for example, score 80 with
            // analScore 60 gives true for symbol 1 and false for symbol 2. Any other symbol leaves
            // the flag unchanged.
            if (this.resultVo.getAnalFlag() == 2) {
                switch (this.resultVo.getAnalSymbol()) {
                    case 1:
                        this.showResultSmall = this.resultVo.getScore() >= this.resultVo.getAnalScore();
                        break;
                    case 2:
                        this.showResultSmall = this.resultVo.getScore() <= this.resultVo.getAnalScore();
                        break;
                }
                // Overrides to true once the attempts are used up: with showResultLast 1 and
                // maxCount 3, a joined count of 3 enables the button. A maxCount of 0 also
                // qualifies, even with no attempts counted.
                if (this.resultVo.getShowResultLast() == 1 && this.resultVo.getMaxCount() >= 0 && this.resultVo.getUserJoinedCount() >= this.resultVo
                    .getMaxCount()) {
                    this.showResultSmall = true;
                }
            } else {
                this.showResultSmall = false;
            }
            // The forced-submit notice appears only in the viewer's own mode.
            this.showForceSubmitDialog(this.resultVo.getSwitchScreenTimes());
        } else {
            // Student mode skips the allow-score check and uses its own pass and fail strings,
            // then always hides retry and shows the analysis button.
            if (this.resultVo.getMarkState() == 1) {
                this.iconView.setImageResource(R.drawable.v4_pic_mission_img_wait);
                this.tipsText.setText(this.getString(R.string.exam_result_activity_002));
                this.scoreText.setVisibility(View.INVISIBLE);
                this.scoreLabelText.setVisibility(View.INVISIBLE);
            } else {
                this.scoreText.setText("" + this.resultVo.getScore());
                this.scoreText.setVisibility(View.VISIBLE);
                this.scoreLabelText.setVisibility(View.VISIBLE);
                if (this.resultVo.isPassed()) {
                    this.iconView.setImageResource(R.drawable.v4_pic_mission_img_pass);
                    this.tipsText.setText(this.getString(R.string.exam_result_activity_017));
                    this.scoreText.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
                    this.scoreLabelText.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
                } else {
                    this.iconView.setImageResource(R.drawable.v4_pic_mission_img_unpass);
                    this.tipsText.setText(this.getString(R.string.exam_result_activity_018));
                    this.scoreText.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                    this.scoreLabelText.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                }
            }
            this.showRetry = false;
            this.showResultSmall = true;
        }

        // Checked after both branches, so fromWhere 8 hides both buttons whatever was decided
        // above.
        if(this.fromWhere == 8){
            this.showRetry = false;
            this.showResultSmall = false;
        }
        if (this.fromWhere == 1 && !this.canFinishTaskItem) {
            this.showRetry = false;
        }

        // Hidden buttons are GONE. The spacer only appears when both buttons show, and the whole
        // area is removed when neither does.
        AppUtils.setVisibleOrGone(this.retrySmallText, this.showRetry);

        AppUtils.setVisibleOrGone(this.resultSmallText, this.showResultSmall);
        AppUtils.setVisibleOrGone(this.spaceView, this.showRetry && this.showResultSmall);
        AppUtils.setVisibleOrGone(this.buttonAreaLayout, this.showRetry || this.showResultSmall);

        // For exam type 2 the info block replaces the single time line. The resultVo null check
        // cannot fail here, because showUsedTime already dereferenced it.
        if (this.examType == 2 && this.resultVo != null) {
            this.resultInfoLayout.setVisibility(View.VISIBLE);
            this.timeForNotExamText.setVisibility(View.GONE);
            this.userNameText.setText(this.resultVo.getRealName());
            this.examNameText.setText(this.resultVo.getExamName());
            // The submit time is wrapped in a Joda DateTime and formatted with the pattern
            // yyyy.MM.dd HH:mm.
            this.submitTimeText.setText(new DateTime(this.resultVo.getSubmitTime()).toString("yyyy.MM.dd HH:mm"));
            // The switch-screen row only appears when the result flags switch-screen checking as
            // enabled, with a value of 1.
            if (this.resultVo.getIsEnableSwitchScreen() == 1) {
                this.switchScreenLayout.setVisibility(View.VISIBLE);
                this.switchScreenTimesText.setText(this.getString(R.string.exam_result_activity_020, this.resultVo.getSwitchScreenTimes()));
            } else {
                this.switchScreenLayout.setVisibility(View.GONE);
            }
        } else {
            // Other exam types hide the info block and show the used time through the text set in
            // showUsedTime.
            this.resultInfoLayout.setVisibility(View.GONE);
            this.timeForNotExamText.setVisibility(View.VISIBLE);
        }
    }

}
