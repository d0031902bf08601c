/*
 * Maps a PPT page record to the ppt_record table, with each column renamed through @Column to a
 * leading-underscore name (_id, _uid, _url, _page). The id is an auto-increment long primary key.
 * The three-argument constructor fills every field except that key.
 */
package com.sylefen.saas_reconfiguration.modules.course.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * PPT 页码记录
 */
@Table("ppt_record")
public class PPTRecord {

    // 数据库主键（自增长）
    @Column("_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long                  id;

    @Column("_uid")
    private String                uid;

    @Column("_url")
    private String                url;

    @Column("_page")
    private int                   page;

    public PPTRecord() {

    }

    /**
     * Leaves id at 0 for the auto-increment primary key. For example, new PPTRecord("u1", "a.ppt",
     * 3) stores page 3 under _page.
     */
    public PPTRecord(String uid, String url, int page) {
        this.uid = uid;
        this.url = url;
        this.page = page;
    }

    public long getId() {
        return id;
    }

    public int getPage() {
        return page;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
