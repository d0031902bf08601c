/*
 * Builds one row per entry of the unscored list, with no second line, because content is null.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.fragment;

import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ScoreUserInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Users asked to score a submission who have not scored it yet.
 */
public class UnscoredListFragment extends UserListFragment {

    @Override
    public List<UserRow> pickUsers(AppsInfoVo info) {
        // A null unscored list gives an empty result and so the empty text.
        List<UserRow> result = new ArrayList<>();
        if (info.getUnScoreUserList() != null) {
            for (ScoreUserInfoVo user : info.getUnScoreUserList()) {
                result.add(new UserRow(user.getAvatar(), user.getSex(), user.getRealName(), null));
            }
        }
        return result;
    }
}
