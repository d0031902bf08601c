/*
 * Holds one form element as parsed from JSON. The form activity builds a field view from it and
 * uploads it back after editing. The activity reads type to choose the view: "1" text, "2" text
 * area, "3" date, "4" select, "8" attachment. Any other value is not shown. It also reads
 * readonly, where only "0" allows editing, required, where only "1" makes validation require a
 * value, and id, the key under which the element's view is stored. The flags are kept as strings,
 * so the activity compares them by exact text.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape.
 * Changing the fields changes that value and breaks reading previously serialized instances.
 */
public class FormElementsBean implements Serializable {
	private String				defaultValue;
	private String				id;
	private ArrayList<String>	items;
	private String				label;
	private String				level;
	private ArrayList<?>		optionalObjectList;
	private String				orderNo;
	private String				readonly;
	private String				remarks;
	private String				required;
	private String				searchable;
	private ArrayList<String>	selectedItems;
	private String				type;		// 类型
	public String getDefaultValue() {
		return defaultValue;
	}
	public String getId() {
		return id;
	}
	public ArrayList<String> getItems() {
		return items;
	}
	public String getLabel() {
		return label;
	}
	public String getLevel() {
		return level;
	}
	public ArrayList<?> getOptionalObjectList() {
		return optionalObjectList;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getReadonly() {
		return readonly;
	}
	public String getRemarks() {
		return remarks;
	}
	public String getRequired() {
		return required;
	}
	public String getSearchable() {
		return searchable;
	}
	public ArrayList<String> getSelectedItems() {
		return selectedItems;
	}
	public String getType() {
		return type;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setItems(ArrayList<String> items) {
		this.items = items;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setOptionalObjectList(ArrayList<?> optionalObjectList) {
		this.optionalObjectList = optionalObjectList;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setReadonly(String readonly) {
		this.readonly = readonly;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setRequired(String required) {
		this.required = required;
	}
	public void setSearchable(String searchable) {
		this.searchable = searchable;
	}
	public void setSelectedItems(ArrayList<String> selectedItems) {
		this.selectedItems = selectedItems;
	}
	public void setType(String type) {
		this.type = type;
	}
}
