/*
 * Read-only bean holding a name and an icon URL; it has no setters, so its fields are filled by
 * whatever parses it.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import java.io.Serializable;

/**
 * One entry of a content plate's material column, as the plate lists and the block list parse it.
 * The material adapters that show it add the fields they read.
 */
public class MaterialColumnVo implements Serializable {
    private String name;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
