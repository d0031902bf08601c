/*
 * Event that carries a ClassGroupInfoVo; the class group fragment uses it to replace its header
 * data when the group ids match.
 */
package app.project.events;

import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupInfoVo;

/**
 * <p>Description: 更新班组信息 </p>
 */
public class GroupInfoEvent {
    private ClassGroupInfoVo info;

    public GroupInfoEvent(ClassGroupInfoVo info) {
        this.info = info;
    }

    public ClassGroupInfoVo getInfo() {
        return info;
    }
}
