/*
 * Shows the result of a course exercise. On start it loads the latest answered questions for
 * examId, fills a numbered grid colored per question, and shows pass, fail or "no result yet" text
 * and image. Passing needs every question's user score to equal its full score. The retry button
 * chains two requests, first the activity detail and then the exam authorization. Only when both
 * parse does it open ExamDoingActivity with the detail bean, the ticket and the course and raffle
 * ids, and then it closes this screen.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.exam.ui.QuestionListParser;
import com.sylefen.saas_reconfiguration.view.TitleBar2.HeaderListener;
import app.holder.ViewHolder;

import java.util.Arrays;
import java.util.List;

public class CourseExercisesResultActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark mHeader;
    @BindView(id = R.id.mIvResult)
    public ImageView mIvResult;
    @BindView(id = R.id.mTvResult)
    public TextView mTvResult;
    @BindView(id = R.id.mLayoutResultDetail)
    public View mLayoutResultDetail;
    @BindView(id = R.id.mGridView)
    public GridView mGridView;
    @BindView(id = R.id.mTvRetry)
    public ColorTextView mTvRetry;

    public long examId;
    public long courseId;
    /**
     * Set only by launchWithRaffle; after a plain launch both stay null and are forwarded as null
     * to a retried exam.
     */
    public String raffleEnterObjectType;
    public String raffleEnterObjectId;


    /**
     * Starts the screen without raffle data; the extra keys must match the ones initView reads
     * back.
     */
    public static void launch(Context context, long examId, long courseId) {
        Intent intent = new Intent(context, CourseExercisesResultActivity.class);
        intent.putExtra("examId", examId);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    /**
     * Same as launch, plus the two raffle strings that the retry later hands on to
     * ExamDoingActivity.
     */
    public static void launchWithRaffle(Context context, long examId, long courseId, String raffleEnterObjectType, String raffleEnterObjectId) {
        Intent intent = new Intent(context, CourseExercisesResultActivity.class);
        intent.putExtra("examId", examId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
        intent.putExtra("raffleEnterObjectId", raffleEnterObjectId);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        super.initView();
        // Missing ids default to 0; examId keys the results request and both retry requests.
        examId = getIntent().getLongExtra("examId", 0);
        courseId = getIntent().getLongExtra("courseId", 0);
        raffleEnterObjectType = getIntent().getStringExtra("raffleEnterObjectType");
        raffleEnterObjectId = getIntent().getStringExtra("raffleEnterObjectId");

        mHeader.initHeader(getString(R.string.course_exercises_result_activity_001), new HeaderListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        mTvRetry.setOnClickListener(this);
        ColorThemeHelper.applyColor(mTvRetry, ThemeUtils.getThemeColor(), true);

        // The loading indicator stays up until either callback of the questions request dismisses
        // it.
        showLoading();

        ApiRequests.findLatestQuestionsByActivityId(examId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                showToast(errMsg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String response, int resultCode, String resultMsg) {
                dismissLoading();
                ExamPaperQuestionsVo[] array = JsonUtils.fromJsonArray(response, ExamPaperQuestionsVo[].class);
                // QuestionListParser flattens the parsed papers into one question list, and its
                // order sets the grid numbering.
                List<ExamQuestionVo> questionVos = QuestionListParser.getQuestionList(Arrays.asList(array));
                // With no answered questions the detail grid stays hidden, and only the waiting
                // text and image are set.
                if (questionVos == null || questionVos.isEmpty()) {
                    mTvResult.setText(getString(R.string.course_exercises_result_activity_002));
                    mIvResult.setImageResource(R.drawable.v4_pic_mission_img_wait);
                } else {
                    mGridView.setAdapter(new ExamResultAdapter(CourseExercisesResultActivity.this.context, questionVos));
                    mLayoutResultDetail.setVisibility(View.VISIBLE);
                    // One mismatch fails the whole result, and the loop stops at the first one;
                    // for example, full scores 5 and 5 with user scores 5 and 3 give the fail
                    // text.
                    boolean passed = true;
                    for (ExamQuestionVo examQuestionVo : questionVos) {
                        if (examQuestionVo.getUserScore() != examQuestionVo.getScore()) {
                            passed = false;
                            break;
                        }
                    }
                    if (passed) {
                        mTvResult.setText(getString(R.string.course_exercises_result_activity_003));
                        mIvResult.setImageResource(R.drawable.v4_pic_mission_img_pass);
                    } else {
                        mTvResult.setText(getString(R.string.course_exercises_result_activity_004));
                        mIvResult.setImageResource(R.drawable.v4_pic_mission_img_unpass);
                    }
                }
            }


        });
    }


    @Override
    public void initLayout() {
        setContentLayout(R.layout.course_exercises_result_activity);
    }


    /**
     * Adapter for the result grid; each cell comes from pass_result_activity_item_item and is
     * colored from that question's scores.
     */
    public class ExamResultAdapter extends BaseListAdapter2<ExamQuestionVo> {

        public ExamResultAdapter(Context context, List<ExamQuestionVo> list) {
            super(context, list, R.layout.pass_result_activity_item_item);
        }

        @Override
        public void bindItem(ViewHolder holder, ExamQuestionVo bean, int position) {
            ColorTextView mTvItem = (ColorTextView) holder.getView(R.id.mTvItem);
            // Cells are numbered from 1, so position 0 shows "1".
            mTvItem.setText(position + 1 + "");
            // Any positive score is colored by whether it is the full score, so partial credit
            // shares its color with the final zero-score branch.
            if (bean.getUserScore() > 0) {
                boolean correct = bean.getUserScore() == bean.getScore();

                ColorThemeHelper.applyColor(mTvItem, ContextCompat.getColor(CourseExercisesResultActivity.this.context, correct ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e), true);
            } else if ("4,5".contains(String.valueOf(bean.getQuestionTypeId()))) {//题型4、5未得分时显示灰色
                ColorThemeHelper.applyColor(mTvItem, ContextCompat.getColor(CourseExercisesResultActivity.this.context, R.color.v4_sup_bdc3d3), true);
            } else {
                ColorThemeHelper.applyColor(mTvItem, ContextCompat.getColor(CourseExercisesResultActivity.this.context, R.color.v4_sup_fb4e4e), true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mTvRetry:
                // Dismissed by either request's error callback or by the authorization success.
                showLoading();
                showLoading();
                ApiRequests.loadActivityDetail(examId, new JsonResponseCallback() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        showToast(errMsg);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String response, int resultCode, String resultMsg) {
                        // The whole bean is kept for the intent, which needs its total time and
                        // the bean itself.
                        final ExamActivityBean bean = JsonUtils.fromJson(response, ExamActivityBean.class);
                        if (bean == null) {
                            showToast(getString(R.string.course_exercises_result_activity_005));
                            return;
                        }
                        // Authorization runs only after the detail parses, because the exam intent
                        // needs both the bean and the ticket from this response.
                        ApiRequests.checkExamAuth(examId, 1, new JsonResponseCallback() {
                            @Override
                            public void onError(int errCode, String errMsg) {
                                showToast(errMsg);
                                dismissLoading();
                            }

                            @Override
                            public void onSuccess(String response, int resultCode, String resultMsg) {
                                dismissLoading();
                                final ExamAuthVo authVo = JsonUtils.fromJson(response, ExamAuthVo.class);
                                if (authVo == null) {
                                    showToast(getString(R.string.course_exercises_result_activity_006));
                                    return;
                                }
                                // These keys and fixed values are what ExamDoingActivity receives;
                                // examId goes under "_id".
                                Intent intent = new Intent(CourseExercisesResultActivity.this.activity, ExamDoingActivity.class);
                                intent.putExtra("_id", examId);
                                intent.putExtra("examType", 21);
                                intent.putExtra("duration", bean.getTotalTime());
                                intent.putExtra("fromWhere", 7);
                                intent.putExtra("ExamActivityBean", bean);
                                intent.putExtra("courseId", courseId);
                                intent.putExtra("ticket", authVo.getTicket());
                                intent.putExtra("raffleEnterObjectType", raffleEnterObjectType);
                                intent.putExtra("raffleEnterObjectId", raffleEnterObjectId );
                                startActivity(intent);
                                // Finishing removes this result screen from the back stack once
                                // the new attempt starts.
                                finish();
                            }
                        });
                    }
                });
                break;
        }
    }
}
