/*
 * Holds the answer's three top-level fields, each with a getter and setter. The licence itself
 * sits in the nested DataBean, which is static so it can be created without an outer instance.
 */
package com.pingan.ai.auth.entity;

/**
 * The licence server's answer: a code ("0" when granted), a message and the licence data.
 */
public class PaAuthResponse {
    /**
     * A string, so the grant check compares text, not a number.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String appId;
        private String result;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        /** The encrypted licence, six '|'-separated fields. */
        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
