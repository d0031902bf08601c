/*
 * Describes an assessment by id, name, description and open type as a serializable bean with no
 * logic; AssessResultVo repeats these same fields alongside a user's result.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * Description: 测评Vo
 */
public class AssessVo implements Serializable {

    private long assessId;	//	测评id
    private String description;	//	测评描述
    private String name;		//	测评名称
    /**
     * The open type is a bare int with no named values here, so its codes come from whoever fills
     * the bean.
     */
    private int openType; //	测评公开类型

    public long getAssessId() {
        return assessId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getOpenType() {
        return openType;
    }

    public void setAssessId(long assessId) {
        this.assessId = assessId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }
}
