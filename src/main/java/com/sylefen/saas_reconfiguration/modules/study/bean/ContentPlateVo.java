/*
 * Mutable holder for one content plate: an id, a type code, a name, a style code, an item count
 * and three lists of differently typed entries. Nothing here decides which list is filled for a
 * given type or style, or keeps the count in step with the lists. Unlike CourseItemBean, it does
 * not implement Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.MaterialColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

public class ContentPlateVo {

	private long plateId;
	private int type;
	private String name;
	private int style;
	/**
	 * Set on its own through setItemCount, so it can differ from courseLs.size() or the other list
	 * sizes.
	 */
	private int itemCount;
	/**
	 * The three lists default to null. A reader should check whichever list matches the plate
	 * before iterating over it.
	 */
	private List<CourseItemBean> courseLs;
	private List<NewTopicalVo> topicalLs;
	private List<MaterialColumnVo> materialColumnLs;

	public List<CourseItemBean> getCourseLs() {
		return courseLs;
	}

	public int getItemCount() {
		return itemCount;
	}

	public List<MaterialColumnVo> getMaterialColumnLs() {
		return materialColumnLs;
	}

	public String getName() {
		return name;
	}

	public long getPlateId() {
		return plateId;
	}

	public int getStyle() {
		return style;
	}

	public List<NewTopicalVo> getTopicalLs() {
		return topicalLs;
	}

	public int getType() {
		return type;
	}

	public void setCourseLs(List<CourseItemBean> courseLs) {
		this.courseLs = courseLs;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public void setMaterialColumnLs(List<MaterialColumnVo> materialColumnLs) {
		this.materialColumnLs = materialColumnLs;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlateId(long plateId) {
		this.plateId = plateId;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setTopicalLs(List<NewTopicalVo> topicalLs) {
		this.topicalLs = topicalLs;
	}

	public void setType(int type) {
		this.type = type;
	}
}
