/*
 * Holds a course's classification at three levels, class, parent and competency, each with its id
 * and state, with names for the two lower levels. The getters are read-only and there are no
 * setters.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

/**
 * The competency a course is filed under: class, parent and competency, each with its id, name
 * and state (1 = open).
 */
public class CompetencyVo implements Serializable {

	/**
	 * A fixed version id keeps older serialized forms readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String classId;
	/**
	 * The states are bare ints; the class comment gives 1 as open.
	 */
	private int classState;
	private String parentId;
	private String parentName;
	private int parentState;
	private String competencyId;
	private String competencyName;
	private int competencyState;

	public String getClassId() {
		return classId;
	}

	public int getClassState() {
		return classState;
	}

	public String getParentId() {
		return parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public int getParentState() {
		return parentState;
	}

	public String getCompetencyId() {
		return competencyId;
	}

	public String getCompetencyName() {
		return competencyName;
	}

	public int getCompetencyState() {
		return competencyState;
	}
}
