/*
 * Shows one game's quests as a numbered list, each marked locked, passed or open, loaded from the
 * server by gameId. start and launch put gameId, questId and taskItemId in the intent, and
 * initData reads them back. onCreate builds the header, the adapter and the row clicks, then calls
 * loadDetail. Each successful load refills the shared quest list and, when questId is set, opens
 * that quest once and clears questId. The event handler sets questId and reloads, so both entry
 * paths use the same open-once step, and both rows and auto-opens go through openQuest.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameDetailVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import app.holder.ViewHolder;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.JsonUtils;
import study.game.dialog.GameDetailDialog;

/**
 * A game's map: its quests in order, each opening its quest detail. Started with a quest id, the
 * map opens that quest once loaded; an "openQuest" signal for this game does the same.
 */
public class GameMapActivity extends BaseActivity2 {

    public static void start(Context context, String gameId) {
        // An empty questId means nothing opens after the load, because loadDetail skips the open
        // step when TextUtils.isEmpty is true.
        start(context, gameId, "", "");
    }

    public static void start(Context context, String gameId, String questId, String taskItemId) {
        Intent intent = new Intent(context, GameMapActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("questId", questId);
        intent.putExtra("taskItemId", taskItemId);
        context.startActivity(intent);
    }

    /** From a task item: the game, the quest and the task item. */
    public static void launch(Context context, String gameId, String questId, String taskItemId) {
        // Builds the same intent as start; the task item id is later handed to every
        // GameDetailDialog this map opens.
        start(context, gameId, questId, taskItemId);
    }

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvProgress)
    public TextView progressText;
    @BindView(id = R.id.mListView)
    public ListView listView;

    public String gameId;
    public String questId;
    public String taskItemId;
    public GameDetailVo detail;
    /**
     * This one list instance is passed to the adapter; loadDetail clears and refills it in place,
     * and final keeps the instance fixed.
     */
    public final List<GameItemVo> quests = new ArrayList<>();
    public BaseListAdapter2<GameItemVo> adapter;

    @Override
    public void initContentView() {
        setContentLayout(R.layout.game_map_activity);
    }

    @Override
    public void initData() {
        gameId = getIntent().getStringExtra("gameId");
        questId = getIntent().getStringExtra("questId");
        taskItemId = getIntent().getStringExtra("taskItemId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setup(getString(R.string.game_map_activity_001), new TitleBar2.HeaderListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        adapter = new BaseListAdapter2<GameItemVo>(this, quests, R.layout.game_map_activity_item) {
            @Override
            public void convert(ViewHolder holder, GameItemVo item, int position) {
                // Numbering is 1-based: the quest at position 0 shows as "1. " followed by its
                // name.
                holder.setText(R.id.mTvItem, (position + 1) + ". " + item.getQuestName());
                // The lock test runs first, so a locked quest shows the locked text even when
                // isQuestPass is true; only unlocked quests choose between the passed and open
                // texts.
                holder.setText(R.id.mTvState, getString(isLocked(item) ? R.string.game_map_activity_003
                        : item.isQuestPass() ? R.string.game_map_activity_004 : R.string.game_map_activity_005));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same quests list the adapter draws, so the tapped row and
                // the opened quest match.
                openQuest(quests.get(position));
            }
        });
        // Both callbacks of loadDetail dismiss this indicator, but later reloads from signals
        // never show it again.
        showLoading();
        loadDetail();
    }

    public final void loadDetail() {
        ApiRequests.getFormattedResource(gameId, new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String msg) {
                dismissLoading();
                detail = JsonUtils.parseJson(data, GameDetailVo.class);
                // The list is cleared before the null check, so a null detail or a missing round
                // list leaves an empty map, while the title and progress keep their earlier
                // values.
                quests.clear();
                if (detail != null && detail.getRoundLs() != null) {
                    quests.addAll(detail.getRoundLs());
                    header.setTitle(detail.getName());
                    // The passed count fills the first format argument and the total the second;
                    // for example 3 passed of 10 gives the string built from 3 and 10.
                    progressText.setText(getString(R.string.game_map_activity_002, detail.getPassQuestedNum(), detail.getQuestedNum()));
                }
                adapter.notifyDataSetChanged();
                // The quest asked for at start opens once, when the map first has it.
                if (!TextUtils.isEmpty(questId)) {
                    GameItemVo quest = findQuest(questId);
                    // Cleared before opening, and even when no quest matches, so a later reload
                    // such as one from questFinished does not open the quest again.
                    questId = null;
                    if (quest != null) {
                        openQuest(quest);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the list keeps its previous contents and questId stays set, so the
                // requested quest opens after the next successful load.
                dismissLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Linear scan in list order that returns the first quest whose id matches, or null when the
     * list is empty or holds no match.
     */
    public GameItemVo findQuest(String id) {
        for (GameItemVo quest : quests) {
            if (AppUtils.equalsSafe(id, quest.getQuestId())) {
                return quest;
            }
        }
        return null;
    }

    public static boolean isLocked(GameItemVo quest) {
        // Only the exact string "lock" counts as locked; any other value, including null, is
        // treated as unlocked.
        return "lock".equals(quest.getLockFlag());
    }

    /**
     * Shared by row taps, the start-up quest and the openQuest signal, so the lock check applies
     * to all three.
     */
    public void openQuest(GameItemVo quest) {
        if (isLocked(quest)) {
            showToast(getString(R.string.game_map_activity_003));
            return;
        }
        // taskItemId is the empty string when the map was opened through the two-argument start.
        GameDetailDialog dialog = new GameDetailDialog(this, quest, taskItemId);
        // from a task item, leaving the quest or starting it leaves the map too
        dialog.setCancelListener(new GameDetailDialog.CancelListener() {
            @Override
            public void onCancel() {
                // This listener is attached for every quest opened here, so cancelling the dialog
                // always closes the map as well.
                finish();
            }
        });
        dialog.show();
    }

    /** "openQuest" for this game reloads the map and opens that quest; "questFinished" reloads it. */
    public void onEventMainThread(EventPoster.Signal signal) {
        // A signal needs at least two values, and its first must match this game's id; anything
        // else is ignored, for example a one-value "openQuest" signal.
        if (signal.values.length < 2 || !AppUtils.equalsSafe(gameId, signal.values[0])) {
            return;
        }
        if ("openQuest".equals(signal.name)) {
            // The second value is cast to String, and the reload then opens that quest through the
            // same step as a start-up questId.
            questId = (String) signal.values[1];
            loadDetail();
        } else if ("questFinished".equals(signal.name)) {
            // Reloading refreshes the pass states and the progress line after a quest ends,
            // without opening anything unless questId is still pending.
            loadDetail();
        }
    }
}
