/*
 * Shows a class's points ranking: an optional tips banner, the current user's own rank row, and a
 * paged list of ranked members. On the first lazy load, three requests run as a chain: the remark,
 * then the user's own rank, then a list page. Each step moves on to the next even when its request
 * fails, so a list page is always requested. Pull-to-refresh restarts the chain at the own-rank
 * step with page 1 and does not fetch the remark again. pageIndex is shared by refresh, load-more
 * and the list callback, and dataList is the same list object the adapter renders.
 */
package app.classgroup.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.holder.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassIntegralUserRankVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassRankRemarkVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级积分排行榜
 */
public class ClassIntegralRankFragment extends BaseFragment {

	@BindView(id = R.id.mLayoutTips)
	private View layoutTips;
	@BindView(id = R.id.mTvTips1)
	private TextView tvTips1;
	@BindView(id = R.id.mTvTips2)
	private TextView tvTips2;
	@BindView(id = R.id.mListView)
	private RefreshListView listView;
	// current user
	@BindView(id = R.id.mLayoutMine)
	private View layoutMine;
	@BindView(id = R.id.mTvPosition)
	private TextView tvPosition;
	@BindView(id = R.id.mIvAvatar)
	private ImageView ivAvatar;
	@BindView(id = R.id.mTvName)
	private TextView tvName;
	@BindView(id = R.id.mTvGroup)
	private TextView tvGroup;
	@BindView(id = R.id.mTvScore)
	private TextView tvScore;

	/**
	 * Next list page to request. Only the list success callback advances it, and only after a full
	 * page arrives.
	 */
	private int pageIndex = 1;
	private long classId;
	private List<ClassIntegralUserRankVo> dataList;
	private IntegralRankAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.personal_integral_rank_fragment;
	}

	@Override
	public void initView() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Defaults to -1 when the key is absent; with no arguments bundle at all it stays 0.
			classId = bundle.getLong("classId", -1L);
		}
		dataList = new ArrayList<ClassIntegralUserRankVo>();
		// The adapter holds this same list, so the later clear/addAll calls followed by
		// notifyDataSetChanged are what update the visible rows.
		adapter = new IntegralRankAdapter(context, dataList);
		listView.setAdapter(adapter);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				showLoading();
				// Resetting to 1 makes the chained list callback clear the old rows before adding
				// the fresh first page.
				pageIndex = 1;
				fetchMyRank();
			}

			@Override
			public void onLoadMore() {
				// No increment here, because pageIndex already points at the next page; it was
				// advanced when the previous full page came back.
				fetchRankList();
			}
		});
		listView.setEmptyView(6);
	}

	@Override
	public void onLazyLoad() {
		showLoading();
		fetchRemark();
	}

	private void fetchRemark() {
		ApiRequests.getRankRemark(classId, new JsonResponseCallback() {
			@Override
			public void onSuccess(String response, int code, String msg) {
				applyRemark(response);
				// The own rank is requested whether or not the remark loaded, so a remark failure
				// only costs the banner.
				fetchMyRank();
			}

			@Override
			public void onError(int errCode, String errMsg) {
				showToast(errMsg);
				fetchMyRank();
			}
		});
	}

	private void fetchMyRank() {
		ApiRequests.getMyIntegralRank(classId, new JsonResponseCallback() {
			@Override
			public void onSuccess(String response, int code, String msg) {
				applyMyRank(response);
				// The list page follows the own-rank request on both paths, keeping the chain
				// going.
				fetchRankList();
			}

			@Override
			public void onError(int errCode, String errMsg) {
				showToast(errMsg);
				fetchRankList();
			}
		});
	}

	private void fetchRankList() {
		ApiRequests.getClassIntegralRankList(classId, pageIndex, 20, new JsonResponseCallback() {
			@Override
			public void onSuccess(String response, int code, String msg) {
				List<ClassIntegralUserRankVo> list = JsonUtils.parseJsonArray(response, ClassIntegralUserRankVo[].class);
				// On page 1 the old rows are dropped; any later page is appended to what is
				// already shown.
				if (pageIndex == 1) {
					dataList.clear();
				}
				// A page of exactly 20 rows is taken to mean more may follow. For example, 20 rows
				// on page 1 set pageIndex to 2 and enable load-more, while 7 rows leave pageIndex
				// at 1 and disable it.
				if (list.size() == 20) {
					pageIndex++;
					listView.setLoadMoreAble(true);
				} else {
					listView.setLoadMoreAble(false);
				}
				dataList.addAll(list);
				adapter.notifyDataSetChanged();

				// The list step ends both the first-load chain and a refresh, so every indicator
				// is cleared here.
				stopRefreshing();
			}

			@Override
			public void onError(int errCode, String errMsg) {
				showToast(errMsg);
				stopRefreshing();
			}
		});
	}

	private void stopRefreshing() {
		hideLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.showEmptyView();
	}

	private void applyRemark(String response) {
		ClassRankRemarkVo rankRemark = JsonUtils.parseJson(response, ClassRankRemarkVo.class);
		if (rankRemark != null) {
			String tips1 = rankRemark.getUserRemark();
			String tips2 = rankRemark.getUserRemark2();
			// The banner appears only when both texts are present; if either is empty it is
			// hidden. If parsing yields null, the banner keeps whatever state it had.
			if (TextUtils.isEmpty(tips1) || TextUtils.isEmpty(tips2)) {
				layoutTips.setVisibility(View.GONE);
			} else {
				tvTips1.setText(tips1);
				tvTips2.setText(tips2);
				layoutTips.setVisibility(View.VISIBLE);
			}
		}
	}

	private void applyMyRank(String response) {
		ClassIntegralUserRankVo vo = JsonUtils.parseJson(response, ClassIntegralUserRankVo.class);
		if (vo != null) {
			ImageLoadUtils.loadAvatar(ivAvatar, vo.getAvatarUrl(), vo.getGender());
			if (TextUtils.isEmpty(vo.getGroupName())) {
				tvGroup.setVisibility(View.GONE);
			} else {
				tvGroup.setText(vo.getGroupName());
				tvGroup.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(vo.getIntegral())) {
				tvScore.setVisibility(View.GONE);
			} else {
				tvScore.setText(context.getString(R.string.class_group_members_activity_002, vo.getIntegral()));
				tvScore.setVisibility(View.VISIBLE);
			}

			// A rank of 0 or less means the user is not on the board, so the row shows "--" and a
			// fixed string instead of the user's name.
			int position = vo.getRank();
			if (position > 0) {
				tvPosition.setText(String.valueOf(position));
				tvName.setText(vo.getRealName());
			} else {
				// 排名不大于0, 不在榜单上
				tvPosition.setText("--");
				tvName.setText(context.getString(R.string.class_group_fragment_011));
			}
			// Only ranks 1 to 3 mark the position and score as selected, which lets the layout's
			// selector styling highlight a top-three finish.
			boolean isHighlight = position > 0 && position <= 3;
			tvPosition.setSelected(isHighlight);
			tvScore.setSelected(isHighlight);

			// The own-rank row is made visible only after a successful parse; a null result leaves
			// it as it was.
			layoutMine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Declared static, so it holds no reference to the fragment.
	 */
	private static class IntegralRankAdapter extends BaseListAdapter2<ClassIntegralUserRankVo> {

		public IntegralRankAdapter(Context context, List<ClassIntegralUserRankVo> dataList) {
			super(context, dataList, R.layout.personal_integral_rank_fragment_item);
		}

		@Override
		public void bindItem(ViewHolder holder, final ClassIntegralUserRankVo vo, int position) {
			TextView tvPosition = holder.getView(R.id.mTvPosition);
			ImageView ivAvatar = holder.getView(R.id.mIvAvatar);
			TextView tvName = holder.getView(R.id.mTvName);
			TextView tvGroup = holder.getView(R.id.mTvGroup);
			TextView tvScore = holder.getView(R.id.mTvScore);

			tvPosition.setText(vo.getRank() + "");
			ImageLoadUtils.loadAvatar(ivAvatar, vo.getAvatarUrl(), vo.getGender());
			tvName.setText(vo.getRealName());
			tvGroup.setText(vo.getGroupName());
			tvScore.setText(context.getString(R.string.class_group_members_activity_002, vo.getIntegral()));

			// Any rank of 3 or less is drawn in amber and every other rank in dark grey. Both
			// colours are set on each bind because recycled rows keep their previous colour.
			boolean isHighlight = vo.getRank() <= 3;
			tvPosition.setTextColor(isHighlight ?
					Color.parseColor("#FFB300")
					: Color.parseColor("#444444"));
			tvScore.setTextColor(isHighlight ?
					Color.parseColor("#FFB300")
					: Color.parseColor("#444444"));
		}
	}
}
