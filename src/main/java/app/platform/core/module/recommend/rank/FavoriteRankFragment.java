package app.platform.core.module.recommend.rank;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;

/**
 * The tab of the course ranking screen that ranks courses by favourites. Its request in the first
 * commit (ApiRequests.loadGroupList, /search/searchMorestFavoriteNum) is called by nothing, and no
 * screen opens the ranking screen, so the tab shows its empty state.
 */
public class FavoriteRankFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.course_rank_fragment;
    }
}
