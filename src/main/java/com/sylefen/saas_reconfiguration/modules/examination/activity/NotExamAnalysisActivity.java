/*
 * Shows a read-only analysis of a completed exam or survey: the questions with their recorded
 * answers, an optional score and per-dimension summary, and a count of finished users. initView
 * reads the intent extras and picks the titles. It then starts the question request and, without
 * waiting for it, the stat-summary request. The finished-count request starts only after the
 * questions have loaded. Whether studentUserId is set decides, in every request method, whether
 * the task-item endpoints or the caller's own result endpoints are used. The expanded flag is
 * shared across clicks on the dimension toggle icon.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamStatResultItemVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamStatResultVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.shared.base.ui.activity.LayoutWrapper;
import app.ui.toast.ToastUtils;
import app.update.model.ContentText;
import app.exam.ui.ExamPageHelper;
import app.exam.ui.QuestionListParser;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.dialog.ConfirmDialog;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 试题解析页面
 */
public class NotExamAnalysisActivity extends BaseActivity2 {
    @BindView(id = R.id.mV4_HeaderView_Dark)
    private V4_HeaderViewDark headerView;
    @BindView(id = R.id.mTvTitle)
    private TextView titleView;
    @BindView(id = R.id.mTvCount)
    private TextView countView;
    @BindView(id = R.id.mLayoutScore)
    private LinearLayout scoreLayout;
    @BindView(id = R.id.mTvScore)
    private TextView scoreView;
    @BindView(id = R.id.mTvAllScore)
    private TextView totalScoreView;
    @BindView(id = R.id.mLayoutDimension)
    private LinearLayout dimensionLayout;
    @BindView(id = R.id.mLayoutDimensionList)
    private LinearLayout dimensionListLayout;
    /**
     * Shown only when there are more than five dimensions; each click expands or collapses the
     * dimension list.
     */
    @BindView(id = R.id.mIvMore)
    private ImageView moreIcon;
    /**
     * Passed to ExamPageHelper, which renders the question views into it.
     */
    @BindView(id = R.id.mLayoutContainer)
    private LinearLayout container;

    /**
     * Assigned in initView and cleared through resetAll in onDestroy.
     */
    private ExamPageHelper stateHelper;
    /**
     * Stays null until the question request succeeds.
     */
    private List<ExamQuestionVo> questions;
    private long examId;
    /**
     * Defaults to 0 when the extra is absent, and only a value above 0 selects the result-specific
     * question request.
     */
    private long examResultId;
    /**
     * getStringExtra replaces the empty default, and returns null when the extra is missing. The
     * TextUtils.isEmpty checks treat null and "" the same way.
     */
    private String studentUserId = "";
    /**
     * Whether the collapsible dimension list is currently open. It is flipped after every toggle
     * click and is never reset when the stat result is shown again.
     */
    private boolean expanded = false;

    @Override
    public void initContentView() {
        setContentLayout(R.layout.not_exam_analysis_activity);
    }

    @Override
    public void initView() {
        super.initView();
        // Registration is needed for onEventMainThread below to receive ContentText events.
        registerEventBus();
        headerView.setLeftListener("", new TitleBar2.HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // 获取传递过来的考试id
        examId = getIntent().getLongExtra("id", 0L);
        // 获取考试结果id
        examResultId = getIntent().getLongExtra("examResultId", 0L);
        // The default is -1, and only 4 and 5 change the header and title text; any other value
        // keeps the layout's own text.
        int type = getIntent().getIntExtra("type", -1);
        studentUserId = getIntent().getStringExtra("studentUserId");
        if (type == 4) {
            headerView.setTitle(getString(R.string.not_exam_analysis_activity_001));
            titleView.setText(getString(R.string.not_exam_analysis_activity_002));
        } else if (type == 5) {
            headerView.setTitle(getString(R.string.not_exam_analysis_activity_003));
            titleView.setText(getString(R.string.not_exam_analysis_activity_004));
        }

        // 将题目加载到布局中
        stateHelper = new ExamPageHelper(context, container);
        stateHelper.setShowCorrect(true);

        // 获取考试详情
        showLoadingDialog();
        // One callback is shared by whichever of the three question endpoints is chosen below.
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                showToast(errorMsg);
                // With no questions to show, the dialog offers to leave the page.
                showExitDialog();
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorMsg) {
                dismissLoadingDialog();
                List<ExamPaperQuestionsVo> pageQuestionVos = JsonUtils.parseJsonArray(response, ExamPaperQuestionsVo[].class);
                questions = QuestionListParser.getQuestionList(pageQuestionVos);
                // One bean is built per question, in the same order, so beans lines up index by
                // index with questions for loadQuestions.
                List<ExamSubmitBean> beans = new ArrayList<>();
                for (ExamQuestionVo questionVo : questions) {
                    ExamSubmitBean bean = new ExamSubmitBean(0L);
                    List<ExamQuestionOptionVo> optionVos = questionVo.getExamQuestionOptionVos();
                    // A question with a null option list gets no user answer set, only its overall
                    // result.
                    if (optionVos != null) {
                        HashSet<Long> answer = new HashSet<>();
                        for (ExamQuestionOptionVo optionVo : optionVos) {
                            // An option counts as chosen when its result string is non-empty. For
                            // example, three options with results "", "1", "" give an answer set
                            // holding only the second option's id.
                            if (!TextUtils.isEmpty(optionVo.getResult())) {
                                answer.add(optionVo.getId());
                            }
                        }
                        bean.setUserAnswer(answer);
                    }
                    bean.setProbResult(questionVo.getResult());
                    beans.add(bean);
                }
                stateHelper.loadQuestions(questions, beans);
                // Chained here, so the finished count is requested only after the questions have
                // parsed and rendered.
                loadFinishedCount();
            }
        };
        // A student id selects the task-item endpoint. Otherwise an examResultId above 0 fetches
        // that specific result, and 0 fetches the latest one.
        if (TextUtils.isEmpty(studentUserId)) {
            if (examResultId > 0) {
                ApiRequests.findQuestionsByActivityId(examResultId, examId, callback);
            } else {
                ApiRequests.findLatestQuestionsByActivityId(examId, callback);
            }
        } else {
            ApiRequests.findTaskItemLatestQuestionsByActivityId(examId, studentUserId, callback);
        }
        // Runs alongside the question request; neither depends on the other.
        loadStatResult();
    }

    private void loadStatResult() {
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failure here only toasts; the score and dimension sections keep their layout
                // visibility.
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorMsg) {
                ExamStatResultVo resultVo = JsonUtils.parseJson(response, ExamStatResultVo.class);
                if (resultVo != null) {
                    showStatResult(resultVo);
                } else {
                    // Both summary sections are hidden when the response cannot be parsed into a
                    // stat object.
                    scoreLayout.setVisibility(View.GONE);
                    dimensionLayout.setVisibility(View.GONE);
                }
            }
        };
        if (TextUtils.isEmpty(studentUserId)) {
            ApiRequests.findExamStatResult(examId, callback);
        } else {
            ApiRequests.findTaskItemExamStatResult(examId, studentUserId, callback);
        }
    }

    public void loadFinishedCount() {
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(String response, int errorCode, String errorMsg) {
                List<ExamResultVo> list = JsonUtils.parseJsonArray(response, ExamResultVo[].class);
                // An empty list shows "0". Otherwise the last element's count is used: with three
                // results, index 2 is read.
                if (list.isEmpty()) {
                    countView.setText("0");
                } else {
                    ExamResultVo vo = list.get(list.size() - 1);
                    countView.setText(vo.getFinishedUserCount() + "");
                }
            }
        };
        if (TextUtils.isEmpty(studentUserId)) {
            ApiRequests.updateAuditState(examId, callback);
        } else {
            ApiRequests.findTaskItemExamResults(examId, studentUserId, callback);
        }
    }

    private void showStatResult(ExamStatResultVo statResultVo) {
        // Hidden if either value is missing. Score "80" with total "100" shows "80" next to
        // "/100".
        if (TextUtils.isEmpty(statResultVo.getScore()) || TextUtils.isEmpty(statResultVo.getTotalScore())) {
            scoreLayout.setVisibility(View.GONE);
        } else {
            scoreView.setText(statResultVo.getScore());
            totalScoreView.setText(String.format("/%s", statResultVo.getTotalScore()));
            scoreLayout.setVisibility(View.VISIBLE);
        }
        if (!AppUtils.isEmptyCollection(statResultVo.getItems())) {
            // Clearing first keeps repeated calls from stacking duplicate rows.
            dimensionListLayout.removeAllViews();
            // 维度超过5个时默认折叠，点击图标展开/收起
            if (statResultVo.getItems().size() > 5) {
                // Captured as final so the click listener can compute the expanded height.
                final int count = statResultVo.getItems().size();
                // The collapsed height is five 50dp rows, 250dp, minus one pixel, so only the
                // first five rows fit until the list is expanded.
                final LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                AppUtils.dpToPx(context, 250F) - 1);
                dimensionListLayout.setLayoutParams(params);
                moreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When open, the list animates from its full height (count × 50dp, e.g. 8
                        // rows give 400dp) back to the collapsed height, and the icon switches to
                        // the "more" drawable.
                        if (expanded) {
                            LayoutWrapper wrapper = new LayoutWrapper(dimensionListLayout);
                            ViewGroup.LayoutParams layoutParams =
                                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            AppUtils.dpToPx(context, count * 50));
                            ViewGroup.LayoutParams layoutParams1 =
                                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            AppUtils.dpToPx(context, 250F) - 1);

                            // ofObject treats the third argument as a TypeEvaluator, so
                            // LayoutWrapper supplies the in-between values. The "layoutParams"
                            // property makes the animator call setLayoutParams on the list on each
                            // frame for 300 ms.
                            ValueAnimator animator =
                                    ObjectAnimator.ofObject(dimensionListLayout, "layoutParams", wrapper,
                                            layoutParams, layoutParams1);
                            animator.setDuration(300);
                            animator.start();
                            moreIcon.setImageResource(R.drawable.research_more_icon);
                        } else {
                            // When closed, the same animation runs in the opposite direction, from
                            // the collapsed height to the full height, and the icon switches to
                            // the "up" drawable.
                            LayoutWrapper wrapper = new LayoutWrapper(dimensionListLayout);

                            ViewGroup.LayoutParams layoutParams =
                                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            AppUtils.dpToPx(context, 250F) - 1);
                            ViewGroup.LayoutParams layoutParams1 =
                                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            AppUtils.dpToPx(context, count * 50));

                            ValueAnimator animator =
                                    ObjectAnimator.ofObject(dimensionListLayout, "layoutParams", wrapper,
                                            layoutParams, layoutParams1);
                            animator.setDuration(300);
                            animator.start();
                            moreIcon.setImageResource(R.drawable.research_up_icon);
                        }
                        // The flag flips as soon as the animation starts, not when it ends, so a
                        // fast second click reverses from the new state.
                        expanded = !expanded;
                    }
                });
                // Each display starts with the "more" icon even if expanded is still true from an
                // earlier display.
                moreIcon.setImageResource(R.drawable.research_more_icon);
                moreIcon.setVisibility(View.VISIBLE);
            } else {
                // Five or fewer dimensions wrap their content and need no toggle.
                final LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                dimensionListLayout.setLayoutParams(params);
                moreIcon.setVisibility(View.GONE);
            }
            for (int i = 0; i < statResultVo.getItems().size(); i++) {
                ExamStatResultItemVo itemVo = statResultVo.getItems().get(i);
                // Inflating with a null root leaves the row without layout params, so the fixed
                // 50dp height is set below. That height must match the per-row value used in the
                // expand math.
                View itemView = LayoutInflater.from(context).inflate(R.layout.research_dimension_item, null);
                TextView nameView = findChildView(itemView, R.id.mTvDimensionName);
                // This local shadows the scoreView field and refers only to the row's own score
                // text.
                TextView scoreView = findChildView(itemView, R.id.mTvDimensionScore);
                View bottomLine = findChildView(itemView, R.id.mViewBottomLine);
                nameView.setText(itemVo.getName());
                scoreView.setText(itemVo.getScore());
                // The last row hides its divider so no line is drawn below the final dimension.
                if (i == statResultVo.getItems().size() - 1) {
                    bottomLine.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams itemParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                AppUtils.dpToPx(context, 50F));
                itemView.setLayoutParams(itemParams);
                dimensionListLayout.addView(itemView);
            }
            dimensionLayout.setVisibility(View.VISIBLE);
        } else {
            dimensionLayout.setVisibility(View.GONE);
        }
    }

    public void showExitDialog() {
        // Skipped while the activity is finishing, since a dialog cannot be shown then.
        if (isFinishing()) {
            return;
        }
        ToastUtils.dismissLoading();
        // Confirming finishes the page. Cancelling, or dismissing the dialog since it is
        // cancelable, leaves the page open with whatever was loaded.
        ConfirmDialog deleteDialog =
                new ConfirmDialog(context, getString(R.string.not_exam_analysis_activity_005),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
        deleteDialog.setCancelable(true);
        deleteDialog.init();
        deleteDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is assigned only in initView, hence the null guard.
        if (stateHelper != null) {
            stateHelper.resetAll();
        }
    }

    /**
     * Receives ContentText events on the main thread after the registration in initView, and
     * forwards their text to EventPoster.
     */
    public void onEventMainThread(ContentText icon) {
        EventPoster.postStringAction(icon.getText());
    }
}
