/*
 * Local table row for a library read that is to be reported later: which library, when it was
 * read, and whether it has been sent.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import com.lidroid.xutils.db.annotation.Table;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A library read whose report failed, kept to be sent later (send state 0: not sent yet).
 */
@Table(name = "offline_library")
public class OffLineLibrary {
    /**
     * Auto-increment key, assigned by the database when the row is inserted.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    private long libraryId;
    /**
     * Read time kept as a raw long.
     */
    private long readTime;
    /**
     * Only 0, meaning not yet sent, is described; this class assigns no other meaning to other
     * values.
     */
    private int sendState;

    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }
}
