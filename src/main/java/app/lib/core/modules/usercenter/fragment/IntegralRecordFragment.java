/*
 * Pages through the points ledger and shows each entry's event name over its description and
 * signed score.
 */
package app.lib.core.modules.usercenter.fragment;

import com.sylefen.saas_reconfiguration.modules.usercenter.bean.IntegralAccountingItemVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;

/** The user's points ledger: each event with its description and the points it gave or took. */
public class IntegralRecordFragment extends UserListFragment<IntegralAccountingItemVo> {

    @Override
    public boolean request(int page, int size, JsonResponseCallback callback) {
        ApiRequests.getMyIntegralAccountingDetail(page, size, callback);
        return true;
    }

    @Override
    public Class<IntegralAccountingItemVo[]> itemType() {
        return IntegralAccountingItemVo[].class;
    }

    @Override
    public String titleOf(IntegralAccountingItemVo item) {
        return item.getEventName();
    }

    @Override
    public String subtitleOf(IntegralAccountingItemVo item) {
        // Only a score above zero gets a + added; zero gets no sign, and a negative score shows
        // whatever formatDecimal writes. A description "Sign in" with score 5 reads "Sign in · +"
        // followed by formatDecimal's text for 5.
        return item.getEventDesc() + " · " + (item.getEventScore() > 0 ? "+" : "") + AppUtils.formatDecimal(item.getEventScore());
    }
}
