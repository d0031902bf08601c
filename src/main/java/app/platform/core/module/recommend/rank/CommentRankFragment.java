/*
 * Plugs the comment-count ranking request into CourseRankFragment. Paging, refresh, empty view and
 * row taps all come from the parent class unchanged.
 */
package app.platform.core.module.recommend.rank;

import app.net.api.ApiRequests;
import app.net.http.RequestTask;
import app.net.http.ResponseCallback;

/** The tab of the course ranking screen that ranks courses by comment count (/search/searchMorestCommentNum). */
public class CommentRankFragment extends CourseRankFragment {

    @Override
    public RequestTask loadRank(int page, int size, ResponseCallback callback) {
        return ApiRequests.searchMoreCommentNum(page, size, callback);
    }
}
