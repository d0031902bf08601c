/*
 * Loads the whole ranking in one unpaged request and shows each entry as its place and name over
 * its total score.
 */
package app.lib.core.modules.usercenter.fragment;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserRankingVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/** The points ranking: place, name and total score; the request has no pages. */
public class IntegralRankFragment extends UserListFragment<UserRankingVo> {

    @Override
    public boolean request(int page, int size, JsonResponseCallback callback) {
        // Later pages are refused, so fetch turns load more off and ends loading without sending a
        // second request.
        if (page > 1) {
            return false;
        }
        ApiRequests.getIntegralRanks(callback);
        return true;
    }

    @Override
    public Class<UserRankingVo[]> itemType() {
        return UserRankingVo[].class;
    }

    @Override
    public String titleOf(UserRankingVo item) {
        // A rank of 3, for example, gives "3. " followed by the name.
        return item.getRankNo() + ". " + item.getRealName();
    }

    @Override
    public String subtitleOf(UserRankingVo item) {
        return item.getTotalScore();
    }
}
