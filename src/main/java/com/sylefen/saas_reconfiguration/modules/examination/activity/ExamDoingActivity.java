/*
 * Runs one answering session for a paper, used for timed exams, practice and the other exam types.
 * initData reads the launch extras and restores locally cached answers. loadExamPaper then fetches
 * the paper, works out the time budget and builds the answer beans (buildAnswerLists) before
 * showing the first question and starting the timers and heartbeat. currentIndex indexes
 * questionVos, answerLists and hasShowAnswer in parallel, and every page change passes through
 * saveCurrentAnswers, which writes answers to cachedAnswers and the database. submitExam posts
 * everything, and handleSubmitResult and jumpToResult route to a result screen chosen by examType
 * and fromWhere, or hold it until the page is back in the foreground.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseExercisesResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.UserExamCacheBean;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.activity.EvaluationResultActivity;

import app.util.AppUtils;
import app.util.DatabaseUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.util.PopupUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.dialog.ConfirmDialog;
import app.common.core.widget.dialog.ExitDialog;
import app.ui.dialog.LoadingDialog2;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.exam.ui.ExamPageHelper;
import app.exam.ui.ExamQuestionItem;
import app.exam.ui.QuestionListParser;
import app.event.UpdateEvent;
import app.update.model.ContentText;
import app.common.core.module.entrance.adapter.EntranceGridAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 考试答题页面 包括考试、练习
 */
public class ExamDoingActivity extends BaseActivity2 {

    /**
     * 开始答题的时间(毫秒)
     **/
    public long startTime = 0L;
    /**
     * 存储分页试卷数据
     ***/
    public List<ExamPaperQuestionsVo> paperQuestions;
    /**
     * 存储试卷数据
     ***/
    public List<ExamQuestionVo> questionVos;
    /**
     * Launch extra; when present it supplies totalScore, and its codes turn needRandomOption on
     * (value 2) and isShowAnswerAfterError on (value 1).
     */
    public ExamActivityBean activityBean;

    /**
     * 从哪个模块点击进入的
     **/
    public int fromWhere;

    /**
     * Sent as the "class" module parameter when fromWhere is 6, and forwarded to the result screen
     * together with classId and canFinishItem.
     */
    public long eventResId;

    /**
     * Used when fromWhere is 7, both as a submit parameter and when launching the course exercise
     * result screen.
     */
    public long courseId;
    /**
     * 课程项ID
     **/
    public long courseItemId;
    /**
     * 任务项ID
     **/
    public long taskItemId;
    /**
     * 类别
     **/
    public String enterObjType;
    /**
     * Submitted with activityId and enterObjType when fromWhere is 4, and forwarded to the result
     * screen for every non-evaluation type.
     */
    public String enterObjId;
    /**
     * Read from the "activityId_gqbt" extra rather than a key of its own name.
     */
    public String activityId;

    /**
     * Only forwarded to the result screen, and only when fromWhere is 6.
     */
    public long classId;
    /**
     * Only forwarded to the result screen, and only when fromWhere is 6.
     */
    public boolean canFinishItem;

    /**
     * 考试ID
     **/
    public long examId;
    /**
     * Sent as libraryId when fromWhere is 9, 10 or 11; jumpToResult also posts an item event with
     * it whenever it is nonzero.
     */
    public long labId;
    /**
     * Sent as the live task parameter when fromWhere is 14 and forwarded to the result screen.
     */
    public long liveTaskId;
    /**
     * 考试类型
     **/
    public int examType;
    /**
     * 考试时长(秒)
     **/
    public int duration;
    /**
     * 答题列表
     **/
    public List<List<ExamSubmitBean>> answerLists;
    /**
     * 计时订阅对象
     **/
    public Disposable countdownSubscription;
    /**
     * 自动缓存抽题试卷答案，以便用户调到前一页获取已经答过的题目数据
     **/
    public SparseArray<UserExamCacheBean> cachedAnswers;

    /**
     * 布局
     ***/
    @BindView(id = R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;
    @BindView(id = R.id.mHeaderLayout)
    public View mHeaderLayout;
    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView mHeaderIvLeft;
    @BindView(id = R.id.mHeaderTvTitle)
    public TextView mHeaderTvTitle;
    @BindView(id = R.id.mIvCatalog)
    public ImageView mIvCatalog;
    @BindView(id = R.id.mTvTime)
    public TextView mTvTime;
    @BindView(id = R.id.mScrollView)
    public ScrollView mScrollView;
    @BindView(id = R.id.mTvQuestionNum)
    public TextView mTvQuestionNum;
    @BindView(id = R.id.mLayoutQuestionRoot)
    public LinearLayout mLayoutQuestionRoot;
    @BindView(click = true, id = R.id.mTvPrevious)
    public TextView mTvPrevious;
    @BindView(click = true, id = R.id.mTvNext)
    public TextView mTvNext;
    @BindView(click = true, id = R.id.mTvShowAnswer)
    public TextView mTvShowAnswer;

    /**
     * Renders the current page's questions into mLayoutQuestionRoot and hands back their views and
     * answer beans for validation and saving.
     */
    public ExamPageHelper answerSheet;
    /**
     * Catalog popup; closed by the time-up path and after a catalog item is picked.
     */
    public PopupWindow popupWindow;
    /**
     * Holds the time-up dialog so a submit result or a later time-up can cancel it.
     */
    public ConfirmDialog confirmDialog;
    /**
     * Switch-screen warning, cancelled at the start of each new switch event before the next one
     * is shown.
     */
    public ConfirmDialog warningDialog;
    /**
     * Non-cancellable progress dialog shown by submitExam and closed on every submit outcome.
     */
    public LoadingDialog2 loadingDialog2;

    /**
     * 每道题是否显示答案
     **/
    public boolean[] hasShowAnswer = new boolean[0];

    /**
     * Both raffle values are only passed on to the result screens.
     */
    public String raffleEnterObjectType;
    public String raffleEnterObjectId;

    /**
     * Set only when the "isForceCommit" extra equals 1; it makes loadExamPaper bound the countdown
     * by examEndTime.
     */
    public boolean isForceCommit;
    /**
     * Millisecond deadline compared with the server time in loadExamPaper when isForceCommit is
     * set.
     */
    public long examEndTime;
    /***切屏超限后强制提交, 页面不在前台时结果页延后跳转***/
    public boolean pendingResult;
    /*** 切屏后Intent保存 ***/
    public Intent taskintent;
    /***切屏showDialog ***/
    public boolean showDialog = false;

    /**
     * Incremented per UpdateEvent while switch limiting is on; also written into the result passed
     * to ExamResultActivity.
     */
    public int switchScreenTimes;

    /**
     * A value below 1 turns counting off entirely in onEventMainThread(UpdateEvent).
     */
    public int switchScreenMaxTimes;

    /**
     * Only forwarded to NotExamResultActivity for types 4 and 5.
     */
    public int limitType;

    /*** 是否允许查看错误选项的答案 ***/
    public boolean isShowAnswerAfterError = false;
    /*** 是否随机试题选项(值为2时开启) ***/
    public boolean needRandomOption;
    /*** 提交：过期后是否允许提交答卷 1是 0否 ***/
    public int submitAfterExpire;
    /*** 提交：考试过期时间(毫秒) ***/
    public long expiredTime;

    /**
     * Compared with score when fromWhere is 7 to post whether the result was a full score.
     */
    public int totalScore = 0;
    /**
     * Set from the submit result just before routing.
     */
    public int score = 0;
    /**
     * Passed unchanged to the paper request.
     */
    public String ticket;
    /**
     * True between onResume and onStop, so "pendingResult && !isStop" means the page is not in the
     * foreground.
     */
    public boolean isStop;

    /*** 当前题目序号, 从0开始 ***/
    public int currentIndex = 0;
    /**
     * Comes from QuestionListParser.countQuestions and bounds forward navigation and the "n/total"
     * label.
     */
    public int questionCount = 0;
    /*** 试卷版本号 ***/
    public long paperTimestamp = 0L;
    /*** 是否启用切屏限制 ***/
    public boolean switchScreenEnable;
    /**
     * Request flag for getExamInfoV2, set to 2 for type 6 and 1 otherwise in initData.
     */
    public int resultType = -1;

    @Override
    public void setContentLayout() {
        inflateLayout(R.layout.act_exam_doing);
    }

    @Override
    public void initData() {
        super.initData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Sizes the spacer to the status bar height so the header sits below it on API 21 and
            // later.
            AppUtils.setViewHeight(mViewStatusBarSpace, AppUtils.getStatusBarHeight(context));
        }
        initViews();
        // Created before the database loop below, which fills it.
        cachedAnswers = new SparseArray<>();
        answerLists = new ArrayList<>();

        courseId = getIntent().getLongExtra("courseId", 0);
        duration = getIntent().getIntExtra("duration", 0);
        examType = getIntent().getIntExtra("examType", 0);
        fromWhere = getIntent().getIntExtra("fromWhere", -1);
        activityBean = (ExamActivityBean) getIntent().getSerializableExtra("ExamActivityBean");
        if (activityBean != null) {
            totalScore = activityBean.getTotalScore();
            needRandomOption = (activityBean.getNeedRandomOption() == 2);
            isShowAnswerAfterError = (activityBean.getAllowShowAnswerOnError() == 1);
        }
        examId = getIntent().getLongExtra("_id", -1);
        // Type 6 requests the paper with result type 2, all others with 1.
        resultType = 1;
        if (examType == 6) {
            resultType = 2;
        }
        taskItemId = getIntent().getLongExtra("taskItemId", 0);
        // Unlike the other ids this defaults to 1, not 0.
        courseItemId = getIntent().getLongExtra("courseItemId", 1);
        enterObjType = getIntent().getStringExtra("enterObjType");
        enterObjId = getIntent().getStringExtra("enterObjId");
        activityId = getIntent().getStringExtra("activityId_gqbt");
        classId = getIntent().getLongExtra("classId", 0);
        eventResId = getIntent().getLongExtra("eventResId", 0);
        canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);
        labId = getIntent().getLongExtra("labId", 0);
        limitType = getIntent().getIntExtra("limitType", -1);
        // Defaults to 1, so expiry only limits time when the caller passes 0 explicitly.
        submitAfterExpire = getIntent().getIntExtra("submitAfterExpire", 1); //默认可提交
        expiredTime = getIntent().getLongExtra("expiredTime", 0);
        ticket = getIntent().getStringExtra("ticket");
        raffleEnterObjectType = getIntent().getStringExtra("raffleEnterObjectType");
        raffleEnterObjectId = getIntent().getStringExtra("raffleEnterObjectId");
        liveTaskId = getIntent().getLongExtra("liveTaskId", 0);

        switchScreenEnable = getIntent().getBooleanExtra("switchScreenEnable", false);
        switchScreenMaxTimes = getIntent().getIntExtra("switchScreenMaxTimes", 0);

        // Arrives as an int extra, and only the value 1 counts as true.
        isForceCommit = getIntent().getIntExtra("isForceCommit", 0) == 1;
        examEndTime = getIntent().getLongExtra("examEndTime", 0);

        // 从本地缓存查询抽题已答试题
        List<UserExamCacheBean> userExamCacheBeanList = DatabaseUtils.listUserExamCache(examId);
        // 已答题目中最大的耗时时间, 此时间作为用户已耗时
        int maxCostTime = 0;
        for (UserExamCacheBean each : userExamCacheBeanList) {
            // Entries are keyed by orderNo, which saveCurrentAnswers sets to the question id cast
            // to int, so buildAnswerLists can look them up by id.
            cachedAnswers.put(each.getOrderNo(), each);
            if (each.getCostTime() > maxCostTime) {
                maxCostTime = each.getCostTime();
            }
        }
        // Resuming takes the largest saved cost as time already spent; entries with costs 120 and
        // 300 start usedSeconds at 300.
        usedSeconds = maxCostTime;
        // Questions are only editable in practice (type 3) with show-answer-on-error enabled.
        boolean showAnswer = isShowAnswerAfterError && examType == 3;
        answerSheet = new ExamPageHelper(context, mLayoutQuestionRoot);
        answerSheet.setEditable(showAnswer);
        answerSheet.setAnswerVisible(true);
        // When the sheet reports that an answer is shown, the button switches to its shown state
        // without syncing back to the sheet, which avoids re-entering setAllEnabled.
        answerSheet.setAnswerListener(new ExamPageHelper.OnAnswerStateListener() {
            @Override
            public void onStateChanged(boolean anyAnswerShown) {
                if (anyAnswerShown) {
                    updateShowAnswerButton(true, false);
                }
            }
        });

        // The header must be set up before the load, because loadExamPaper's callback relies on
        // mTvTime and the buttons already being configured.
        initHeaderView();
        loadExamPaper();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mHeaderIvLeft:
                showExitConfirm();
                break;
            case R.id.mHeaderTvTitle:
                AppUtils.scrollToTop(mScrollView);
                break;
            case R.id.mIvCatalog:
                showCatalogPopup();
                break;
            case R.id.mTvNext:
                // Resets the sheet before navigation replaces its content; the same reset precedes
                // every finish and page switch.
                pauseTracking();
                goNext();
                break;
            case R.id.mTvPrevious:
                pauseTracking();
                goPrevious();
                break;
            case R.id.mTvShowAnswer:
                toggleShowAnswer();
                break;
            default:
                break;
        }
    }

    /**
     * 显示/隐藏答案按钮的切换逻辑
     */
    public final void toggleShowAnswer() {
        // Flips the flag for the current question only; hasShowAnswer has one slot per entry of
        // questionVos.
        this.hasShowAnswer[currentIndex] = !this.hasShowAnswer[currentIndex];
        // 已显示答案则按钮打操作为隐藏答案, 未显示答案按钮则按钮操作为显示答案
        updateShowAnswerButton(hasShowAnswer[currentIndex], true);
    }

    /**
     * 更新显示答案按钮状态及文字
     *
     * @param showAnswer 显示答案
     */
    public final void updateShowAnswerButton(boolean showAnswer, boolean syncAnswerSheet) {
        // Only user toggles and page loads push the state to the sheet; the sheet listener passes
        // false.
        if (syncAnswerSheet && answerSheet != null) {
            answerSheet.setAllEnabled(showAnswer);
        }
        // Stored again so that calls from the listener also keep the array in step with the
        // button.
        hasShowAnswer[currentIndex] = showAnswer;
        mTvShowAnswer.setText(getString(showAnswer ?
                R.string.exam_doing_activity_014 : R.string.exam_doing_activity_015));
        mTvShowAnswer.setSelected(showAnswer);
    }

    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read by the heartbeat callback so a response arriving after destroy does not restart the
        // timer.
        pageDestroyed = true;
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }
        if (autoSaveSubscription != null) {
            autoSaveSubscription.dispose();
        }
        // onDestroy disposes both timers, so no tick or heartbeat runs after the page is gone.
        pauseTracking();
    }


    /***********************        以下是初始化方法               **********************************/

    public final void initHeaderView() {
        int rightImgId = R.drawable.v4_pic_mission_icon_catalog;
        String title = "";
        // Unlisted types keep the catalog icon and an empty title, and leave the time and answer
        // views as the layout set them.
        switch (examType) {
            case 2: { // 考试
                rightImgId = R.drawable.v4_pic_mission_icon_catalog;
                title = getString(R.string.exam_doing_activity_006);
                mTvTime.setVisibility(View.VISIBLE);
                mTvShowAnswer.setVisibility(View.GONE);
            }
            break;
            case 3: { // 练习
                rightImgId = R.drawable.v4_pic_mission_icon_catalog;
                title = getString(R.string.exam_doing_activity_007);
                mTvTime.setVisibility(View.GONE);
                mTvShowAnswer.setVisibility(View.VISIBLE);
            }
            break;
            case 4: { // 围观有奖答题
                // A zero image id hides the catalog button below, so types 4 and 5 never open the
                // catalog.
                rightImgId = 0;
                title = getString(R.string.exam_doing_activity_008);
                mTvTime.setVisibility(View.GONE);
                mTvShowAnswer.setVisibility(View.GONE);
            }
            break;
            case 5: { // 有奖竞答
                rightImgId = 0;
                title = getString(R.string.exam_doing_activity_009);
                mTvTime.setVisibility(View.GONE);
                mTvShowAnswer.setVisibility(View.GONE);
            }
            break;
            case 6: { // 评测
                rightImgId = R.drawable.v4_pic_mission_icon_catalog;
                title = getString(R.string.exam_doing_activity_010);
                mTvTime.setVisibility(View.VISIBLE);
                mTvShowAnswer.setVisibility(View.GONE);
            }
            break;
            // Type 21 keeps the default catalog icon and leaves the switch without a break,
            // falling into the empty default.
            case 21: { // 问卷调研
                title = getString(R.string.exam_doing_activity_011);
                mTvTime.setVisibility(View.GONE);
                mTvShowAnswer.setVisibility(View.GONE);
            }
            default:
                break;
        }

        ThemeUtils.applyBackground(mHeaderLayout);
        mHeaderIvLeft.setOnClickListener(this);

        mHeaderTvTitle.setText(title);
        mHeaderTvTitle.setOnClickListener(this);

        // Only a nonzero image id shows the catalog button and attaches the click listener.
        if (rightImgId == 0) {
            mIvCatalog.setVisibility(View.GONE);
        } else {
            mIvCatalog.setImageResource(rightImgId);
            mIvCatalog.setOnClickListener(this);
            mIvCatalog.setVisibility(View.VISIBLE);
        }
    }

    public final void startAutoSave() {
        // Disposing first keeps at most one pending heartbeat timer.
        if (autoSaveSubscription != null) {
            autoSaveSubscription.dispose();
        }
        // 30~59秒后请求一次, 成功后重新计时
        autoSaveSubscription = Observable.timer(new Random().nextInt(30) + 30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Sends the heartbeat for examId once the random delay elapses;
                                // the timer fires a single time.
                                ApiRequests.sendExamHeartbeat(examId, new JsonResponseCallback() {
                                    @Override
                                    public void onSuccess(String response, int code, String msg) {
                                        //重启计时器
                                        if (!pageDestroyed) {
                                            // Only a successful heartbeat schedules the next one,
                                            // with a fresh 30 to 59 second delay.
                                            startAutoSave();
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String msg) {

                                    }
                                });
                            }
                        });
    }

    /***********************         以下是主要方法                 **********************************/

    /**
     * 提交操作。
     */
    public final void checkAndSubmit() {
        // Submitting needs both the questions and the answer lists that buildAnswerLists builds
        // from them.
        if (AppUtils.isEmptyCollection(answerLists) || AppUtils.isEmptyCollection(questionVos)) {
            showToast(getString(R.string.scho_data_error));
            return;
        }
        //围观有奖答题和有奖竞答无需做答题限制
        if (examType != 4
                && examType != 5) {
            //是否全部答题
            for (int i = 0; i < questionVos.size(); i++) {
                // questionVos and answerLists are parallel here, so question i is checked against
                // inner list i; the first incomplete question stops the loop.
                if (!QuestionListParser.areAnswersValid(questionVos.get(i), answerLists.get(i))) {
                    // Confirming this dialog opens the catalog so the user can jump to the
                    // unanswered questions.
                    ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.exam_doing_activity_002), getString(R.string.exam_doing_activity_003),
                            new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    showCatalogPopup();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    dialog.setMessage(getString(R.string.exam_doing_activity_004));
                    dialog.show();
                    return;
                }
            }
        } else {
            //围观有奖答题和有奖竞答需要校验输入
            if (!validateAnswers()) {
                // For types 4 and 5 a validation error shows a toast and scrolls to the item, and
                // no confirm dialog appears.
                return;
            }
        }
        // Submission only starts after this final confirmation.
        new ConfirmDialog(context, getString(R.string.exam_doing_activity_005), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                submitExam();
            }

            @Override
            public void onCancel() {

            }
        }).show();

    }

    /**
     * Walks the rendered items in order and stops at the first one whose validation error is
     * non-empty; true only when none reports an error, including when there are no items.
     */
    public final boolean validateAnswers() {
        List<ExamQuestionItem> beans = answerSheet.getQuestionViews();
        final int ItemViewCount = beans.size();
        for (int count = 0; count < ItemViewCount; count++) {
            String msg = beans.get(count).getValidationError();
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
                // Uses the item's own top offset, read now, and scrolls after layout through post.
                final int top = beans.get(count).getRootView().getTop();
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.smoothScrollTo(0, top);
                    }
                });
                return false;
            }
        }
        return true;
    }

    /**
     * Takes seconds; 3725 gives hours 1, remainder 125, mins 2, seconds 5, so "01:02:05", while
     * 125 gives "02:05" because zero hours are dropped.
     */
    public String formatTime(long time) {
        final int MINUTE = 60;
        final int HOUR = MINUTE * MINUTE;
        long hours = time / HOUR;
        long Rmins = time % HOUR;
        long mins = Rmins / MINUTE;
        long seconds = Rmins % MINUTE;

        DecimalFormat df = new DecimalFormat("00");
        return hours == 0 ? df.format(mins) + ":" + df.format(seconds) :
                df.format(hours) + ":" + df.format(mins) + ":" + df.format(seconds);
    }

    /**
     * 使用指定的id加载指定的试卷。
     */
    public final void loadExamPaper() {
        showLoading();

        // Any load error closes the page through finishWithError with the server message.
        ApiRequests.getExamInfoV2(examId, resultType, ticket, new JsonResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                finishWithError(msg);
            }

            @Override
            public void onSuccess(String response, int code, String msg) {
                dismissLoading();

                // An empty or unparsable paper also closes the page.
                paperQuestions = JsonUtils.parseJsonArray(response, ExamPaperQuestionsVo[].class);
                if (AppUtils.isEmptyCollection(paperQuestions)) {
                    finishWithError(getString(R.string.exam_doing_activity_012));
                    return;
                }
                // The paper version from QuestionListParser is stamped into every new answer bean
                // and sent with submit and switch-screen reports.
                paperTimestamp = QuestionListParser.getFirstExamResultId(paperQuestions);
                // With submitAfterExpire 0 the time budget is bounded by expiredTime measured from
                // the server time in the paper.
                if (submitAfterExpire == 0) {
                    long utime = QuestionListParser.getCurrentTime(paperQuestions);
                    // Example: duration 3600, usedSeconds 600, remain 1800; lost 3000 exceeds
                    // remain, so remainingSeconds is 2400 and the countdown shows 1800 seconds.
                    long remain = (expiredTime - utime) / 1000;
                    if (remain > duration) {
                        // When the deadline is further than a full duration away, the plain
                        // duration applies.
                        remainingSeconds = duration;
                    } else {
                        long lost = duration - usedSeconds;
                        if (lost > remain) {
                            remainingSeconds = remain + usedSeconds;
                        } else {
                            remainingSeconds = lost + usedSeconds;
                        }
                    }
                } else {
                    // The same bound, but against examEndTime, applies to force-commit exams that
                    // may be submitted after expiry.
                    if (isForceCommit) {
                        long utime = QuestionListParser.getCurrentTime(paperQuestions);
                        long remain = (examEndTime - utime) / 1000;
                        if (remain > duration) {
                            remainingSeconds = duration;
                        } else {
                            long lost = duration - usedSeconds;
                            if (lost > remain) {
                                remainingSeconds = remain + usedSeconds;
                            } else {
                                remainingSeconds = lost + usedSeconds;
                            }
                        }
                    } else {
                        // Without either deadline the whole duration is available, less
                        // usedSeconds when the countdown subtracts it.
                        remainingSeconds = duration;
                    }
                }


                // The count of navigable pages may come from the parser separately from the
                // collected list below.
                questionCount = QuestionListParser.countQuestions(paperQuestions);
                questionVos = QuestionListParser.collectQuestions(paperQuestions, needRandomOption);
                // Sized from questionVos so indexing by currentIndex matches the question list.
                hasShowAnswer = new boolean[questionVos.size()];
                Arrays.fill(hasShowAnswer, false);

                // Must run after questionVos is built and paperTimestamp is set, since new beans
                // take both.
                buildAnswerLists();
                // buildAnswerLists finishes the page on an unsupported question type, and then
                // nothing may be shown or started.
                if (isFinishing()) {
                    return;
                }

                //记录开始时间
                startTime = System.currentTimeMillis();

                // startTime is recorded just above and later gives the wall-clock usedTime sent on
                // submit.
                showCurrentQuestion();
                // Types 2 and 6, whose header shows the time, count down to a deadline. Every other
                // type just counts time upward.
                if (examType == 2 || examType == 6) {
                    startCountdown();
                } else {
                    startUsedTimeTimer();
                }
                // The heartbeat starts for every type once the paper is shown.
                startAutoSave();
            }
        });
    }

    //定时请求的计时器
    public Disposable autoSaveSubscription;
    /**
     * Set in onDestroy and checked by the heartbeat success callback.
     */
    private boolean pageDestroyed;

    /**
     * 构建答案对象。
     */
    public final void buildAnswerLists() {
        // Rebuilt from scratch each time, so calling it again does not duplicate lists.
        answerLists.clear();

        // Types 4 and 5 gather every bean into one list, so answerLists then has a single entry
        // that index 0 reads.
        boolean isPerQuestion = examType == 4
                || examType == 5;
        List<ExamSubmitBean> totalList = new ArrayList<>();
        for (ExamQuestionVo question : questionVos) {
            List<ExamSubmitBean> submitList = new ArrayList<>();
            int type = question.getQuestionTypeId();
            // Types 1 to 7 get one bean each; a cached bean for the same id is reused so earlier
            // answers come back.
            if (type >= 1 && type <= 7) {
                // The id is cast to int to match the keys that initData and saveCurrentAnswers
                // use.
                UserExamCacheBean cacheBean = cachedAnswers.get((int) question.getId());
                ExamSubmitBean submitBean = cacheBean != null ? cacheBean.getExamSubmitBean() : null;
                if (null == submitBean) {
                    submitBean = new ExamSubmitBean(paperTimestamp);
                    submitBean.setProbId(question.getId());
                    submitBean.setGroupId(question.getSuitId());
                    submitBean.setQuestionTypeId(question.getQuestionTypeId());
                }
                // Called on cached and new beans alike before they are handed to the sheet.
                submitBean.initOptionAndValueList();
                if (isPerQuestion) {
                    totalList.add(submitBean);
                } else {
                    submitList.add(submitBean);
                }
            } else if (type == 8) {
                // A type 8 question groups sub-questions, and all their beans share the group's
                // inner list; a null sub-list leaves that list empty.
                List<ExamQuestionVo> subQuestions = question.getExamQuestionVos();
                if (subQuestions != null) {
                    for (ExamQuestionVo subQvo : subQuestions) {
                        int suitType = subQvo.getQuestionTypeId();
                        if (suitType >= 1 && suitType <= 7) {
                            UserExamCacheBean cacheBean = cachedAnswers.get((int) subQvo.getId());
                            ExamSubmitBean submitBean = cacheBean != null ? cacheBean.getExamSubmitBean() : null;
                            if (null == submitBean) {
                                submitBean = new ExamSubmitBean(paperTimestamp);
                                submitBean.setProbId(subQvo.getId());
                                submitBean.setGroupId(subQvo.getSuitId());
                                submitBean.setQuestionTypeId(subQvo.getQuestionTypeId());
                            }
                            submitBean.initOptionAndValueList();
                            if (isPerQuestion) {
                                totalList.add(submitBean);
                            } else {
                                submitList.add(submitBean);
                            }
                        } else {
                            // Any sub-question outside types 1 to 7 closes the page and abandons
                            // the remaining lists.
                            finishWithError(getString(R.string.exam_doing_activity_013));
                            return;
                        }
                    }
                }
            } else {
                // Top-level types other than 1 to 8 close the page the same way.
                finishWithError(getString(R.string.exam_doing_activity_013));
                return;
            }

            // Outside types 4 and 5, one inner list per top-level question keeps answerLists
            // parallel to questionVos.
            if (!isPerQuestion) {
                answerLists.add(submitList);
            }

        }
        // Added once, after the loop, for types 4 and 5.
        if (isPerQuestion) {
            answerLists.add(totalList);
        }
    }

    /**
     * Shows the message, closes any loading dialog, resets the sheet and closes the page.
     */
    public final void finishWithError(String msg) {
        showToast(msg);
        dismissLoading();
        pauseTracking();
        finish();
    }

    public final void goNext() {
        if (questionVos == null || answerLists == null) {
            return;
        }
        // Types 4 and 5 show everything on one page, so "next" is the submit action.
        if (examType == 4
                || examType == 5) {
            checkAndSubmit();
            return;
        }
        // Saves before moving on so the cache and database hold this page's answers.
        saveCurrentAnswers(false, false);
        // When QuestionListParser.hasSingleChoiceAnswer reports true for the current question,
        // navigation is refused with a toast.
        if (!QuestionListParser.hasSingleChoiceAnswer(questionVos.get(currentIndex), answerLists.get(currentIndex))) {
            // Advances while pages remain; on the last page, index questionCount - 1, "next"
            // starts submission instead.
            if (currentIndex < questionCount - 1) {
                currentIndex += 1;
                showCurrentQuestion();
            } else {
                checkAndSubmit();
            }
        } else {
            showToast(getString(R.string.exam_page_item_helper_012));
        }
    }

    /**
     * Both collections are needed because the check below reads the current question and its
     * answer list.
     */
    public final void goPrevious() {
        if (AppUtils.isEmptyCollection(answerLists) || AppUtils.isEmptyCollection(questionVos)) {
            return;
        }
        // Refuses to move under the same rule as goNext, before anything is saved.
        if (QuestionListParser.hasSingleChoiceAnswer(questionVos.get(currentIndex), answerLists.get(currentIndex))) {
            showToast(getString(R.string.exam_page_item_helper_012));
            return;
        }

        // Saving happens only after the check passes.
        saveCurrentAnswers(false, false);
        if (currentIndex > 0) {
            currentIndex -= 1;
            showCurrentQuestion();
        } else {
            // On the first page there is nothing earlier, so only a toast is shown.
            showToast(context.getResources().getString(R.string.exam_doing_activity_001));
        }

    }


    /***********************        以下是处理结果提交                **********************************/

    /**
     * 处理提交的考试结果
     *
     * @param result 考试结果
     */
    public final void handleSubmitResult(ExamResultVo result) {
        // A null parse result keeps the page open, closes the loading dialog and re-enables "next"
        // so the user can submit again.
        if (null == result) {
            if (loadingDialog2 != null) {
                loadingDialog2.cancel();
            }
            showToast(getString(R.string.exam_doing_activity_031));
            mTvNext.setEnabled(true);
            return;
        }
        // Stops the running countdown or elapsed timer, since both are held in this field.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
        }

        // Closes a time-up dialog that is still open.
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
        //处理成绩
        score = result.getScore();
        // Course detail entry waits one second, then reports a full score, clears the cache and
        // opens the course exercise result instead of jumpToResult.
        if (fromWhere == 7) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog2 != null) {
                        loadingDialog2.cancel();
                    }
                    //发送是否满分
                    EventPoster.postLongBool(examId, score == totalScore);
                    // Clears this exam's local answer cache once the result is in.
                    DatabaseUtils.deleteUserExamCache(examId);
                    CourseExercisesResultActivity.launchWithRaffle(context, examId, courseId, raffleEnterObjectType, raffleEnterObjectId);
                    pauseTracking();
                    finish();
                }
            }, 1000);
        } else {
            if (loadingDialog2 != null) {
                loadingDialog2.cancel();
            }

            // From entry points 2 and 0 only types 2 to 5 go to a result; other types leave the
            // page open with the loading dialog closed.
            if (fromWhere == 2) {
                if (examType == 2
                        || examType == 3
                        || examType == 4
                        || examType == 5) {
                    jumpToResult(result);
                }
            } else if (fromWhere == 0) {
                if (examType == 2
                        || examType == 3
                        || examType == 4
                        || examType == 5) {
                    // Posts taskItemId so the task feed can react before the result screen opens.
                    EventPoster.postFeedId(taskItemId);
                    jumpToResult(result);
                }
            } else {
                // Every other entry point goes to the result screen, some after posting a refresh
                // event.
                if (fromWhere == 1) {
                    jumpToResult(result);
                } else if (fromWhere == 4) {
                    // A course refresh is posted only when enterObjType equals "KC".
                    if (enterObjType.equals("KC")) {
                        EventPoster.postCourseRefresh();
                    }
                    jumpToResult(result);
                } else if (fromWhere == 3) {
                    jumpToResult(result);
                } else if (fromWhere == 5) {
                    jumpToResult(result);
                } else if (fromWhere == 6) {
                    // Posts the class flag event before routing.
                    EventPoster.postClassFlag();
                    jumpToResult(result);
                } else {
                    jumpToResult(result);
                }
            }
        }
    }

    /**
     * 跳转到结果页面
     *
     * @param result 考试结果
     */

    public final void jumpToResult(ExamResultVo result) {
        // Posts the library item event whenever labId is set.
        if (labId != 0) {
            EventPoster.postItemIdEvent(labId);
        }
        // The local cache is cleared before leaving because the answers are now submitted.
        DatabaseUtils.deleteUserExamCache(examId);
        pauseTracking();
        // Type 6 opens EvaluationResultActivity with a small set of extras and returns before the
        // shared extras below.
        if (examType == 6) {
            /*****评测类考试类型跳入: EvaluationResultActivity ****/
            Intent intent = new Intent(this, EvaluationResultActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("examid", examId);
            intent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
            intent.putExtra("raffleEnterObjectId", raffleEnterObjectId);
            // When a forced submit finishes while the page is in the background, the intent is
            // stored for launchPendingIntent instead of started.
            if (pendingResult && !isStop) {
                taskintent = intent;
            } else {
                startActivity(intent);
                finish();
            }
            return;
        }
        Intent intent;
        // Types 4 and 5 use NotExamResultActivity; all other types get ExamResultActivity with the
        // switch-screen data written into the result.
        if (examType == 4 ||
                examType == 5) {
            /*****围观答题类型考试跳入: NotExamResultActivity ****/
            intent = new Intent(this, NotExamResultActivity.class);
            intent.putExtra("limitType", limitType);

        } else {
            // Copies switch-screen state into the result object, which is not itself put in the
            // intent here.
            result.setIsEnableSwitchScreen(switchScreenEnable ? 1 : 0);
            result.setSwitchScreenTimes(switchScreenTimes);
            /*****其他类型考试跳入: ExamResultActivity ****/
            intent = new Intent(this, ExamResultActivity.class);
            if (switchScreenEnable && switchScreenMaxTimes > 0 && switchScreenTimes > switchScreenMaxTimes) {
                //切屏次数大于最大次数，告诉结果页是通过强制交卷进来的
                intent.putExtra("isForceSubmit", true);
            }
        }

        // The bundle holding type and id is merged into the intent after the other extras.
        Bundle bundle = new Bundle();
        bundle.putInt("type", examType);
        bundle.putLong("id", examId);
        intent.putExtra("fromWhere", fromWhere);
        intent.putExtra("enterObjType", enterObjType);
        intent.putExtra("enterObjId", enterObjId);
        intent.putExtra("activityId_gqbt", activityId);
        intent.putExtra("submitAfterExpire", submitAfterExpire);
        intent.putExtra("expiredTime", expiredTime);
        intent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
        intent.putExtra("raffleEnterObjectId", raffleEnterObjectId);
        intent.putExtra("liveTaskId", liveTaskId);
        // Task and class ids are only forwarded for the entry points that use them.
        if (fromWhere == 0 || fromWhere == 1) {//任务模块
            intent.putExtra("taskItemId", taskItemId);
        }
        if (fromWhere == 6) {//班级模块
            intent.putExtra("classId", classId);
            intent.putExtra("eventResId", eventResId);
            intent.putExtra("canFinishItem", canFinishItem);
        }
        intent.putExtras(bundle);
        // Same deferral rule as for type 6.
        if (pendingResult && !isStop) {
            taskintent = intent;
        } else {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Called from onResume; starts a stored result intent, if any, and closes the page.
     */
    public final void launchPendingIntent() {
        if (taskintent != null) {
            startActivity(taskintent);
            finish();
        }
    }

    /***********************        以下是练习/考试 计时相关        **********************************/

    /**
     * 可用总时长(秒)
     **/
    public long remainingSeconds;
    /**
     * 已用时间(秒)
     **/
    public int usedSeconds;

    /**
     * 练习需求 --记录已用时长
     */
    public final void startUsedTimeTimer() {
        // Counts usedSeconds up once per second on the main thread; kept in countdownSubscription
        // so the same dispose calls stop it.
        countdownSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                usedSeconds++;
                            }
                        });
    }

    /***********************        以下是提交结果                **********************************/

    /**
     * 提交答卷
     */
    public void submitExam() {
        // The non-cancellable dialog blocks further input until a result or error arrives.
        loadingDialog2 = new LoadingDialog2(context, getString(R.string.exam_doing_activity_028));
        loadingDialog2.setCancelEnabled(false);
        loadingDialog2.show();

        // Disabled to prevent a second submit; the null-result and error paths enable it again.
        mTvNext.setEnabled(false);

        // Flattens the nested lists into one submit list, stamping each bean with the timer count.
        List<ExamSubmitBean> answerList = new ArrayList<>();
        for (List<ExamSubmitBean> s : answerLists) {
            for (ExamSubmitBean b : s) {
                b.setUsedTime(usedSeconds);
                answerList.add(b);
            }
        }
        ExamQuestionParams params = new ExamQuestionParams();
        // Wall-clock seconds since the paper was shown; after 4000 seconds with duration 3600 the
        // value sent is 3600.
        submittedSeconds = (System.currentTimeMillis() - startTime) / 1000;
        if (submittedSeconds > duration) {
            //用时不超过考试时长
            submittedSeconds = duration;
        }
        // Sent as text, like every other parameter here.
        params.put("usedTime", submittedSeconds + "");

        // Each entry point maps to a module code and its id; entry points not listed send no
        // module code.
        if (fromWhere == 7) {//课程详情
            params.put("moduleCode", "courseExam");
            params.put("courseId", courseId + "");
        } else if (fromWhere == 2) { //培训计划
            params.put("moduleCode", "trainingClass");
            params.put("courseItemId", courseItemId + "");
        } else if ((fromWhere == 0) || (fromWhere == 1)) {//任务模块
            params.put("moduleCode", "task");
            params.put("taskItemId", taskItemId + "");
        } else if (fromWhere == 4) {  //活动
            params.put("moduleCode", "activity"); //模块
            params.put("activityId", activityId + ""); //活动id
            params.put("enterObjType", enterObjType + ""); //入口类型
            params.put("enterObjId", enterObjId + ""); //入口对象
        } else if (fromWhere == 6) {  //班级
            params.put("moduleCode", "class");
            params.put("eventResId", eventResId + "");
        } else if (fromWhere == 10) { //考试库
            params.put("moduleCode", "examLibrary");
            params.put("libraryId", labId + "");
        } else if (fromWhere == 9) { //考试库
            params.put("moduleCode", "examLibrary");
            params.put("libraryId", labId + "");
        } else if (fromWhere == 11) { //考试库
            params.put("moduleCode", "examLibrary");
            params.put("libraryId", labId + "");
        } else if (fromWhere == 14) { //直播任务
            params.put("moduleCode", "liveTask");
            params.put("liveTaskId", liveTaskId + "");
        }

        // paperTimestamp and examId identify the paper version that was answered.
        ApiRequests.submitExamResult(paperTimestamp, examId, params, answerList, new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int code, String msg) {
                // The response is parsed here, and a failed parse reaches handleSubmitResult as
                // null.
                handleSubmitResult(JsonUtils.parseJson(response, ExamResultVo.class));
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the page stays open, shows the server message and allows another
                // attempt.
                if (loadingDialog2 != null) {
                    loadingDialog2.cancel();
                }
                showToast(msg);
                mTvNext.setEnabled(true);
            }
        });
    }

    /**
     * 提交时的用时(秒)
     ***/
    public long submittedSeconds = 0L;

    /*********************        以下是倒计时相关                **********************************/

    /**
     * 使用倒计时操作
     */
    public final void startCountdown() {
        // Shows what is left straight away; with remainingSeconds 2400 and usedSeconds 600 the
        // first text is "30:00".
        long countdownSeconds = remainingSeconds - usedSeconds;
        mTvTime.setText(countdownSeconds > 0 ? formatTime(countdownSeconds) : "00:00");
        // Ticks every second on the main thread, adding to usedSeconds and redrawing the time
        // left.
        countdownSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                usedSeconds++;
                                long countdownSeconds = remainingSeconds - usedSeconds;
                                mTvTime.setText(countdownSeconds > 0 ? formatTime(countdownSeconds) : "00:00");
                                // Zero or less ends the countdown; the display is clamped to
                                // "00:00".
                                if (countdownSeconds <= 0) {
                                    // Disposing inside the tick stops further ticks, so the dialog
                                    // below is built once.
                                    countdownSubscription.dispose();
                                    // Saves the current page so the time-up submission includes
                                    // its answers.
                                    saveCurrentAnswers(false, false);
                                    if (confirmDialog != null) {
                                        confirmDialog.cancel();
                                    }
                                    if (popupWindow != null && popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                    }
                                    // A single-button dialog that cannot be cancelled, whose
                                    // confirm submits; time-up therefore always leads to
                                    // submission.
                                    confirmDialog = new ConfirmDialog(context, getString(R.string.exam_doing_activity_002), getString(R.string.exam_doing_activity_018), new ConfirmDialog.ConfirmDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            pauseTracking();
                                            submitExam();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                                    confirmDialog.setCancelEnabled(false);
                                    confirmDialog.setMessage(getString(R.string.exam_doing_activity_019));
                                    confirmDialog.setSingleButton();
                                    // Skipped while the activity is finishing, to avoid showing a
                                    // dialog on a closing page.
                                    if (!isFinishing()) {
                                        confirmDialog.show();
                                    }
                                }
                            }
                        });
    }

    /*********************        考试过程中操作的一些辅助方法                **********************************/


    /**
     * 展示当前的题目
     */
    public void showCurrentQuestion() {
        AppUtils.hideKeyboard(mHeaderLayout);//隐藏输入法
        // Types 4 and 5 hide numbering and "previous", label "next" as submit and render every
        // question at once against the single combined list.
        if (examType == 4 ||
                examType == 5) {
            mTvQuestionNum.setVisibility(View.GONE);
            mTvPrevious.setVisibility(View.GONE);
            mTvNext.setText(getString(R.string.exam_doing_activity_016));
            if (AppUtils.isEmptyCollection(questionVos)) {
                showToast(getString(R.string.exam_doing_activity_012));
                return;
            }
            answerSheet.setPrefix("");
            // currentIndex is never moved for these types, so index 0 selects the one combined
            // list.
            answerSheet.loadQuestions(questionVos, answerLists.get(currentIndex));
        } else {
            // Other types show one question per page; "previous" is disabled on the first page and
            // "next" becomes submit on page questionCount.
            mTvPrevious.setEnabled(currentIndex != 0);
            mTvNext.setText(getString(currentIndex != questionCount - 1 ? R.string.exam_doing_activity_017 : R.string.exam_doing_activity_016));
            mTvQuestionNum.setText(currentIndex + 1 + "/" + questionCount);
            mTvQuestionNum.setVisibility(View.VISIBLE);
            mTvPrevious.setVisibility(View.VISIBLE);
            // A null entry in the question list stops rendering with a toast.
            ExamQuestionVo curQuestion = questionVos.get(currentIndex);
            if (curQuestion == null) {
                showToast(getString(R.string.exam_doing_activity_012));
                return;
            }
            // The number prefix is the 1-based position of the question.
            answerSheet.setPrefix(String.valueOf(currentIndex + 1));
            answerSheet.loadQuestion(curQuestion, answerLists.get(currentIndex));
        }
        //滚动到顶部
        AppUtils.scrollToTop(mScrollView);
        // Restores this question's show-answer state on the button and the sheet.
        updateShowAnswerButton(hasShowAnswer[currentIndex], true);
        // Stamps the freshly shown beans with the current timer count.
        for (ExamSubmitBean s : answerSheet.collectSubmitBeans()) {
            s.setUsedTime(usedSeconds);
        }
    }

    /**
     * 保存当前页的答案列表,同时写到数据库
     *
     * @return 是否没有输入有误的题目
     */
    public boolean saveCurrentAnswers(boolean showToast, boolean relocateError) {
        // 获取第一个输入有误的题目的Y坐标, 用于自动滚动到对应位置

        List<ExamQuestionItem> beans = answerSheet.getQuestionViews();
        // Left null when there are no items, and TextUtils.isEmpty then reports success.
        String toastMsg = null;
        int errorIndex = -1;
        int targetY = 0;

        final int ItemViewCount = beans.size();
        // Only the first item with an error is recorded; the loop breaks there.
        for (int count = 0; count < ItemViewCount; count++) {
            toastMsg = beans.get(count).getValidationError();
            if (!TextUtils.isEmpty(toastMsg)) {
                errorIndex = count;
                // Adds the question root's offset because the item's top is relative to that
                // layout.
                targetY = mLayoutQuestionRoot.getTop() + beans.get(count).getRootView().getTop();
                break;
            }
        }

        // Every bean on the page is saved even when validation failed, so partial answers survive.
        List<ExamSubmitBean> itemBeans = answerSheet.collectSubmitBeans();
        for (ExamSubmitBean s : itemBeans) {
            s.setUsedTime(usedSeconds);
            // 获取缓存, 如果存在直接取缓存，防止其他额外数据丢失
            UserExamCacheBean cacheBean = cachedAnswers.get((int) s.getProbId());

            // An existing cache entry is kept so other data already stored on it stays.
            if (cacheBean == null) {
                cacheBean = new UserExamCacheBean(examId);
            }
            cacheBean.setExamSubmitBean(s);
            // orderNo is the question id cast to int, the same key initData rebuilds the map from.
            cacheBean.setOrderNo((int) s.getProbId());
            // 记录耗时
            cacheBean.setCostTime(usedSeconds);

            // 缓存一份
            cachedAnswers.put((int) s.getProbId(), cacheBean);

            //更新一份到数据库
            DatabaseUtils.getDatabase().cascade().save(cacheBean);
        }
        // Toast and scrolling are optional; the catalog jump asks for scrolling only.
        if (showToast && !TextUtils.isEmpty(toastMsg)) {
            showToast(toastMsg);
        }
        // Scrolling is posted so it runs after the pending layout pass.
        if (relocateError && errorIndex != -1) {
            final int top = targetY;
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.smoothScrollTo(0, top);
                }
            });
        }
        // True only when no item reported a validation error.
        return TextUtils.isEmpty(toastMsg);
    }

    /**
     * 展示题目目录
     */
    public final void showCatalogPopup() {
        // Nothing to list until loadExamPaper has built the questions and answers.
        if (questionVos == null || answerLists == null) {
            return;
        }
        AppUtils.hideKeyboard(mHeaderLayout);//隐藏输入法
        //填充数据
        int noCompleteCount = 0;
        List<View> viewList = new ArrayList<>();
        // One numbered cell per top-level question; valid answers are shown selected and the rest
        // are counted as incomplete.
        for (int i = 0; i < questionVos.size(); i++) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.exam_question_directory_item, null);
            TextView mTvItem = (TextView) findChildView(itemView, R.id.mTvItem);
            mTvItem.setText(String.valueOf(i + 1));
            if (QuestionListParser.areAnswersValid(questionVos.get(i), answerLists.get(i))) {
                mTvItem.setSelected(true);
            } else {
                noCompleteCount++;
                mTvItem.setSelected(false);
            }
            // The index stored in the tag tells the shared click handler which page to open.
            itemView.setTag(R.id.public_tag_001, i);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refuses to leave the current question under the same rule as next and
                    // previous, and closes the popup.
                    if (QuestionListParser.hasSingleChoiceAnswer(questionVos.get(currentIndex), answerLists.get(currentIndex))) {
                        showToast(getString(R.string.exam_page_item_helper_012));
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        return;
                    }
                    // Saves even when the chosen cell is the current page, so the cache is current
                    // either way.
                    pauseTracking();
                    int index = (Integer) v.getTag(R.id.public_tag_001);
                    if (currentIndex != index) {
                        saveCurrentAnswers(false, true);
                        currentIndex = index;
                        showCurrentQuestion();
                    } else {
                        saveCurrentAnswers(false, true);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            viewList.add(itemView);
        }
        //展示数据
        View contentView = LayoutInflater.from(context).inflate(R.layout.exam_question_directory_pop, null);
        TextView mTvTips1 = (TextView) findChildView(contentView, R.id.mTvTips1);
        TextView mTvTips2 = (TextView) findChildView(contentView, R.id.mTvTips2);
        GridView mGvDirectory = (GridView) findChildView(contentView, R.id.mGvDirectory);
        // With incomplete questions the first tip shows their count; otherwise the second tip
        // shows.
        if (noCompleteCount > 0) {
            mTvTips1.setText(getString(R.string.exam_doing_activity_032, noCompleteCount));
            mTvTips1.setVisibility(View.VISIBLE);
            mTvTips2.setVisibility(View.GONE);
        } else {
            mTvTips1.setVisibility(View.GONE);
            mTvTips2.setVisibility(View.VISIBLE);
        }
        mGvDirectory.setAdapter(new EntranceGridAdapter(viewList));
        // Full-size popup placed below the catalog icon.
        popupWindow = PopupUtils.createPopupWindow(context, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PopupUtils.sizePopupBelowAnchor(context, popupWindow, mIvCatalog);
    }


    public final void showExitConfirm() {
        String desc;
        // Each known type gets its own exit warning; other types get a generic one.
        if (examType == 2) {
            desc = getString(R.string.exam_doing_activity_020);
        } else if (examType == 3) {
            desc = getString(R.string.exam_doing_activity_021);
        } else if (examType == 4) {
            desc = getString(R.string.exam_doing_activity_022);
        } else if (examType == 5) {
            desc = getString(R.string.exam_doing_activity_023);
        } else if (examType == 6) {
            desc = getString(R.string.exam_doing_activity_024);
        } else if (examType == 21) {
            desc = getString(R.string.exam_doing_activity_025);
        } else {
            desc = getString(R.string.exam_doing_activity_026);
        }
        ExitDialog dialog = new ExitDialog(this, getString(R.string.exam_doing_activity_002), desc, new ExitDialog.ExitDialogListener() {
            @Override
            public void onConfirm(boolean isCheck) {
                // The current page is always saved before leaving, whatever the checkbox says.
                saveCurrentAnswers(false, false);
                // Leaving the box unchecked deletes this exam's cache, so the next start begins
                // empty.
                if (!isCheck) {
                    DatabaseUtils.deleteUserExamCache(examId);
                }
                pauseTracking();
                finish();
            }

            @Override
            public void onCancel(boolean isCheck) {

            }
        });
        // The dialog can only be dismissed with its buttons.
        dialog.setOutsideCancelEnabled(false);
        dialog.setCheckBoxText(getString(R.string.exam_doing_activity_027));
        dialog.setCheckBoxVisible(true);
        dialog.show();
    }

    /**
     * Resets the answer sheet if it exists; it is called before navigating, submitting on time-up,
     * finishing and destroying.
     */
    public final void pauseTracking() {
        if (answerSheet != null) {
            answerSheet.resetAll();
        }
    }

    /**
     * Passes the event's text on through EventPoster.
     */
    public void onEventMainThread(ContentText event) {
        EventPoster.postContentEvent(event.getText());
    }

    /**
     * Handles one screen switch: cancels the warning that is showing, then counts it when limiting
     * is on.
     */
    public void onEventMainThread(UpdateEvent event) {
        if (warningDialog != null) {
            warningDialog.cancel();
        }
        if (!switchScreenEnable) {
            return;
        }
        // A maximum below 1 disables counting even when switching is enabled.
        if (1 > switchScreenMaxTimes) {
            return;
        }
        switchScreenTimes++;
        // With a maximum of 3, the fourth switch sets pendingResult and submits at once, skipping
        // the warning and the report below.
        if (switchScreenTimes > switchScreenMaxTimes && switchScreenMaxTimes > 0) {
            pendingResult = true;
            EventPoster.postClearNotice();
            submitExam();//执行提交操作，提交成功后推送到结果页面跳转逻辑提交
            return;
        } else {
            // The warning is deferred to onResume; the switch is then reported to the server.
            showDialog = true;
        }
        //告诉后台切屏了
        ApiRequests.postExamResult(examId, paperTimestamp, new JsonResponseCallback() {
            @Override
            public void onSuccess(String response, int code, String msg) {

            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the page as in the foreground for the deferral check in jumpToResult.
        isStop = true;

        // Starts a result that arrived while the page was in the background.
        launchPendingIntent();

        // Shows a switch warning queued by the event handler.
        showSwitchScreenWarning();

    }

    public final void showSwitchScreenWarning() {
        // The flag is cleared before showing, so one switch produces at most one warning.
        if (!showDialog) return;
        showDialog = false;
        warningDialog = new ConfirmDialog(context, getString(R.string.scho_tips), getString(R.string.exam_doing_activity_030, switchScreenMaxTimes), null);
        warningDialog.setOutsideCancelEnabled(false);
        warningDialog.setSingleButton();
        warningDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here until the next onResume, results are deferred instead of started.
        isStop = false;
    }

}
