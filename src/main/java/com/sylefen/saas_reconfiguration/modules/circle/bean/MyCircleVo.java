/*
 * Serializable record of one circle with its name, type, publish type, icon, counts and nested
 * Category. Only groupId, name and publishType can be set from Java; the other fields are
 * read-only.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;

/**
 * A circle the user belongs to, as the circle tabs and the post composers carry it. groupId "0"
 * stands for all circles.
 */
public class MyCircleVo implements Serializable {

    private String groupId;
    private String name;
    private String groupType;
    private String publishType;
    private String iconURL;
    /**
     * Plain int counts, 0 when never filled.
     */
    private int membersCount;
    private int subjectsCount;
    /**
     * Nothing here creates it, so it stays null unless it is filled from outside the setters.
     */
    private Category category;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public String getIconURL() {
        return iconURL;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public int getSubjectsCount() {
        return subjectsCount;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * The category a new topic in this circle is filed under.
     */
    public static class Category implements Serializable {

        /**
         * The id is a String and has no setter.
         */
        private String id;

        public String getId() {
            return id;
        }
    }
}
