/*
 * Builds the reader tab's rows from one of the two reader lists that the submission already
 * carries.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.fragment;

import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ReadUserInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Readers of a submission: type 1 those who read it, type 0 those who have not.
 */
public class ReadUserFragment extends UserListFragment {

    @Override
    public List<UserRow> pickUsers(AppsInfoVo info) {
        List<UserRow> result = new ArrayList<>();
        // Type 1 picks the read list; any other value, 0 included, picks the unread list.
        List<ReadUserInfoVo> users = type == 1 ? info.getReadUserList() : info.getUnReadUserList();
        // A missing list gives an empty result, so the tab shows its empty text.
        if (users != null) {
            for (ReadUserInfoVo user : users) {
                result.add(new UserRow(user.getAvatar(), user.getSex(), user.getRealName(), null));
            }
        }
        return result;
    }
}
