/*
 * Detail screen for one reviewed exam question, rendered through ExamPageHelper. initView takes
 * the serialized question and its number from the Intent, rebuilds the user's answer as a single
 * ExamSubmitBean (the ids of options whose result text is non-empty, plus the question's own
 * result), then has the helper render the question with that answer, numbered by the index.
 * onDestroy asks the helper to reset everything it set up.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.update.model.ContentText;
import app.exam.ui.ExamPageHelper;
import app.util.EventPoster;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 考试解析 —— 解析详情
 */
public class ExamAnalysisDetailActivity extends BaseActivity2 {

	@BindView(id = R.id.mV4_HeaderView_Dark)
	public V4_HeaderViewDark headerView;

	public ExamPageHelper renderer;

	@Override
	public void initView() {
		super.initView();
		// Views are bound here rather than in initData because headerView is used on the next
		// statement.
		bindViews();
		headerView.setTitle(getString(R.string.exam_analysis_detail_activity_001),
				new TitleBar2.HeaderListener() {
					@Override
					public void onLeftClick() {
						finish();
					}
				});


		final ExamQuestionVo question = (ExamQuestionVo) getIntent().getSerializableExtra("questionBean");

		// Falls back to 1 when the extra is absent, so the title prefix still reads "1".
		int questionIndex = getIntent().getIntExtra("questionIndex", 1);

		renderer = new ExamPageHelper(context, (ViewGroup) findViewById(R.id.mLayoutContainer));

		ExamSubmitBean submitBean = new ExamSubmitBean(0L);

		List<ExamQuestionOptionVo> options = question.getExamQuestionOptionVos();
		// With no options the bean's user answer is left unset and only probResult is passed on.
		if (options != null) {

			HashSet<Long> userAnswerOptions = new HashSet<>();

			for(ExamQuestionOptionVo option : options) {
				// An option counts as chosen when its result text is non-empty; null and "" are
				// both skipped, and the HashSet keeps each option id once.
				if(!TextUtils.isEmpty(option.getResult())) {
					userAnswerOptions.add(option.getId());
				}
			}
			submitBean.setUserAnswer(userAnswerOptions);
		}

		submitBean.setProbResult(question.getResult());

		List<ExamSubmitBean> submitBeans = new ArrayList<>();
		submitBeans.add(submitBean);

		// The number is passed as text, so index 3 gives the prefix "3".
		renderer.setPrefix(String.valueOf(questionIndex));
		renderer.loadQuestion(question, submitBeans);
		renderer.setAllEnabled(true);
	}

	@Override
	public void initLayout() {
		setContentLayout(R.layout.act_exam_analysis_detail);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// renderer is only created in initView, so it can still be null here if that never ran.
		if (renderer != null) {
			renderer.resetAll();
		}
	}


	public void onEventMainThread(ContentText event) {
		EventPoster.postStringAction(event.getText());
	}


}
