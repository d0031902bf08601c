/*
 * Builds one row per scorer. The second line shows the score and comment, or only the comment when
 * the grade is hidden.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.fragment;

import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ScoreUserInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Users who scored a submission, each with the score given (unless hidden) and the comment.
 */
public class ScoredListFragment extends UserListFragment {

    @Override
    public List<UserRow> pickUsers(AppsInfoVo info) {
        List<UserRow> result = new ArrayList<>();
        if (info.getScoreUserList() != null) {
            for (ScoreUserInfoVo user : info.getScoreUserList()) {
                // Example: score 90 with content "Good" gives "90  Good", with two spaces. With no
                // content it gives "90". When isHideGrade is 1 only the content is used, and a
                // null content hides the line.
                String content = user.getIsHideGrade() == 1 ? user.getContent()
                        : user.getScore() + (user.getContent() == null ? "" : "  " + user.getContent());
                result.add(new UserRow(user.getAvatar(), user.getSex(), user.getRealName(), content));
            }
        }
        return result;
    }
}
