/*
 * Loads all point rules in one unpaged request and shows each rule's name over the points it
 * gives.
 */
package app.lib.core.modules.usercenter.fragment;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.IntegralRuleVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/** The tasks that earn points: each rule with the points it gives; the request has no pages. */
public class IntegralTaskFragment extends UserListFragment<IntegralRuleVo> {

    @Override
    public boolean request(int page, int size, JsonResponseCallback callback) {
        // Page 2 onward is refused, so a load more ends at once and turns load more off.
        if (page > 1) {
            return false;
        }
        ApiRequests.getIntegralRules(callback);
        return true;
    }

    @Override
    public Class<IntegralRuleVo[]> itemType() {
        return IntegralRuleVo[].class;
    }

    @Override
    public String titleOf(IntegralRuleVo item) {
        return item.getRuleName();
    }

    @Override
    public String subtitleOf(IntegralRuleVo item) {
        // The + is always added, whatever the value.
        return "+" + item.getIntegral();
    }
}
