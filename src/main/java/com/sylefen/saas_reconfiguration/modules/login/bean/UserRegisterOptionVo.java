/*
 * Read-only id and name pair; the id is a long, so an unset value reads as 0.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;

/**
 * 注册时可选的一项（学历、部门或岗位）：id 与名称。
 */
public class UserRegisterOptionVo implements Serializable {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
