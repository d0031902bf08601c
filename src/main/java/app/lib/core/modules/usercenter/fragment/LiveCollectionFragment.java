/*
 * Fills in UserListFragment for collected questions: pages are fetched with the tab's search key,
 * and each row shows the title over the content.
 */
package app.lib.core.modules.usercenter.fragment;

import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;

/** The questions the user has collected (tab code D); a row opens its question. */
public class LiveCollectionFragment extends UserListFragment<DiscussSubject2MiniVo> {

    @Override
    public boolean request(int page, int size, JsonResponseCallback callback) {
        // search is the base field and stays empty unless the search screen sets it; returning
        // true makes fetch wait for this callback.
        ApiRequests.getMyFavoritedQuestions(page, size, search, callback);
        return true;
    }

    @Override
    public Class<DiscussSubject2MiniVo[]> itemType() {
        return DiscussSubject2MiniVo[].class;
    }

    @Override
    public String titleOf(DiscussSubject2MiniVo item) {
        return item.getTitle();
    }

    @Override
    public String subtitleOf(DiscussSubject2MiniVo item) {
        return item.getContent();
    }

    @Override
    public void open(DiscussSubject2MiniVo item) {
        // The subject id opens the question's screen, so a tap leads straight to the collected
        // question.
        CircleQuestionInfoActivity.start(context, item.getSubjectId());
    }
}
