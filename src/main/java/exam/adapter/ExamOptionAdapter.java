/*
 * Shows the options of one question as lettered rows, marking those whose id is in selectedIds.
 * When showAnswers is on, it also flags correct options and wrongly chosen ones. setOptions swaps
 * in a new list, turns answers off and redraws. getView reuses rows through a tag-held
 * OptionViewHolder and leaves coloring to bindOptionState. Image options also load a picture that
 * opens in PictureViewerActivity when tapped.
 */
package exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter;
import app.util.ImageLoadUtils;

import java.util.List;
import java.util.Set;

@Deprecated
public class ExamOptionAdapter extends BaseListAdapter<ExamQuestionOptionVo>
{

	/**
	 * Holds the caller's set itself rather than a copy, so changes to it show after the next
	 * notifyDataSetChanged.
	 */
	public Set<Long>	selectedIds;
	/**
	 * Read only in bindOptionState. setOptions clears it, and setting it directly takes effect on
	 * the next redraw.
	 */
	public boolean		showAnswers	= false;		// 是否显示答案

	public ExamOptionAdapter(Context context)
	{
		super(context);
	}

	public void setOptions(List<ExamQuestionOptionVo> options, Set<Long> selectedIds)
	{
		items = options;
		showAnswers = false;
		this.selectedIds = selectedIds;
		notifyDataSetChanged();
	}

	public void setSelectedIds(Set<Long> selectedIds)
	{
		this.selectedIds = selectedIds;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are option ids, which is also what selectedIds is checked against.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OptionViewHolder holder = null;
		if(convertView == null)
		{
			// Inflated without a parent, then its OptionViewHolder is stored as the tag so
			// recycled rows skip the view lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_exam_option_item, null);
			holder = new OptionViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (OptionViewHolder) convertView.getTag();
		}

		final ExamQuestionOptionVo option = getItem(position);

		holder.letterView.setText(indexToLetter(position));
		holder.contentView.setText(option.getContent());

		// 设置选项状态
		boolean isSelected = selectedIds != null && selectedIds.contains(getItemId(position));
		bindOptionState(holder, isSelected, option.isCorrectAnswer());

		// 是否是图片选项
		if("2".equals(option.getType()))
		{
			holder.contentView.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			// For type "2" the image source comes from remark, shown with two placeholder
			// drawables from ImageLoadUtils.
			ImageLoadUtils.loadImageCached(holder.imageView, option.getRemark(), R.drawable.pic_load_ing, R.drawable.none);
			holder.imageView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.imageView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.GONE);
		}

		// Set on every row, image or not; a row whose image is GONE cannot receive the tap.
		holder.imageView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				PictureViewerActivity.startSinglePictureWithDownload(context, option.getRemark(), false);
			}
		});

		return convertView;
	}

	/**
	 * 将0,1,2,3格式化为A,B,C,D
	 */
	public final String indexToLetter(int index)
	{
		// runs counts past runs of 26; e.g. 27 gives runs = 1 and lastLetter = 'B', so "AB". Only
		// one leading letter is added, so from 702 on the first character runs past 'Z'.
		int runs = index / 26;
		int lastLetter = 65 + index % 26;
		String letters = "";
		if(runs > 0)
		{
			// 65 is 'A', so runs 1 puts 'A' in front and runs 2 puts 'B'.
			int firstLetter = 65 + runs - 1;
			letters = (char) firstLetter + "";
		}
		letters = letters + (char) lastLetter + "";
		return letters;
	}

	/**
	 * 绑定选项状态
	 */
	public final void bindOptionState(OptionViewHolder holder, boolean isSelected, boolean isCorrect)
	{
		// 是否选中
		if(isSelected)
		{
			// Selection styling is applied first so that the answer branch below can override the
			// content color.
			holder.letterView.setBackgroundResource(R.drawable.pass_optin_selected);
			holder.letterView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));
			holder.contentView.setTextColor(Color.parseColor("#70ace7"));
		}
		else
		{
			holder.letterView.setBackgroundResource(R.drawable.pass_optin_unselected);
			holder.letterView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
			holder.contentView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
		}

		// 是否显示答案
		if(showAnswers)
		{
			// A correct option is marked right even when not selected, and its color wins over
			// selection. A selected wrong option is marked wrong. Other options hide the icon.
			if(isCorrect)
			{
				holder.answerIcon.setVisibility(View.VISIBLE);
				holder.answerIcon.setImageResource(R.drawable.icon_right);
				holder.contentView.setTextColor(Color.parseColor("#55BD31"));
			}
			else if(isSelected)
			{
				holder.answerIcon.setVisibility(View.VISIBLE);
				holder.answerIcon.setImageResource(R.drawable.icon_error);
				holder.contentView.setTextColor(Color.parseColor("#F65E2D"));
			}
			else
			{
				holder.answerIcon.setVisibility(View.GONE);
			}
		}
		else
		{
			// Hiding here also clears an icon left visible on a recycled row.
			holder.answerIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Inner class, one per inflated row, that caches the row's five child views.
	 */
	public class OptionViewHolder
	{
		public TextView		letterView;
		public TextView		contentView;
		public ImageView	imageView;
		public ImageView	answerIcon;
		public View			divider;

		public void bindViews(View view)
		{
			letterView = (TextView) view.findViewById(R.id.tv_choose);
			contentView = (TextView) view.findViewById(R.id.tv_choose_dec);
			imageView = (ImageView) view.findViewById(R.id.iv_image_content);
			answerIcon = (ImageView) view.findViewById(R.id.mIvAnswer);
			divider = view.findViewById(R.id.mViewSpace);
		}
	}
}
