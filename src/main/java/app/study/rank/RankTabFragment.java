/*
 * Adapts the basic ranking fragment to serve as one tab. The rank code is stored through the org
 * id setter, and a department change re-applies the rank using the current mode.
 */
package app.study.rank;

/**
 * One period tab of the integral ranking: the basic ranking list for a rank code within a department.
 */
public class RankTabFragment extends RankBasicFragment
{
	/** The ranking asks with orgId as the rank code and rankCode as the department, as the score tabs set them. */
	public void setRankCode(String rankCode)
	{
		setOrgId(rankCode);
	}
	
	/**
	 * 切换部门; a tab already shown reloads its first page.
	 */
	public void setDeptId(String deptId)
	{
		setRank(deptId, rankMode);
		// Before the view exists, only the new department is stored. refreshPage runs only for a
		// tab whose view has already been created.
		if (getView() != null)
		{
			refreshPage();
		}
	}
}
