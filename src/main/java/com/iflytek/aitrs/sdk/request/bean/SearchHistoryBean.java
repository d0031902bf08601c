/*
 * One search history entry: its content, channel, search time and how many times it was searched.
 */
package com.iflytek.aitrs.sdk.request.bean;

public class SearchHistoryBean {


    /**
     * id : 1
     * useIid : 1
     * channel : 0
     * content : 防新型冠状病毒
     * searchCount : 1
     */

    public String id;
    public String useIid;
    public int channel;
    public String content;
    public String searchTime;
    public int searchCount;
}
