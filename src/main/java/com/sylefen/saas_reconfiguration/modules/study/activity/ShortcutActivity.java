/*
 * Builds a shortcut screen from a module config JSON string: a recently used grid of up to five
 * entries and a grid of every entry. Recent entries follow the order of SearchHistory codes, each
 * matched to the first config item with the same item code. ShortcutHelper fills both a view list
 * for each grid's adapter and a map per grid, and red-point and badge events from EventBus refresh
 * shortcut visibility through those maps. The activity registers with EventBus in initWidget and
 * unregisters in onDestroy.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.config.SearchHistory;
import app.config.ShortcutHelper;
import app.event.BadgeEvent;
import app.event.RedPointEvent;
import app.notice.redpoint.RedPointManager;
import app.prefs.ModulePrefs;
import app.common.core.module.entrance.adapter.EntranceGridAdapter;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import app.util.AppUtils;
import app.util.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 快捷栏入口.
 *
 */
public class ShortcutActivity extends BaseActivity2 {
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mLayoutRecently)
    public View recentLayout;
    @BindView(id = R.id.mGvRecently)
    public GridView recentGrid;
    @BindView(id = R.id.mGvAll)
    public GridView allGrid;

    @Override
    public void setRootView() {
        setLayout(R.layout.shortcut_activity);
    }
    /**
     * Filled by ShortcutHelper alongside the recent grid's views; stays empty when no history code
     * matches a config item.
     */
    public Map<String, View> recentViews;


    /**
     * 启动显示Activity.
     * @param activity    上下文对象
     */
    public static void launch(Context activity) {
        // Convenience launcher; the passed context starts the activity.
        Intent intent = new Intent(activity, ShortcutActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Filled by ShortcutHelper for every config item; used with recentViews when red-point or
     * badge events arrive.
     */
    public Map<String, View> allViews;

    @Override
    public void initWidget() {
        super.initWidget();
        // Registration happens before the early return below, and onDestroy unregisters, so even
        // an activity that closes at once stays balanced.
        EventBus.getDefault().register(this);

        // The title comes from module prefs, with the string resource used when the pref has no
        // value.
        String title = ModulePrefs.getModuleString("V4M109",
                getString(R.string.shortcut_activity_001));
        headerView.initWithTitle(
                title,
                new TitleBar2.HeaderListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }
                }
                );

        // Without the stored config there is nothing to show, so the screen toasts and closes.
        String dataStr = ModulePrefs.getModuleString("V4M021", "");
        if(TextUtils.isEmpty(dataStr)){
            showToast(getString(R.string.shortcut_activity_002));
            finish();
            return;
        }
        // 所有快捷入口
        List<View> views = new ArrayList<View>();
        this.recentViews = new HashMap<String, View>();
        List<View> allViews1 = new ArrayList<View>();
        this.allViews = new HashMap<String, View>();
        List<AppModulePageItemConfigVo> itemVos=JsonUtils.parseJsonArray(dataStr,AppModulePageItemConfigVo[].class);
        // 最近访问的
        List<AppModulePageItemConfigVo> recentVos = new ArrayList<AppModulePageItemConfigVo>();
        // History order decides recent order; each code takes the first config item with an equal
        // code, and codes with no match are skipped: history [A, X, B] with no X in the config
        // gives [A, B].
        LinkedList<String> modules = SearchHistory.getSearchHistory();
        if (modules != null) {
            for (String itemCode : modules) {
                for (AppModulePageItemConfigVo itemVo : itemVos) {
                    if (AppUtils.equalsSafe(itemCode, itemVo.getItemCode())) {
                        recentVos.add(itemVo);
                        break;
                    }
                }
            }
        }
        // 显示最近访问的
        if (!recentVos.isEmpty()) {
            // 只显示最近的5个
            List<AppModulePageItemConfigVo> recentFiveVos = recentVos;
            // Keeps only the first five matches: e.g. eight matches show the first five in history
            // order.
            if (recentVos.size() > 5) {
                recentFiveVos = recentVos.subList(0, 5);
            }
            recentLayout.setVisibility(View.VISIBLE);
            // Fills views and recentViews for the recent grid only.
            ShortcutHelper.buildShortcutViews(this, recentFiveVos, views,recentViews); // 构建views
            EntranceGridAdapter recentAdapter = new EntranceGridAdapter(views);
            recentGrid.setAdapter(recentAdapter); // 显示views
        }
        // 显示所有的
        List<AppModulePageItemConfigVo> allVos = itemVos;
        // All config items are shown in config order, whether or not they are also in the recent
        // grid.
        ShortcutHelper.buildShortcutViews(this, allVos, allViews1, allViews); // 构建views
        EntranceGridAdapter allAdapter = new EntranceGridAdapter(allViews1);
        allGrid.setAdapter(allAdapter); // 显示views
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 红点变化时更新快捷入口
     */
    public void onEventMainThread(RedPointEvent notice) {
        // Only events carrying item codes refresh the shortcuts; null events or empty code
        // collections are ignored.
        if (null != notice) {
            if (!AppUtils.isEmptyCollection(notice.getItemCodes())) {
                RedPointManager.updateShortcutVisibility(allViews);
                RedPointManager.updateShortcutVisibility(recentViews);
            }
        }
    }
    /**
     * 角标变化时更新快捷入口
     */
    public void onEventMainThread(BadgeEvent badgeEvent) {
        if (null != badgeEvent) {
            // Only badge events of type 1 refresh the shortcuts; other types are ignored.
            if (badgeEvent.getType() == 1) {
                RedPointManager.updateShortcutVisibility(allViews);
                RedPointManager.updateShortcutVisibility(recentViews);
            }
        }
    }
}
