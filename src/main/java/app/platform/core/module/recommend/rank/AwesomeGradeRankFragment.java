/*
 * Reuses CourseRankFragment's ranking screen and swaps only the data source: loadRank passes page,
 * size and callback straight to ApiRequests.searchMoreStars and returns its task.
 */
package app.platform.core.module.recommend.rank;

import app.net.api.ApiRequests;
import app.net.http.RequestTask;
import app.net.http.ResponseCallback;

/**
 * The tab of the course ranking screen that ranks courses by rating (/search/searchMorestStar), in
 * place of the likes tab under the company's V4M012 "M" evaluation setting.
 */
public class AwesomeGradeRankFragment extends CourseRankFragment {

    @Override
    public RequestTask loadRank(int page, int size, ResponseCallback callback) {
        return ApiRequests.searchMoreStars(page, size, callback);
    }
}
