/*
 * Holds one stage of a task: its id, its title and the list of detail items in it, as a plain bean
 * with getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

import java.util.List;

public class TaskStageVo
{
    private long                  id;
    private String                title;
    private List<TaskDetailItemVo> itemList;

    public long getId()
    {
        return id;
    }

    public List<TaskDetailItemVo> getItemList()
    {
        return itemList;
    }

    public String getTitle()
    {
        return title;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setItemList(List<TaskDetailItemVo> itemList)
    {
        this.itemList = itemList;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Sets only id and title, so itemList stays null until setItemList is called.
     */
    public TaskStageVo(long id, String title)
    {
        super();
        this.id = id;
        this.title = title;
    }

    public TaskStageVo()
    {
        super();
    }
}
