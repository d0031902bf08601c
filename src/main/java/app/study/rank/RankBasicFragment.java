/*
 * Shows a ranking screen whose layout depends on rankMode: mode 2 lists organisations, and any
 * other mode lists people with the top three in a scrolling header. loadTopRankings first fetches
 * the viewer's own ranking and shows it in the pinned panel. Only after that succeeds does it call
 * loadPage, and each page response goes through bindRankingList and then updateListState.
 * pageIndex is shared state: 1 means the next response replaces the list, and each full page of 20
 * moves it forward for load-more. Callers set orgId and the rank before a refresh, because setRank
 * itself starts no request.
 */
package app.study.rank;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserRankingVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.CompanyPrefs;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RankBasicFragment extends BaseFragment
{
	@BindView(id = R.id.mListView)
	public RefreshListView		listView;								// 排行榜
																		
	@BindView(id = R.id.mLayoutMyPersonal)
	public View				myPersonalLayout;						// 我的排行
	@BindView(id = R.id.mTvMyIndex)
	public TextView			myIndex;								// 我的排名
	@BindView(id = R.id.mIvMyAvatar)
	public ImageView			myAvatar;								// 我的头像
	@BindView(id = R.id.mTvMyName)
	public TextView			myName;									// 我的排名描述
	@BindView(id = R.id.mTvMyScore)
	public TextView			myScore;								// 个人得分
	@BindView(id = R.id.mTvMyPersonalNoIndex)
	public TextView			myNoIndex;								// 未进入排名提示
																		
	@BindView(id = R.id.mLayoutMyGroup)
	public View				myGroupLayout;							// 我所在的组织
	@BindView(id = R.id.mTvMyGroupIndex)
	public TextView			myGroupIndex;							// 我所在组织的排名
	@BindView(id = R.id.mTvMyGroupName)
	public TextView			myGroupName;							// 我所在组织的名字
	@BindView(id = R.id.mTvMyGroupScore)
	public TextView			myGroupScore;							// 我所在组织的得分
	@BindView(id = R.id.mTvMyGroupNoIndex)
	public TextView			myGroupNoIndex;							// 我所在组织的需显示未进入排名
																		
	public String				orgId;									// 排行部门id
	public String				rankCode;								// 排行编码
	/**
	 * Only the value 2 is tested; any other value takes the personal path in showMyRanking,
	 * bindRankingList and updateListState.
	 */
	public int					rankMode;								// 排行方式，2为集团排行
																		
	public View				headerLayout;							// 列表表头，区别于上面固定住的模块，这个可以随着滑动隐藏
	/**
	 * Index i in topLayouts, topAvatars, topNames and topScores refers to the same place, 0 being
	 * first, and bindRankingList relies on the four lists lining up.
	 */
	public List<View>			topLayouts;								// 前三排名布局
	public List<ImageView>		topAvatars;								// 前三排名人头像
	public List<TextView>		topNames;								// 前三排名人名字
	public List<TextView>		topScores;								// 前三排名人成绩
																		
	/**
	 * Holds the entries taken off page one in personal mode; updateListState also reads it to
	 * decide whether anything is shown.
	 */
	public List<UserRankingVo>	topRankings;							// 前三名
	public List<UserRankingVo>	rankingList;							// 排行列表
	public BaseListAdapter2	adapter;
	/**
	 * Next page to request; the value 1 also tells bindRankingList to clear and rebuild before
	 * adding rows.
	 */
	public int					pageIndex	= 1;
	
	@Override
	public int getLayoutId()
	{
		return R.layout.study_rank_basic_fragment;
	}
	
	@Override
	public void loadData()
	{
		
	}
	
	@Override
	public void initView()
	{
		View header = getLayoutInflater().inflate(R.layout.study_rank_basic_fragment_head,
				null);
		headerLayout = header.findViewById(R.id.mLayoutHeader);
		topLayouts = new ArrayList<View>();
		topAvatars = new ArrayList<ImageView>();
		topNames = new ArrayList<TextView>();
		topScores = new ArrayList<TextView>();
		topLayouts.add(header.findViewById(R.id.mLayoutFirst));
		topLayouts.add(header.findViewById(R.id.mLayoutSecond));
		topLayouts.add(header.findViewById(R.id.mLayoutThird));
		topAvatars.add((ImageView) header.findViewById(R.id.mIvAvatarFirst));
		topAvatars.add((ImageView) header.findViewById(R.id.mIvAvatarSecond));
		topAvatars.add((ImageView) header.findViewById(R.id.mIvAvatarThird));
		topNames.add((TextView) header.findViewById(R.id.mTvName1));
		topNames.add((TextView) header.findViewById(R.id.mTvName2));
		topNames.add((TextView) header.findViewById(R.id.mTvName3));
		topScores.add((TextView) header.findViewById(R.id.mTvScore1));
		topScores.add((TextView) header.findViewById(R.id.mTvScore2));
		topScores.add((TextView) header.findViewById(R.id.mTvScore3));
		// Passing false keeps the header from being selectable as a list item.
		listView.addHeaderView(header, null, false);
		
		topRankings = new ArrayList<UserRankingVo>();
		rankingList = new ArrayList<>();
		// A personal adapter is attached at first; bindRankingList replaces it with a new personal
		// or group adapter on each first-page bind, and both wrap the same rankingList.
		adapter = new PersonalAdapter(getContext(), rankingList);
		listView.setAdapter(adapter);
		listView.setEmptyView(6);
		
		// 设置刷新事件监听
		listView.setRefreshListener(new RefreshListView.RefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Pull-to-refresh restarts from page 1 and also reloads the viewer's own ranking,
				// whereas load-more only fetches the next page.
				pageIndex = 1;
				loadTopRankings();
			}
			
			@Override
			public void onLoadMore()
			{
				loadPage();
			}
		});
		// The first load starts here, so rankCode should already be set; with an empty code the
		// screen is only cleared.
		loadTopRankings();
	}
	
	/**
	 * 加载数据
	 */
	public void loadTopRankings()
	{
		// 初始化排行类型以后再加载数据
		if (AppUtils.isEmptyString(rankCode))
		{
			// Without a rank code no request is made: both own-ranking panels are hidden and an
			// empty list is bound.
			showMyRanking(null);
			bindRankingList(new ArrayList<UserRankingVo>());
			updateListState();
			return;
		}
		ApiRequests.getMyRanking(orgId, rankCode, new JsonResponseCallback()
		{
			@Override
			public void onError(int flag, String msg)
			{
				// On failure the page request is never made, so the list keeps its old rows while
				// the refresh and load-more indicators are stopped.
				showError(msg);
				updateListState();
			}
			
			@Override
			public void onSuccess(String responseBody, int flag, String msg)
			{
				UserRankingVo myRanking = JsonUtils.parseJson(responseBody, UserRankingVo.class);
				showMyRanking(myRanking);
				// The page load is chained here so the list is fetched only after the own-ranking
				// panel is filled.
				loadPage();
			}
		});
	}
	
	// 加载分页数据
	public final void loadPage()
	{
		// Requests page pageIndex with a page size of 20, the same 20 that bindRankingList
		// compares against to decide whether more pages exist.
		ApiRequests.getRankingList(pageIndex, 20, orgId, rankCode,
				new JsonResponseCallback()
				{
					@Override
					public void onError(int flag, String msg)
					{
						showError(msg);
						updateListState();
					}
					
					@Override
					public void onSuccess(String responseBody, int flag, String msg)
					{
						List<UserRankingVo> list = JsonUtils.parseJsonArray(
								responseBody, UserRankingVo[].class);
						bindRankingList(list);
						updateListState();
					}
				});
	}
	
	/**
	 * 重新加载第一页
	 */
	public void refreshPage()
	{
		// Same as a pull-to-refresh: back to page 1, then the own ranking and the first page are
		// reloaded.
		pageIndex = 1;
		loadTopRankings();
	}
	
	public void setOrgId(String id)
	{
		orgId = id;
	}
	
	/**
	 * 设置排名
	 * @param rankCode 设置排行类型
	 * @param rankMode 设置排行方式
	 */
	public void setRank(String rankCode, int rankMode)
	{
		this.rankCode = rankCode;
		this.rankMode = rankMode;
		// Resetting pageIndex makes the next bind a full replace; no request is started here.
		pageIndex = 1;
	}
	
	/**
	 * 显示我的排行，如果无效，则不显示
	 */
	public final void showMyRanking(UserRankingVo myinfo)
	{
		if (myinfo == null)
		{
			myPersonalLayout.setVisibility(View.GONE);
			myGroupLayout.setVisibility(View.GONE);
		}
		else
		{
			int myIndexInt = myinfo.getRankNo(); // 我的排名
			// Mode 2 shows only the group panel; any other mode shows only the personal panel.
			if (rankMode == 2)
			{
				myPersonalLayout.setVisibility(View.GONE);
				myGroupLayout.setVisibility(View.VISIBLE);
				// 显示组织未进入排名
				if (myIndexInt <= 0)
				{
					myGroupNoIndex.setVisibility(View.VISIBLE);
					// Returning here leaves the index, name and score texts as they were, and only
					// the not-ranked hint is shown.
					return;
				}
				myGroupNoIndex.setVisibility(View.GONE);
				// 显示我的排名
				myGroupIndex.setText(myIndexInt + "");
				myGroupName.setText(myinfo.getRankingName());
				// 我的得分
				myGroupScore.setText(myinfo.getTotalScore()
						+ CompanyPrefs.getCompanyName() +
						getString(R.string.study_rank_score_fragment_006));
			}
			else
			{
				myPersonalLayout.setVisibility(View.VISIBLE);
				myGroupLayout.setVisibility(View.GONE);
				if (myIndexInt <= 0)
				{
					myNoIndex.setVisibility(View.VISIBLE);
					return;
				}
				myNoIndex.setVisibility(View.GONE);
				myIndex.setText(myIndexInt + "");
				// 显示我的头像
				ImageLoadUtils.loadAvatar(myAvatar, myinfo.getAvatarURL(), myinfo.getSex());
				// 显示超越的人数
				if (myinfo.getRankNo() > 0)
				{
					// The overtaken count is the number ranked minus the viewer's place; for
					// example, 50 ranked at place 12 gives 38.
					String content = getString(R.string.rank_fragment_002,
							myinfo.getRankingCount()
									- myinfo.getRankNo());
					SpannableString spanStr = new SpannableString(content);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));// 高亮第4个字符到倒数第4个字符之间的内容
					spanStr.setSpan(colorSpan, 4, spanStr.length() - 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					myName.setText(spanStr);
				}
				else
				{
					myName.setText(getString(R.string.rank_fragment_004));
				}
				// 我的得分
				myScore.setText(myinfo.getTotalScore() + CompanyPrefs.getCompanyName());
			}
		}
	}
	
	// 绑定排行数据
	public final void bindRankingList(List<UserRankingVo> list)
	{
		// A first-page bind (pageIndex 1) resets the list and adapter; later pages are appended.
		boolean isRefresh = pageIndex == 1;
		// 集团排行不显示前三名头部
		if (rankMode == 2)
		{
			if (isRefresh)
			{
				rankingList.clear();
				// A fresh GroupAdapter is attached on each first-page bind so rows use the group
				// item layout.
				adapter = new GroupAdapter(getContext(), rankingList);
				listView.setAdapter(adapter);
				headerLayout.setVisibility(View.GONE);
			}
			// 一页默认20条
			if (list.size() >= 20)
			{
				pageIndex++;
				listView.setLoadMoreAble(true);
			}
			else
			{
				listView.setLoadMoreAble(false);
			}
			rankingList.addAll(list);
			adapter.notifyDataSetChanged();
		}
		else
		{
			if (isRefresh)
			{
				topRankings.clear();
				rankingList.clear();
				adapter = new PersonalAdapter(getContext(), rankingList);
				listView.setAdapter(adapter);
				// The header is shown only if page one returned any rows.
				if (list.isEmpty())
				{
					headerLayout.setVisibility(View.GONE);
				}
				else
				{
					headerLayout.setVisibility(View.VISIBLE);
				}
				listView.showEmptyView();
			}
			// 一页默认20条
			if (list.size() >= 20)
			{
				pageIndex++;
				listView.setLoadMoreAble(true);
			}
			else
			{
				listView.setLoadMoreAble(false);
			}
			if (isRefresh)
			{
				// 取得前三名
				if (list.size() > 0)
				{
					// Taking index 0 three times moves the first three entries, in order, into
					// topRankings; a page with fewer rows fills only that many.
					topRankings.add(list.remove(0));
				}
				if (list.size() > 0)
				{
					topRankings.add(list.remove(0));
				}
				if (list.size() > 0)
				{
					topRankings.add(list.remove(0));
				}
				final int size = topLayouts.size();
				// 显示前三名
				for (int i = 0; i < size; i++)
				{
					// Slots without a ranked person are hidden and cleared, and their click
					// listener is removed, so a shorter list cannot leave an earlier person
					// visible or clickable.
					if (i < topRankings.size())
					{
						topLayouts.get(i).setVisibility(View.VISIBLE);
						// 显示头像
						final UserRankingVo info = topRankings.get(i);
						ImageLoadUtils.loadAvatar(topAvatars.get(i), info.getAvatarURL(), info.getSex());
						// 显示名称
						topNames.get(i).setText(info.getRealName());
						// 显示排行得分
						topScores.get(i).setText(info.getTotalScore() +
								CompanyPrefs.getCompanyName());
						topAvatars.get(i).setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Opens the person's profile, passing the name and the user id as
								// a string.
								Intent intent = new Intent(context, PersonInfoActivity.class);
								intent.putExtra("name", info.getRealName());
								intent.putExtra("userId", info.getUserId() + "");
								context.startActivity(intent);
							}
						});
					}
					else
					{
						topLayouts.get(i).setVisibility(View.GONE);
						topNames.get(i).setText("");
						topScores.get(i).setText("");
						topAvatars.get(i).setOnClickListener(null);
					}
				}
			}
			// 保存列表
			rankingList.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	public final void updateListState()
	{
		// Both indicators are stopped, whichever request finished.
		listView.finishRefresh();
		listView.finishLoadMore();
		// In group mode the empty view is shown after every load; in personal mode it is shown
		// only when neither the top three nor the adapter's rows hold anything.
		if (rankMode == 2)
		{
			listView.showEmptyView();
		}
		else
		{
			final boolean noData = AppUtils.isEmptyCollection(topRankings) &&
					AppUtils.isEmptyCollection(adapter.getItems());
			if (noData)
			{
				listView.showEmptyView();
			}
			else
			{
				listView.hideEmptyView();
			}
		}
	}
	
	@Override
	public void scrollToTop()
	{
		super.scrollToTop();
		AppUtils.scrollListToTop(listView);
	}
	
	// 个人排行列表适配器
	public class PersonalAdapter extends BaseListAdapter2<UserRankingVo>
	{
		public PersonalAdapter(Context c, List<UserRankingVo> l)
		{
			super(c, l, R.layout.study_rank_basic_fragment_item_personal);
		}
		
		@Override
		public void convert(ViewHolder holder, final UserRankingVo t, final int position)
		{
			ImageView avatar = (ImageView) holder.getView(R.id.mIvAvatar);
			ImageLoadUtils.loadAvatar(avatar, t.getAvatarURL(), t.getSex());
			// Positions exclude the header and the top three, so position 0 shows 4 and position 5
			// shows 9.
			holder.setText(R.id.mTvIndex, "" + (position + 4));
			holder.setText(R.id.mTvName, t.getRealName());
			holder.setText(R.id.mTvScore, t.getTotalScore() + CompanyPrefs.getCompanyName());
			// The listener is set on every bind, replacing the one left from the row's previous
			// item when views are reused.
			holder.getItemView().setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, PersonInfoActivity.class);
					intent.putExtra("name", t.getRealName());
					intent.putExtra("userId", t.getUserId() + "");
					context.startActivity(intent);
				}
			});
		}
	}
	
	// 集团组织排行列表适配器
	public class GroupAdapter extends BaseListAdapter2<UserRankingVo>
	{
		public GroupAdapter(Context c, List<UserRankingVo> l)
		{
			super(c, l, R.layout.study_rank_basic_fragment_item_group);
		}
		
		@Override
		public void convert(ViewHolder holder, UserRankingVo t, int position)
		{
			TextView mTvIndex = (TextView) holder.getView(R.id.mTvIndex);
			ImageView mIvIndex = (ImageView) holder.getView(R.id.mIvIndex);
			// Places 1 to 3 show a medal image with blank text, and other places show the number
			// and hide the image; each branch sets both views because rows may be reused.
			if (t.getRankNo() == 1)
			{
				mTvIndex.setText("");
				mIvIndex.setImageResource(R.drawable.credits_gold_img);
				mIvIndex.setVisibility(View.VISIBLE);
			}
			else if (t.getRankNo() == 2)
			{
				mTvIndex.setText("");
				mIvIndex.setImageResource(R.drawable.credits_silver_img);
				mIvIndex.setVisibility(View.VISIBLE);
			}
			else if (t.getRankNo() == 3)
			{
				mTvIndex.setText("");
				mIvIndex.setImageResource(R.drawable.credits_copper_img);
				mIvIndex.setVisibility(View.VISIBLE);
			}
			else
			{
				mTvIndex.setText(t.getRankNo() + "");
				mIvIndex.setVisibility(View.GONE);
			}
			// Group rows show the ranking name, with a score built like the pinned group panel's
			// score.
			holder.setText(R.id.mTvName, t.getRankingName());
			holder.setText(R.id.mTvScore, t.getTotalScore() + CompanyPrefs.getCompanyName()
					+ RankBasicFragment.this.getString(R.string.study_rank_score_fragment_006));
		}
	}
}
