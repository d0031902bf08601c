/*
 * Builds the rows for the copy-recipient tab. It marks which copy recipients appear among the
 * readers, then keeps those whose read state matches the tab's type.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.fragment;

import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ReadUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Copy recipients of a submission: type 1 those who read it, type 0 those who have not.
 */
public class CopyUserFragment extends UserListFragment {

    @Override
    public List<UserRow> pickUsers(AppsInfoVo info) {
        // Gathering reader ids into a set makes each membership test constant time, instead of
        // rescanning the reader list for every recipient.
        Set<Long> readIds = new HashSet<>();
        if (info.getReadUserList() != null) {
            for (ReadUserInfoVo user : info.getReadUserList()) {
                readIds.add(user.getId());
            }
        }
        List<UserRow> result = new ArrayList<>();
        if (info.getCcList() != null) {
            for (UserInfoVo user : info.getCcList()) {
                // Example: ccList {A, B, C} with readers {B}. Type 1 keeps B; type 0 keeps A and
                // C. Any type other than 1 behaves like 0.
                if (readIds.contains(user.getId()) == (type == 1)) {
                    // A null content hides the row's second line.
                    result.add(new UserRow(user.getAvatar(), user.getSex(), user.getRealName(), null));
                }
            }
        }
        return result;
    }
}
