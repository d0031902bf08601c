/*
 * Mutable pair of a sort label and an int sort-type code. It can be filled through the
 * two-argument constructor, or through the no-argument constructor followed by setters.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

public class CourseSortItem {
    /**
     * 排序项目名字
     */
    private String sortName;

    /**
     * 排序方式
     */
    private int sortType;

    /**
     * Leaves sortName null and sortType 0 until the setters run.
     */
    public CourseSortItem() {

    }

    public String getSortName() {
        return sortName;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Takes the type first and the name second. Swapped arguments are caught at compile time
     * because the two types differ.
     */
    public CourseSortItem(int sortType, String sortName) {
        this.sortType = sortType;
        this.sortName = sortName;
    }
}
