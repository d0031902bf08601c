/*
 * List adapter for rank rows that binds each RankInfoBean into a single row layout and routes taps
 * back through an OnRankItemListener. convert stores the row's BubblePopup holder as the tag on
 * the row and on its like icon and count, and onClick reads that tag to find the row's position
 * and item. Taps on the like views go to onRankLikeClick and any other tagged tap goes to
 * onRankItemClick; nothing is reported while no listener is set.
 */
package com.pingan.course.module.practicepartner.activity.adapter;

import android.content.Context;
import android.view.View;

import com.pingan.base.module.http.api.practicepartner.RankInfoBean;
import com.pingan.college.adapter.abslistview.SingleTypeAdapter;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.practicelaunch.RankItemBinder;
import com.pingan.zhiniao.ui.BubblePopup;

import java.util.List;

public class PracticeRankListAdapter extends SingleTypeAdapter<RankInfoBean>
		implements View.OnClickListener {

	private OnRankItemListener mOnRankItemListener;

	public interface OnRankItemListener {  
		void onRankItemClick(RankInfoBean info);
		void onRankLikeClick(BubblePopup holder, RankInfoBean info);
	}

	public PracticeRankListAdapter(Context mContext) {
		super(mContext, R.layout.zn_fragment_rank_list_item);
	}


	@Override
	public void onClick(View v) {
		BubblePopup holder = (BubblePopup) v.getTag();
		int position = holder.getPosition();

		RankInfoBean info = getItem(position);

		if (holder == null || info == null || mOnRankItemListener == null)
			return;
		// The like icon and the like count share one action; the row view itself falls through to
		// the item click.
		if (v.getId() == R.id.rank_like_icon || v.getId() == R.id.rank_like_count) {
			mOnRankItemListener.onRankLikeClick(holder, info);
		}else {
			mOnRankItemListener.onRankItemClick(info);
		}
	}

	/**
	 * Shows a page of ranks: a refresh replaces the rows, a later page is appended.
	 */
	public void setGroupList(List<RankInfoBean> list, boolean refresh) {
		if (refresh) {
			mDatas.clear();
		}
		// With refresh false, the new page is appended after the rows already shown.
		mDatas.addAll(list);
		notifyDataSetChanged();
	}

	public void setOnRankItemListener(OnRankItemListener mOnRankItemListener) {
		this.mOnRankItemListener = mOnRankItemListener;
	}

	@Override
	public void convert(BubblePopup holder, RankInfoBean item, int position) {
		RankItemBinder.bindRankItem(mContext, holder, item);

		holder.findView(R.id.rank_like_icon).setOnClickListener(this);
		holder.findView(R.id.rank_like_count).setOnClickListener(this);

		// The tag lets the single shared click handler find this row's position.
		holder.findView(R.id.rank_like_count).setTag(holder);
		holder.findView(R.id.rank_like_icon).setTag(holder);

		holder.itemView.setOnClickListener(this);
		holder.itemView.setTag(holder);
		// Only the first row gets the rounded-top background.
		holder.itemView.setBackgroundResource(position == 0 ? R.drawable.round_white_top_bg : R.color.white);

		// True for every row except the final one: with 3 rows, positions 0 and 1 show the divider
		// and position 2 hides it.
		boolean lastItem = position != getCount()-1;
		View view = holder.findView(R.id.item_line);
		if (view != null) {  //最后一项不显示分割线
			view.setVisibility(lastItem ? View.VISIBLE : View.GONE);
		}
	}

}
