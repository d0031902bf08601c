/*
 * A plain carrier whose fields are public and can be changed after posting; getRedPoints and
 * getRedPointList return the same list, the constructor's argument itself rather than a copy, and
 * null if null was passed.
 */
package app.event;

import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import java.util.List;

/**
 * Posted when the unread markers change, so that badge counts shown elsewhere refresh. The type
 * tells what happened (callers post 1 after markers are added or read, 2 after they are cleared).
 */
public class BadgeEvent {

    public int              type;
    public List<RedPointVo> redPoints;

    public BadgeEvent(int type, List<RedPointVo> redPoints) {
        this.type = type;
        this.redPoints = redPoints;
    }

    public int getType() {
        return type;
    }

    public List<RedPointVo> getRedPoints() {
        return redPoints;
    }

    public List<RedPointVo> getRedPointList() {
        return redPoints;
    }
}
