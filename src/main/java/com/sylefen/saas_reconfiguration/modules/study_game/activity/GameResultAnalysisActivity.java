/*
 * Displays the answer analysis for a set of game questions. start() packs a question list and a
 * starting index into the intent, and initView reads them back. initView builds one ExamSubmitBean
 * per question from the options that carry a result, hands questions and answers to ExamPageHelper
 * to render into the container, and then scrolls to the chosen question. The helper is kept in a
 * field so onDestroy can reset it. ContentText events received after registration are passed on to
 * EventPoster.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.update.model.ContentText;
import app.exam.ui.ExamPageHelper;
import app.util.AppUtils;
import app.util.EventPoster;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 游戏答案解析页面
 */
public class GameResultAnalysisActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mLayoutContainer)
    public LinearLayout layoutContainer;
    @BindView(id = R.id.mScrollView)
    public ScrollView scrollView;

    /**
     * Stays null when the screen closes early because the question list is missing, and
     * onDestroy's null check covers that case.
     */
    public ExamPageHelper resultAnalyzer;

    @Override
    public void initView() {
        super.initView();
        registerEventBus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(this, true);
        }
        header.setup(getString(R.string.game_result_analysis_activity_001), new TitleBar2.HeaderListener() {

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // Defaults to 0, the first question, when "index" is absent.
        final int index = getIntent().getExtras().getInt("index", 0);
        @SuppressWarnings("unchecked")
        List<ExamQuestionVo> list = (List<ExamQuestionVo>) getIntent().getExtras().getSerializable("questionsList");

        List<ExamSubmitBean> userAnswers = new ArrayList<ExamSubmitBean>();
        // With no list there is nothing to show, so the screen shows a message and closes before
        // any helper is created.
        if (list == null) {
            showToast(getString(R.string.game_result_analysis_activity_002));
            finish();
            return;
        }
        resultAnalyzer = new ExamPageHelper(context, layoutContainer);
        // Builds userAnswers in the same order as list, one entry per question, so loadQuestions
        // receives the two lists aligned by position.
        for (ExamQuestionVo vo : list) {
            ExamSubmitBean b = new ExamSubmitBean(0l);
            List<ExamQuestionOptionVo> answers = vo.getExamQuestionOptionVos();
            if (answers != null) {
                // Collects the ids of options whose result is non-null and non-empty; for options
                // with ids 5 and 6 where only 5 has result "1", the set is {5}. A null option list
                // leaves the user answer unset.
                HashSet<Long> hashSet = new HashSet<Long>();
                for (ExamQuestionOptionVo examQuestionOptionVo : answers) {
                    if (!TextUtils.isEmpty(examQuestionOptionVo.getResult())) {
                        hashSet.add(examQuestionOptionVo.getId());
                    }
                }
                b.setUserAnswer(hashSet);
            }
            b.setProbResult(vo.getResult());
            userAnswers.add(b);
        }
        resultAnalyzer.loadQuestions(list, userAnswers);
        resultAnalyzer.setAllEnabled(true);

        // Posted rather than run at once, so the scroll happens after initView returns and the
        // question views have been laid out; before layout getTop reads 0.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                // index picks the question view by position, the same position the caller passed
                // to start.
                scrollView.smoothScrollTo(0, resultAnalyzer.getQuestionViews().get(index).getRootView().getTop());
            }
        });
    }

    @Override
    public void initContentView() {
        setContentLayout(R.layout.game_result_analysis_activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultAnalyzer != null)
            resultAnalyzer.resetAll();
    }

    /**
     * Called on the main thread for each ContentText event once registerEventBus has run, and
     * forwards only the event's text.
     */
    public void onEventMainThread(ContentText contentText) {
        EventPoster.postStringAction(contentText.getText());
    }

    /**
     * The list is cast to Serializable, so it must be a Serializable implementation such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static void start(Context context, int position, List<ExamQuestionVo> list) {
        Intent intent = new Intent(context, GameResultAnalysisActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putSerializable("questionsList", (Serializable) list);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
