/*
 * A result record that pairs an examine type and a score with a cost time kept as text.
 */
package com.iflytek.aitrs.sdk.request.bean;

import java.io.Serializable;

public class ProcessBean implements Serializable {


    /**
     * examineType : 1
     * score : 12
     * costTime : 3
     */

    public int examineType;
    public int score;
    public String costTime;
}
