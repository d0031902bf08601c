/*
 * Fills the shared list page from queryCelebrity. Instead of the base libraryId check, a tap on
 * any row opens StudentInfoActivity, passing the row's JSON converted to a UserLibraryCelebrityVo
 * under the "user" extra.
 */
package app.client.core.ui.grassroots.fragment;

import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.StudentInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryCelebrityVo;

import org.json.JSONObject;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;

/**
 * 草根明星（标签 C）：机构的明星学员，点击打开学员资料详情。
 */
public class ArticleListFragment extends GrassrootsListFragment {

    @Override
    public void request(JsonResponseCallback callback) {
        ApiRequests.queryCelebrity(callback);
    }

    @Override
    public void onItemClick(JSONObject item) {
        Intent intent = new Intent(context, StudentInfoActivity.class);
        // The stored JSONObject is turned back into text and parsed into the bean.
        intent.putExtra("user", JsonUtils.parseJson(item.toString(), UserLibraryCelebrityVo.class));
        startActivity(intent);
    }
}
