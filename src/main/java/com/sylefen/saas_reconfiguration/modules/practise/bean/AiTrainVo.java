/*
 * Serializable list item for one AI practice, holding its id, name, a picture address, an avatar
 * address with a gender code, and a list of ranking entries.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;
import java.util.List;

/**
 * AI陪练列表项, ranking 为排名前几的用户
 */
public class AiTrainVo implements Serializable {

    private long id;
    private String name;
    private String imageUrl;
    private String avatarUrl;
    private int gender;
    /**
     * The setter stores whatever list it gets by reference without copying, so later changes the
     * caller makes to that list show through here; it is null until set.
     */
    private List<AiResultStatisticsVo> ranking;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public List<AiResultStatisticsVo> getRanking() {
        return ranking;
    }

    public void setRanking(List<AiResultStatisticsVo> ranking) {
        this.ranking = ranking;
    }
}
