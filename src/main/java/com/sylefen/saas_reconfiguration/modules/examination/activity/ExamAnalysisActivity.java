/*
 * Screen listing the questions of an exam result for review. initData reads the exam id, result id
 * and optional student id from the launching Intent; initView then picks one of three requests
 * from those values and hands all of them one callback. On success the JSON array of paper
 * question groups is parsed, flattened into one question list, checked for questions still
 * awaiting grading to reveal a tips banner, and bound to QuestionAdapter. Tapping a row starts
 * ExamAnalysisDetailActivity with that question object and its 1-based number; on failure an error
 * is shown followed by a dialog offering to close the screen.
 */
package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.update.model.ContentText;
import app.exam.ui.QuestionListParser;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.holder.ViewHolder;
import app.ui.dialog.ConfirmDialog;

import java.util.List;
import java.util.regex.Matcher;

public class ExamAnalysisActivity extends BaseActivity2 {
	@BindView(id = R.id.mV4_HeaderView_Dark)
	public V4_HeaderViewDark headerView;
	@BindView(id = R.id.mListView)
	public ListView listView;
	@BindView(id = R.id.mLayoutTips)
	public View layoutTips;

	/**
	 * examId, examResultId and studentUserId are filled by initData and read by initView to choose
	 * the request, so they must be set before initView runs.
	 */
	public long examId = 0;

	public long examResultId = 0;

	/**
	 * initData replaces this with the Intent extra, which is null when absent; TextUtils.isEmpty
	 * treats null and "" alike, so either falls through to the other request branches.
	 */
	public String studentUserId = "";


	@Override
	public void initView() {
		super.initView();

		headerView.setTitle(getString(R.string.exam_analysis_activity_001),
				new TitleBar2.HeaderListener() {

					@Override
					public void onLeftClick() {
						finish();
					}
				});

		setupViews();
		JsonResponseCallback jsonResponseCallback = new JsonResponseCallback() {

			@Override
			public void onError(int errorType, String responseString) {
				// The error text is shown first, then the dialog lets the user leave; cancelling
				// keeps the screen open with no list.
				showErrorMessage(responseString);
				showFinishDialog();
			}

			@Override
			public void onSuccess(String responseData, int responseCode,
								  String message) {
				hideLoading();

				List<ExamPaperQuestionsVo> questions = JsonUtils.parseJsonArray(responseData, ExamPaperQuestionsVo[].class);

				List<ExamQuestionVo> standardQuestions = QuestionListParser.getQuestionList(questions);

				for (ExamQuestionVo vo : standardQuestions) {
					// Stops at the first question in state 1; the banner is only ever made visible
					// here, never hidden again.
					if (vo.getEqrState() == 1) {
						//存在待阅卷的题目，显示提示
						layoutTips.setVisibility(View.VISIBLE);
						break;
					}
				}

				listView.setAdapter(new QuestionAdapter(ExamAnalysisActivity.this.context, standardQuestions));
			}
		};
		
		// Priority order: a non-empty studentUserId wins, else a positive examResultId, else the
		// latest questions for examId. Example: studentUserId null and examResultId 42 takes the
		// second branch.
		if (!TextUtils.isEmpty(studentUserId)) {
			ApiRequests.findTaskItemLatestQuestionsByActivityId(examId, studentUserId, jsonResponseCallback);
		} else if (examResultId > 0) {
			//答完题立即点解析
			ApiRequests.findQuestionsByActivityId(examResultId, examId, jsonResponseCallback);
		} else {
			ApiRequests.findLatestQuestionsByActivityId(examId, jsonResponseCallback);
		}

	}


	@Override
	public void initLayout() {
		setContentLayout(R.layout.exam_analysis_activity);
	}

	/**
	 * Loading is hidden first so the indicator does not stay over the dialog; only confirming
	 * finishes the activity.
	 */
	public void showFinishDialog() {
		hideLoading();
		ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.exam_analysis_activity_002), new ConfirmDialog.ConfirmDialogListener() {

			@Override
			public void onConfirm() {
				finish();
			}

			@Override
			public void onCancel() {
			}
		});
		dialog.setCancelable(true);
		dialog.build();
		dialog.show();
	}




	@Override
	public void initData() {
		super.initData();
		bindViews();
		examId = getIntent().getLongExtra("id", 0);
		examResultId = getIntent().getLongExtra("examResultId", 0);
		studentUserId = getIntent().getStringExtra("studentUserId");
	}

	/**
	 * Forwards the event's text unchanged to EventPoster.postStringAction.
	 */
	public void onEventMainThread(ContentText event) {
		EventPoster.postStringAction(event.getText());
	}

	public class QuestionAdapter extends BaseListAdapter2<ExamQuestionVo> {


		public QuestionAdapter(Context context, List<ExamQuestionVo> listBeans) {
			super(context, listBeans, R.layout.exam_analysis_activity_item);
		}

		@Override
		public void convert(ViewHolder holder, ExamQuestionVo item, int position) {
			// Evaluated left to right, so position + 1 is an int sum before the string join;
			// position 0 shows "1. ".
			holder.setText(R.id.mTvIndex, position + 1 + ". ");

			// quoteReplacement turns "$spaces$" into a backslash-escaped form, which as a regex
			// matches the literal text $spaces$; each occurrence is shown as "__".
			holder.setText(R.id.mTvItem, item.getContent().replaceAll(Matcher.quoteReplacement("$spaces$"), "__"));

			final TextView tvScore = (TextView) holder.getView(R.id.mTvScore);

			final ImageView ivScoreState = (ImageView) holder.getView(R.id.mIvScoreState);

			final TextView tvUnanswerTip = (TextView) holder.getView(R.id.mTvUnanswered);
			// Every branch sets the visibility of all three views, so a row view bound again for
			// another item cannot keep a previous item's state. States: 1 awaiting grading, 2
			// graded, 3 unanswered; any other value shows the error icon.
			if (item.getEqrState() == 1) {
				//待阅卷
				tvScore.setVisibility(View.GONE);

				ivScoreState.setVisibility(View.VISIBLE);

				tvUnanswerTip.setVisibility(View.GONE);

				ivScoreState.setImageResource(R.drawable.v4_pic_mission_icon_wait);


			} else if (item.getEqrState() == 2) {

				//已阅卷

				if (item.getQuestionTypeId() == 5 || item.getQuestionTypeId() == 4) {
					//题型4、5时显示分数
					tvScore.setVisibility(View.VISIBLE);
					tvScore.setText(item.getUserScore() + "");
					ivScoreState.setVisibility(View.GONE);
					tvUnanswerTip.setVisibility(View.GONE);

				} else {
					tvScore.setVisibility(View.GONE);
					ivScoreState.setVisibility(View.VISIBLE);
					tvUnanswerTip.setVisibility(View.GONE);
					// Full marks only when the user score equals the question score; for example
					// score 2 with userScore 2 shows the right icon, userScore 1 shows the error
					// icon.
					boolean state = item.getUserScore() == item.getScore() ;
					ivScoreState.setImageResource(state ? R.drawable.v4_pic_mission_icon_right : R.drawable.v4_pic_mission_icon_error);
				}

			} else if (item.getEqrState() == 3) {
				//未作答
				tvScore.setVisibility(View.GONE);
				ivScoreState.setVisibility(View.GONE);
				tvUnanswerTip.setVisibility(View.VISIBLE);
			} else {
				tvScore.setVisibility(View.GONE);
				ivScoreState.setVisibility(View.VISIBLE);
				tvUnanswerTip.setVisibility(View.GONE);
				ivScoreState.setImageResource(R.drawable.v4_pic_mission_icon_error);
			}


			// A new listener is attached on each bind, so the click always opens the item
			// currently bound to this row.
			holder.getRootView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ExamAnalysisActivity.this.context, ExamAnalysisDetailActivity.class);
					// ExamAnalysisDetailActivity reads this back with getSerializableExtra under
					// the same key, and the 1-based index matches the number shown in the row.
					intent.putExtra("questionBean", item);
					intent.putExtra("questionIndex", position + 1);
					startActivity(intent);
				}
			});


		}
	}


}
