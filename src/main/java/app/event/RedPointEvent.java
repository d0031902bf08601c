/*
 * Every getter returns the same field, the very list passed to the constructor, so any of them may
 * be used; the field is public, so a subscriber that replaces it changes it for every later reader
 * of this event.
 */
package app.event;

import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import java.util.List;

/**
 * Posted with the red points just added, so that screens showing them can mark the new items.
 */
public class RedPointEvent {

    public List<RedPointVo> redPoints;

    public RedPointEvent(List<RedPointVo> redPoints) {
        this.redPoints = redPoints;
    }

    public List<RedPointVo> getRedPoints() {
        return redPoints;
    }

    public List<RedPointVo> getRedPointList() {
        return redPoints;
    }

    public List<RedPointVo> getList() {
        return redPoints;
    }

    public List<RedPointVo> getItems() {
        return redPoints;
    }

    public List<RedPointVo> getItemCodes() {
        return redPoints;
    }
}
