/*
 * A plain Serializable holder for one attached file: its id, name, length, cover image, file type,
 * time and url. All fields are primitives or Strings, so Java serialization of the whole object
 * needs nothing more.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * A file attached to a form field; an id of 0 marks a file not yet on the server.
 */
public class AppsAttachmentFileVo implements Serializable {
    private long id;
    private String name;
    private long length;
    private String coverImg;
    private String fileType;
    private long time;
    private String url;

    /**
     * The accessors do no checking: setters store values as given, nulls included, and getters
     * return them unchanged.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
