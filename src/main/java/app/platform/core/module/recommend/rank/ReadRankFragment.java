/*
 * Gives CourseRankFragment the read-count ranking request. Everything else about the tab, from
 * paging to refreshing, is done by the parent.
 */
package app.platform.core.module.recommend.rank;

import app.net.api.ApiRequests;
import app.net.http.RequestTask;
import app.net.http.ResponseCallback;

/** The tab of the course ranking screen that ranks courses by read count (/search/searchMorestReadNum). */
public class ReadRankFragment extends CourseRankFragment {

    @Override
    public RequestTask loadRank(int page, int size, ResponseCallback callback) {
        return ApiRequests.searchMoreReadNum(page, size, callback);
    }
}
