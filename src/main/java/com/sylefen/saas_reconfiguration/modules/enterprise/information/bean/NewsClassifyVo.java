/*
 * Pairs a classification id with its name as a plain bean; until the setters run, the id is 0 and
 * the name is null.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.information.bean;

public class NewsClassifyVo
{
    private long classifyId;
    private String name;

    public long getClassifyId()
    {
        return classifyId;
    }

    public String getName()
    {
        return name;
    }

    public void setClassifyId(long classifyId)
    {
        this.classifyId = classifyId;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
