/*
 * Binds each exam entry to a list row: it fills the title and description, then chooses which of
 * the time and score areas to show from examType. Type 2 shows the last score or a marking label.
 * Type 3 shows the attempt limit rule. Any other type shows the total time and, once joined, the
 * score. Tapping a row starts the exam through QuestionListParser with this adapter's examType.
 */
package exam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;

import app.exam.ui.QuestionListParser;
import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.util.AppUtils;
import app.util.ThemeUtils;

import java.util.List;

public class ExamLabAdapter extends BaseListAdapter2<ExamActivityBean> {

	/**
	 * Applied to the title on each bind when non-empty. Setting it does not refresh rows, so it
	 * shows from the next bind.
	 */
	public String highlightKeyword;

	/**
	 * Fixed per adapter; it selects the branch in convert and is passed on when an exam is
	 * started.
	 */
	public int				examType;

	public ExamLabAdapter(Context context, List<ExamActivityBean> entityList, int examType) {
		super(context, entityList, R.layout.exam_lab_activity_item);
		this.examType = examType;
	}

	@Override
	public void convert(ViewHolder viewHolder, final ExamActivityBean item, int index) {
		View viewSpaceAtTop = viewHolder.findView(R.id.mViewSpaceAtTop); // 竖直方向的空白

		TextView tvTitle = (TextView) viewHolder.findView(R.id.mTvTitle); // 考试名称
		TextView tvContent = (TextView) viewHolder.findView(R.id.mTvContent); // 考试简介
		View layoutTime = viewHolder.findView(R.id.mLayoutTime); // 时间布局
		TextView tvTime = (TextView) viewHolder.findView(R.id.mTvTime); // 时间
		View viewSpace = viewHolder.findView(R.id.mViewSpace); // 中间的空白部分
		View layoutScore = viewHolder.findView(R.id.mLayoutScore); // 分数布局
		TextView tvScoreLabel = (TextView) viewHolder.findView(R.id.mTvScoreLabel); // 分数标题
		TextView tvScore = (TextView) viewHolder.findView(R.id.mTvScore); // 分数
		ColorTextView tvStart = (ColorTextView) viewHolder.findView(R.id.mTvStart); // 开始一次考试

		tvTitle.setText(item.getName());
		tvContent.setText(item.getDescription());
		
		// Runs after the title text is set, so the highlight works on the current name.
		if (!TextUtils.isEmpty(highlightKeyword)) {
			AppUtils.highlightText(tvTitle, highlightKeyword);
		}

		// Only the first row gets the top spacing.
		viewSpaceAtTop.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		
		ColorThemeHelper.applyTextColor(tvStart, ThemeUtils.getThemeColor(), true);

		// Replaced on each bind, so a recycled row always opens the item it now shows.
		viewHolder.getRootView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QuestionListParser.startExam(context, item, examType, true, false);
			}
		});

		if (examType == 2) {
			layoutScore.setVisibility(View.VISIBLE); // 显示分数布局
			layoutTime.setVisibility(View.GONE);
			viewSpace.setVisibility(View.GONE);
			if (item.getJoinFlag() == 1) { // 参加过考试
				// When markState is 1, only a label is shown and the score is blank. Otherwise
				// lastScore is shown, colored by whether passFlag is 1.
				if (item.getMarkState() == 1) {
					tvScoreLabel.setText(context.getString(R.string.exam_lab_adapter_001));
					tvScore.setText("");
				} else {
					tvScoreLabel.setText(context.getString(R.string.exam_lab_adapter_002));
					tvScore.setText("" + item.getLastScore());
					tvScore.setTextColor(ContextCompat.getColor(context,
							item.getPassFlag() == 1 ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e));
				}
				tvStart.setText(context.getString(R.string.exam_lab_adapter_003));
			} else {
				tvScoreLabel.setText(context.getString(R.string.exam_lab_adapter_004));
				tvScore.setText("");
				tvStart.setText(context.getString(R.string.exam_lab_adapter_005));
			}
		} else if (examType == 3) {
			layoutTime.setVisibility(View.VISIBLE); // 显示时间布局
			layoutScore.setVisibility(View.GONE);
			viewSpace.setVisibility(View.GONE);
			// limitType picks the rule text. Values 2 to 4 fill in limitCount, 5 fills in
			// limitFinishCount and limitLastCount, and values outside 1 to 5 get a fallback text.
			if (item.getLimitType() == 1) {
				tvTime.setText(context.getString(R.string.exam_lab_adapter_006));
			} else if (item.getLimitType() == 2) {
				tvTime.setText(context.getString(R.string.exam_lab_adapter_007,
						item.getLimitCount()));
			} else if (item.getLimitType() == 3) {
				tvTime.setText(context.getString(R.string.exam_lab_adapter_008, item.getLimitCount()));
			} else if (item.getLimitType() == 4) {
				tvTime.setText(context.getString(R.string.exam_lab_adapter_009, item.getLimitCount()));
			} else if (item.getLimitType() == 5) {
				tvTime.setText(context.getString(R.string.exam_lab_adapter_017, item.getLimitFinishCount(), item.getLimitLastCount()));
			} else {
				tvTime.setText(context.getString(R.string.exam_lab_adapter_010));
			}

			// The start label depends only on whether limitFinishCount is above zero.
			if (item.getLimitFinishCount() > 0) {
				tvStart.setText(context.getString(R.string.exam_lab_adapter_011));
			} else {
				tvStart.setText(context.getString(R.string.exam_lab_adapter_012));
			}
		} else {
			layoutTime.setVisibility(View.VISIBLE); // 显示时间布局
			// totalTime is divided by 60 with integer division, so 150 gives 2 and anything under
			// 60 gives 0.
			tvTime.setText(context.getString(R.string.exam_lab_adapter_013, item.getTotalTime() / 60));
			if (item.getJoinFlag() == 1) { // 参加过考试
				layoutScore.setVisibility(View.VISIBLE); // 显示分数布局
				// The middle spacer appears only together with the score area, for joined entries.
				viewSpace.setVisibility(View.VISIBLE);
				if (item.getMarkState() == 1) {
					tvScoreLabel.setText(context.getString(R.string.exam_lab_adapter_014));
					tvScore.setText("");
				} else {
					tvScoreLabel.setText(context.getString(R.string.exam_lab_adapter_015));
					tvScore.setText("" + item.getLastScore());
					tvScore.setTextColor(ContextCompat.getColor(context,
							item.getPassFlag() == 1 ? R.color.v4_sup_25c97c : R.color.v4_sup_fb4e4e));
				}
				tvStart.setText(context.getString(R.string.exam_lab_adapter_003));
			} else {
				viewSpace.setVisibility(View.GONE);
				layoutScore.setVisibility(View.GONE);
				tvStart.setText(context.getString(R.string.exam_lab_adapter_016));
			}
		}
	}
	
	public void setHighlightKeyword(String highlightKeyword) {
		this.highlightKeyword = highlightKeyword;
	}
}
