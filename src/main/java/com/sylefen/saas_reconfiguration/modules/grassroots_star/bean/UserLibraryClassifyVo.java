/*
 * Read-only pair of a string id and a display name, filled by whatever builds the object, since
 * only getters exist.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import java.io.Serializable;

/**
 * A label a shared material can be filed under, as the upload screen offers it.
 */
public class UserLibraryClassifyVo implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
