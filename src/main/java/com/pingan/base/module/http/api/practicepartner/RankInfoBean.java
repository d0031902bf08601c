/*
 * Plain Serializable ranking row with no serialVersionUID, so any field change alters the computed
 * id and breaks reading older serialized copies.
 */
package com.pingan.base.module.http.api.practicepartner;

import java.io.Serializable;

/**
 * One row of a practice ranking as the server sends it.
 */
public class RankInfoBean implements Serializable {
    public int rank;
    public String userId;
    public String userNickName;
    public String headImgUrl;
    public String quesBankRecordId;
    public int score;
    public int likeCount;
    public boolean liked;
}
