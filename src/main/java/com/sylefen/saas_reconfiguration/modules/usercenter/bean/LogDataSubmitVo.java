/*
 * Mutable holder grouping a log file with its type and the start and end of its time range.
 * Callers fill it through the setters and read it back through the getters.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.File;

/**
 * 待上传的日志文件, with the time range and type sent along with it
 */
public class LogDataSubmitVo {

    private String type;
    /**
     * The range ends are plain longs with no unit fixed here. Nothing in this class orders them or
     * requires start to come before end.
     */
    private long startTime;
    private long endTime;
    private File file;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
