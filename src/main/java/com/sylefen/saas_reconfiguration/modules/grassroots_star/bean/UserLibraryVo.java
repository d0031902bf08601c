/*
 * Read-only record used by both list rows and the detail page; only getters are declared, and
 * being Serializable it can travel in an Intent extra or a Bundle.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;

import java.io.Serializable;

/**
 * One grassroots resource as the library lists and its detail page return it: what was uploaded,
 * who shared it and when, and whether it is shared (isShare 1) or still private to its author.
 */
public class UserLibraryVo implements Serializable {
    private long libraryId;
    private String title;
    private String minDescription;
    private String description;
    private User user;
    /**
     * Numeric timestamp kept as received; no conversion happens here.
     */
    private long createDate;
    /**
     * An int rather than a boolean, so compare it against 1; an unset value reads as 0.
     */
    private int isShare;

    public long getLibraryId() {
        return libraryId;
    }

    public String getTitle() {
        return title;
    }

    public String getMinDescription() {
        return minDescription;
    }

    public String getDescription() {
        return description;
    }

    public User getUser() {
        return user;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getIsShare() {
        return isShare;
    }
}
