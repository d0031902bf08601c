/*
 * Lists the user's games in a ListView backed by the shared games list. initView wires that list
 * to an adapter and a click handler, then starts the first load. loadGames refills the list in
 * place and notifies the adapter, so the adapter must exist before any response arrives. Errors
 * only show the server's message as a toast. A tapped row passes its game's id to GameMapActivity.
 */
package app.main.core.module.game.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameInfoVo;

import java.util.ArrayList;
import java.util.List;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.JsonUtils;

/**
 * The user's games: name and passed quests; a tap opens the game's map.
 */
public class GameListFragment extends BaseFragment {

    public ListView listView;
    /**
     * Final and shared with the adapter: it is refilled in place, never replaced, so the adapter
     * keeps reading the same list.
     */
    public final List<GameInfoVo> games = new ArrayList<>();
    public BaseListAdapter2<GameInfoVo> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.game_list_fragment;
    }

    @Override
    public void initView() {
        listView = findView(R.id.mListView);
        adapter = new BaseListAdapter2<GameInfoVo>(context, games, R.layout.game_map_activity_item) {
            @Override
            public void convert(ViewHolder holder, GameInfoVo game, int position) {
                holder.setText(R.id.mTvItem, game.getName());
                holder.setText(R.id.mTvState, game.getPassCount() + "/" + game.getQuestCount());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes games directly, which holds because no header rows are added to
                // this ListView here.
                GameMapActivity.start(context, games.get(position).getGameId());
            }
        });
        loadGames();
    }

    public void loadGames() {
        ApiRequests.getGameList("", new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String msg) {
                games.clear();
                // Clearing before adding drops the rows of an earlier load, so repeated calls
                // never duplicate games.
                games.addAll(JsonUtils.parseJsonArray(data, GameInfoVo[].class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /** The list's header shows no right button, so there is nothing to do here. */
    public void onHeaderRightClick() {
    }
}
