package app.study.rank;

/**
 * One period tab of the integral ranking: the basic ranking list for a rank code within a department.
 */
public class RankTabFragment extends RankBasicFragment
{
	public void setRankCode(String rankCode)
	{
		setRank(rankCode, rankMode);
	}
	
	/**
	 * 切换部门; a tab already shown reloads its first page.
	 */
	public void setDeptId(String deptId)
	{
		setOrgId(deptId);
		if (getView() != null)
		{
			refreshPage();
		}
	}
}
