/*
 * Read-only record for one ranked sharer; only getters are declared, so every field gets its value
 * from whatever builds the object, and an unset count reads as 0.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;

import java.io.Serializable;

/**
 * A grassroots star: the user, with how many resources they shared, the likes those got and the
 * coins they were given.
 */
public class UserLibraryCelebrityVo implements Serializable {
    private User user;
    private long shareCount;
    private long appraiseCount;
    /**
     * Held as text, unlike the two long counts, so callers must parse it before doing arithmetic.
     */
    private String coinCount;

    public User getUser() {
        return user;
    }

    public long getShareCount() {
        return shareCount;
    }

    public long getAppraiseCount() {
        return appraiseCount;
    }

    public String getCoinCount() {
        return coinCount;
    }
}
