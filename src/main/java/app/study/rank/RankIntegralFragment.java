/*
 * Builds a ranking page with three RankTabFragment tabs and a department filter list. loadData
 * fetches the department hierarchy, picks a default department from the module setting read in
 * initView, and then setupTabs builds the tabs once. Later department choices only hand the new
 * department id to the existing tabs. The first two tabs get a rank code and a title that depend
 * on whether today is the first day of the week or month. selectedIndex is shared by the adapter,
 * which checks the matching row, and by setupTabs, which reads the department id from it.
 */
package app.study.rank;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DeptHierarchyVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Third;

import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.prefs.ModulePrefs;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RankIntegralFragment extends BaseFragment
{
	@BindView(id = R.id.mTabSelector)
	public V4_TabSelectorView_Third tabSelector;
	@BindView(id = R.id.mViewPager)
	public ViewPager				 viewPager;
	// 筛选框
	@BindView(id = R.id.mLayoutFilter)
	public View					 filterLayout;
	@BindView(id = R.id.mListView)
	public ListView				 listView;
	
	public List<RankTabFragment>	 tabFragments;
	public String					 rankType;			// 排行显示模式
	public DeptAdapter				 deptAdapter;
	public List<DeptHierarchyVo>	 deptList;
	public int						 selectedIndex;		// 被选择部门的位置
	
	@Override
	public int getLayoutId()
	{
		return R.layout.study_rank_integral_fragment;
	}
	
	@Override
	public void initView()
	{
		Bundle data = getArguments();
		boolean isFromShortcut = false;
		if (data != null)
		{
			// The setting key depends on the entry point; either value is a string that
			// requestDepts compares with "1" and "2".
			isFromShortcut = data.getBoolean("isFromShortcut", false);
		}
		if (isFromShortcut)
		{
			rankType = ModulePrefs.getModuleString("V4M155", "");
		}
		else
		{
			rankType = ModulePrefs.getModuleString("V4M156", "");
		}
		deptList = new ArrayList<>();
		deptAdapter = new DeptAdapter(context, deptList);
		listView.setAdapter(deptAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				selectDept(position);
			}
		});
		// Tapping the filter layout itself closes it.
		filterLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setFilterVisible(false);
			}
		});
	}
	
	@Override
	public void loadData()
	{
		// The loading state started here is ended in the error callback or in setupTabs.
		showLoading();
		requestDepts();
	}
	
	public final void requestDepts()
	{
		ApiRequests.getDeptHierarchyList(new JsonResponseCallback()
		{
			@Override
			public void onError(int code, String msg)
			{
				finishLoading();
				showError(msg);
			}
			
			@Override
			public void onSuccess(String responseBody, int flag, String msg)
			{
				// The list is cleared before parsing so a repeated request does not duplicate
				// departments.
				deptList.clear();
				List<DeptHierarchyVo> list = JsonUtils.parseJsonArray(responseBody, DeptHierarchyVo[].class);
				deptList.addAll(list);
				if (!deptList.isEmpty())
				{
					// Default choice: "1" picks index 0, and "2" picks index 1 when there are at
					// least two entries, otherwise 0. Any other value picks the last entry, for
					// example index 3 of four.
					if (AppUtils.equalsSafe("1", rankType))// 默认全公司
					{
						selectedIndex = 0;
					}
					else if (AppUtils.equalsSafe("2", rankType))// 默认本归属部门
					{
						if (deptList.size() > 1)
						{
							selectedIndex = 1;
						}
						else
						{
							selectedIndex = 0;
						}
					}
					else
					{
						selectedIndex = deptList.size() - 1;
					}
				}
				deptAdapter.notifyDataSetChanged();
				// setupTabs is called even with no departments, and then it only ends loading.
				setupTabs();
			}
		});
	}
	
	// 切换筛选框
	public void toggleFilter()
	{
		if (filterLayout.getVisibility() == View.VISIBLE)
		{
			setFilterVisible(false);
		}
		else
		{
			setFilterVisible(true);
		}
	}
	
	// 设置筛选框是否可见
	public final void setFilterVisible(boolean visible)
	{
		if (visible)
		{
			filterLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			filterLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置tab
	 */
	public void setupTabs()
	{
		// 没有部门时无法选择部门
		if (deptList.isEmpty())
		{
			finishLoading();
			return;
		}
		// selectedIndex is expected to lie within deptList here; it comes from requestDepts or
		// from a tapped row.
		String deptId = deptList.get(selectedIndex).getDeptId();
		
		// 如果已经有列表,更换数据就行了
		if (tabFragments != null)
		{
			// Once the tabs exist, only the department id is passed on; the rank codes and titles
			// stay as first built.
			for (int i = 0; i < tabFragments.size(); i++)
			{
				tabFragments.get(i).setDeptId(deptId);
			}
		}
		else
		{
			tabFragments = new ArrayList<RankTabFragment>();
			DateTime today = new DateTime(); // 默认当前日期
			boolean isFirstDayOfMonth = today.getDayOfMonth() == 1 ? true : false; // 是否为本月第1天
			// Joda's getDayOfWeek returns 1 for Monday, so the week flag is true only on Mondays.
			boolean isFirstDayOfWeek = today.getDayOfWeek() == 1 ? true : false;   // 是否为本周第1天
			
			// 周排名
			RankTabFragment tab1Fragment = new RankTabFragment();
			// The code depends on the week flag, and names below uses the same flags so each tab
			// title matches its code.
			tab1Fragment.setRankCode(isFirstDayOfWeek ? "001" : "004");
			tab1Fragment.setDeptId(deptId);
			// 月排名
			RankTabFragment tab2Fragment = new RankTabFragment();
			tab2Fragment.setRankCode(isFirstDayOfMonth ? "002" : "005");
			tab2Fragment.setDeptId(deptId);
			// 第三个排名
			RankTabFragment tab3Fragment = new RankTabFragment();
			tab3Fragment.setRankCode("003");
			tab3Fragment.setDeptId(deptId);
			
			tabFragments.add(tab1Fragment);
			tabFragments.add(tab2Fragment);
			tabFragments.add(tab3Fragment);
			
			// 加载
			TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), tabFragments);
			viewPager.setAdapter(adapter);
			viewPager.setOffscreenPageLimit(3);// 缓存页面数量设置为选项卡数量
			// The third title is fixed; the first two are filled next from the same flags as the
			// rank codes.
			String[] names = {"", "", getString(R.string.rank_activity_004) };
			names[0] = isFirstDayOfWeek ? getString(R.string.rank_activity_007) : getString(R.string.rank_activity_008);
			names[1] = isFirstDayOfMonth ? getString(R.string.rank_activity_005) : getString(R.string.rank_activity_006);
			// 初始化选项卡
			tabSelector.setupTabsDefault(names, viewPager, null);
			finishLoading();
		}
	}
	
	// 选择一个部门项
	public final void selectDept(int position)
	{
		// Tapping the already selected row does nothing, not even closing the filter.
		if (selectedIndex == position)
		{
			return;
		}
		selectedIndex = position;
		deptAdapter.notifyDataSetChanged();
		
		setFilterVisible(false);
		setupTabs();
	}
	
	// 部门项适配器
	public class DeptAdapter extends BaseListAdapter2<DeptHierarchyVo>
	{
		public DeptAdapter(Context c, List<DeptHierarchyVo> l)
		{
			super(c, l, R.layout.study_rank_activity_filter_item);
		}
		
		@Override
		public void convert(ViewHolder holder, DeptHierarchyVo t, int position)
		{
			holder.setText(R.id.mTvItem, t.getDeptName());
			// The check compares with selectedIndex, which is why selectDept calls
			// notifyDataSetChanged after changing it.
			holder.setChecked(R.id.mIvItem, position == selectedIndex); // 被选中的部门指定位置被选中
		}
	}
}
