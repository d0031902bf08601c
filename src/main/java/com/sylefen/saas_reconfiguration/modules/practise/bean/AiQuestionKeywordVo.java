/*
 * Serializable pair of indexes marking where one keyword sits inside a text.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;

/**
 * 关键字: 文本中一个关键字的起止下标（结束下标含在内）
 */
public class AiQuestionKeywordVo implements Serializable {

    private int startIndex;
    /**
     * Because the end is inclusive, the length is endIndex - startIndex + 1, so a keyword from 2
     * to 4 covers three characters.
     */
    private int endIndex;

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
