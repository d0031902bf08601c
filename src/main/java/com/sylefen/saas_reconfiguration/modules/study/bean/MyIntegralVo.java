package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

/**
 * 我的学分
 */
public class MyIntegralVo implements Serializable {

    /**
     * The codes are not in numeric order: 1 succeeded, 2 counting, 3 no score. Keep the numbers
     * and not the declaration order when adding codes.
     */
    public static final int   TYPE_SUCCEED     = 1;  // 已出排名

    public static final int   TYPE_NO_SCORE    = 3;  // 无学分

    public static final int   TYPE_COUNTING    = 2;  // 统计中

    /**
     * rankChange is signed, so a negative value can express a drop in rank.
     */
    private int               type, rankNo, rankChange;

    /**
     * Totals are held as preformatted strings, not numbers.
     */
    private String            totalForAll, totalForLastDate;

    /**
     * @return 返回 type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type 对type进行赋值
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return 返回 rankNo
     */
    public int getRankNo() {
        return rankNo;
    }

    /**
     * @param rankNo 对rankNo进行赋值
     */
    public void setRankNo(int rankNo) {
        this.rankNo = rankNo;
    }

    /**
     * @return 返回 rankChange
     */
    public int getRankChange() {
        return rankChange;
    }

    /**
     * @param rankChange 对rankChange进行赋值
     */
    public void setRankChange(int rankChange) {
        this.rankChange = rankChange;
    }

    /**
     * @return 返回 totalForAll
     */
    public String getTotalForAll() {
        return totalForAll;
    }

    /**
     * @param totalForAll 对totalForAll进行赋值
     */
    public void setTotalForAll(String totalForAll) {
        this.totalForAll = totalForAll;
    }

    /**
     * @return 返回 totalForLastDate
     */
    public String getTotalForLastDate() {
        return totalForLastDate;
    }

    /**
     * @param totalForLastDate 对totalForLastDate进行赋值
     */
    public void setTotalForLastDate(String totalForLastDate) {
        this.totalForLastDate = totalForLastDate;
    }

}
