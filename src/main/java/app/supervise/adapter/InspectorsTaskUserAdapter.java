/*
 * Binds one list row per supervised learner's task. Each row shows an avatar, name and task name,
 * an optional category tag, a completion percentage as text and as a ring, and status tags chosen
 * from the task-user and execution states. The base adapter is given the row layout, and bindView
 * fills each row. Each bind also replaces the row's click handler, so a tap opens the task detail
 * screen for that learner and task. showTopLine, set through setShowTopLine, decides whether the
 * first row draws its top divider.
 */
package app.supervise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.supervise.activity.SuperviseStudyTaskInfoActivity;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsTaskUserVo;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;

import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.util.ImageLoadUtils;
import app.util.TimeUtils;
import app.holder.ViewHolder;

import java.util.List;

import org.joda.time.DateTime;

public class  InspectorsTaskUserAdapter extends BaseListAdapter2<InspectorsTaskUserVo> {
	/**
	 * When true, only the row at position 0 shows the top divider; when false, no row does.
	 */
	public boolean showTopLine = false;

	/**
	 * These initializers run after the superclass constructor returns, so they read whatever
	 * mContext it set. bindView reuses the three colors for tag text, tag borders, the percent
	 * text and the ring.
	 */
	public int colorGreen = ContextCompat.getColor(mContext, R.color.v4_sup_25c97c);
	public int colorRed = ContextCompat.getColor(mContext, R.color.v4_sup_fb4e4e);
	public int colorGray = ContextCompat.getColor(mContext, R.color.v4_sup_9b9ea4);

	/**
	 * Hands context, data and the fixed row layout resource to the base adapter.
	 */
	public InspectorsTaskUserAdapter(Context context, List<InspectorsTaskUserVo> data) {
		super(context, data, R.layout.lv_inspectors_task_user_item);
	}

	/**
	 * Each branch sets visibility explicitly, so tags from an item bound earlier do not carry over
	 * when the row view is reused.
	 */
	@Override
	public void bindView(ViewHolder holder, final InspectorsTaskUserVo user, int position) {
		View mViewTopLine = holder.getView(R.id.mViewTopLine);
		RoundedImageView mIvHeader = (RoundedImageView) holder.getView(R.id.mIvHeader);
		TextView mTvUserName = (TextView) holder.getView(R.id.mTvUserName);
		TextView mTvTaskName = (TextView) holder.getView(R.id.mTvTaskName);
		ColorTextView mTvTaskTag = (ColorTextView) holder.getView(R.id.mTvTaskTag);
		ColorTextView mTvDoingTag = (ColorTextView) holder.getView(R.id.mTvDoingTag);
		ColorTextView mTvTimeoutTag = (ColorTextView) holder.getView(R.id.mTvTimeoutTag);
		TextView mTvTime = (TextView) holder.getView(R.id.mTvTime);
		V4_RoundProgressView mV4_RoundProgressView = (V4_RoundProgressView) holder.getView(R.id.mV4_RoundProgressView);
		TextView mTvPercent = (TextView) holder.getView(R.id.mTvPercent);
		TextView mTvPercentMark = (TextView) holder.getView(R.id.mTvPercentMark);

		if (showTopLine) {
			mViewTopLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		} else {
			mViewTopLine.setVisibility(View.GONE);
		}

		ImageLoadUtils.loadAvatar(mIvHeader, user.getAvatar(), user.getSex());
		mTvUserName.setText(user.getRealName());
		mTvTaskName.setText(user.getTaskName());

		// Only type 1 tasks get a category tag. It uses the classify name, or a fallback string
		// when that name is null or empty; other types hide the tag.
		if (user.getType() == 1) {
			if (TextUtils.isEmpty(user.getClassifyName())) {
				mTvTaskTag.setText(mContext.getString(R.string.inspectors_task_user_list_adapter_001));
			} else {
				mTvTaskTag.setText(user.getClassifyName());
			}
			mTvTaskTag.setVisibility(View.VISIBLE);
		} else {
			mTvTaskTag.setVisibility(View.GONE);
		}
		// The percent is rounded down and stays 0 when there are no task items, which avoids
		// dividing by zero. For example, 2 finished of 3 gives 200/3 = 66.67, shown as 66.
		int percent = 0;
		if (user.getTaskItemCount() > 0) {
			percent = (int) Math.floor(user.getTaskItemFinishedCount() * 100F / user.getTaskItemCount());
		}
        mTvPercent.setText(percent + "");
		mV4_RoundProgressView.setRoundProgress(percent);

		// State 1 splits on the execution state: 1 shows a gray tag with no time, 2 shows a green
		// tag with the remaining duration, and any other value depends on doAfterExpire.
		if (user.getTaskUserState() == 1) {
			if (user.getTaskExecuteState() == 1) {
				mTvDoingTag.setText(mContext.getString(R.string.inspectors_task_user_list_adapter_009));
                ColorThemeHelper.applyTextColor(mTvDoingTag, colorGray, true);
				ColorThemeHelper.applyBorderColor(mTvDoingTag, colorGray, true);
				mTvDoingTag.setVisibility(View.VISIBLE);

				mTvTimeoutTag.setVisibility(View.GONE);
				mTvTime.setVisibility(View.GONE);
			} else if (user.getTaskExecuteState() == 2) {
				mTvDoingTag.setText(mContext.getString(R.string.inspectors_task_user_list_adapter_002));
                ColorThemeHelper.applyTextColor(mTvDoingTag, colorGreen, true);
				ColorThemeHelper.applyBorderColor(mTvDoingTag, colorGreen, true);
				mTvDoingTag.setVisibility(View.VISIBLE);

				mTvTimeoutTag.setVisibility(View.GONE);
				mTvTime.setText(mContext.getString(R.string.inspectors_task_user_list_adapter_003, TimeUtils.formatDurationLong(mContext, user.getTimeRemainingDiff())));
				mTvTime.setVisibility(View.VISIBLE);

				mTvPercent.setTextColor(colorGreen);
				mTvPercentMark.setTextColor(colorGreen);
				mV4_RoundProgressView.setRoundForegroundColor(colorGreen);
			} else {
				// With doAfterExpire equal to 1, the row shows a green tag plus a red timeout tag,
				// and the time line formats getTimeOutDiff. Otherwise the tag, percent and ring
				// turn gray and the time is hidden.
				if (user.getDoAfterExpire() == 1) {
					mTvDoingTag.setText(mContext.getString(R.string.inspectors_task_user_list_adapter_004));
                    ColorThemeHelper.applyTextColor(mTvDoingTag, colorGreen, true);
					ColorThemeHelper.applyBorderColor(mTvDoingTag, colorGreen, true);
					mTvDoingTag.setVisibility(View.VISIBLE);

					mTvTimeoutTag.setText(mContext.getString(R.string.inspectors_task_user_list_adapter_005));
                    ColorThemeHelper.applyTextColor(mTvTimeoutTag, colorRed, true);
					ColorThemeHelper.applyBorderColor(mTvTimeoutTag, colorRed, true);
					mTvTimeoutTag.setVisibility(View.VISIBLE);
					mTvTime.setText(mContext.getString(R.string.inspectors_task_user_list_adapter_006, TimeUtils.formatDurationLong(mContext, user.getTimeOutDiff())));
					mTvTime.setVisibility(View.VISIBLE);

					mTvPercent.setTextColor(colorGreen);
					mTvPercentMark.setTextColor(colorGreen);
					mV4_RoundProgressView.setRoundForegroundColor(colorGreen);
				} else {
					mTvDoingTag.setText(mContext.getString(R.string.inspectors_task_user_list_adapter_007));
                    ColorThemeHelper.applyTextColor(mTvDoingTag, colorGray, true);
					ColorThemeHelper.applyBorderColor(mTvDoingTag, colorGray, true);
					mTvDoingTag.setVisibility(View.VISIBLE);

					mTvTimeoutTag.setVisibility(View.GONE);
					mTvTime.setVisibility(View.GONE);

					mTvPercent.setTextColor(colorGray);
					mTvPercentMark.setTextColor(colorGray);
					mV4_RoundProgressView.setRoundForegroundColor(colorGray);
				}
			}
		} else {
			// Any task-user state other than 1 shows a gray tag, the finish time, and a green
			// percent and ring. Only state 2 hides the timeout tag; every other value shows it in
			// gray.
			mTvDoingTag.setText(mContext.getString(R.string.inspectors_task_user_list_adapter_008));
            ColorThemeHelper.applyTextColor(mTvDoingTag, colorGray, true);
			ColorThemeHelper.applyBorderColor(mTvDoingTag, colorGray, true);
			mTvDoingTag.setVisibility(View.VISIBLE);

			if (user.getTaskUserState() == 2) {
				mTvTimeoutTag.setVisibility(View.GONE);
			} else {
				mTvTimeoutTag.setText(mContext.getString(R.string.inspectors_task_user_list_adapter_005));
                ColorThemeHelper.applyTextColor(mTvTimeoutTag, colorGray, true);
				ColorThemeHelper.applyBorderColor(mTvTimeoutTag, colorGray, true);
				mTvTimeoutTag.setVisibility(View.VISIBLE);
			}

			// Joda-Time formats the finish time as year.month.day hour:minute in the default time
			// zone.
			mTvTime.setText(new DateTime(user.getFinishTime()).toString("yyyy.MM.dd HH:mm"));
			mTvTime.setVisibility(View.VISIBLE);

			mTvPercent.setTextColor(colorGreen);
			mTvPercentMark.setTextColor(colorGreen);
			mV4_RoundProgressView.setRoundForegroundColor(colorGreen);
		}

		// setOnClickListener replaces any earlier listener, so each bind points the row at this
		// user's id and task id.
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SuperviseStudyTaskInfoActivity.start(mContext, user.getUserId(), user.getTaskId());
			}
		});
	}

	/**
	 * Takes effect only for rows bound afterwards; nothing here refreshes the list.
	 */
	public void setShowTopLine(boolean showTopLine) {
		this.showTopLine = showTopLine;
	}
}
