/*
 * Holds one item as a serializable bean: an id, a title, a double score and an int selected flag,
 * each with a plain getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class  FieldItemVo implements Serializable {
    private long id;
    private String itemTitle;
    /**
     * score is a double, so a value such as 2.5 is kept exactly, but summing many decimal scores
     * can pick up binary rounding error.
     */
    private double score;
    private int selected;

    public long getId() {
        return id;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public double getScore() {
        return score;
    }

    public int getSelected() {
        return selected;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
