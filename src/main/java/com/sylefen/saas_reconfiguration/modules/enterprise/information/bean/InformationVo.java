/*
 * Plain bean filled from the server's news list, holding only what a list row needs.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.information.bean;

/**
 * One news item as the server lists it: title, classification, publish time and the link that
 * opens it.
 */
public class InformationVo {

    private String title;
    private String classifyName;
    /**
     * Publish time kept as a raw long and left unformatted here.
     */
    private long publishTime;
    /**
     * The link is kept as text; opening it is left to the code that shows the item.
     */
    private String contentLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getContentLink() {
        return contentLink;
    }

    public void setContentLink(String contentLink) {
        this.contentLink = contentLink;
    }
}
