/*
 * Shows a game list screen: a title bar over a container that hosts one GameListFragment. onCreate
 * sets a light status bar on newer systems and titles the bar from the launching intent or a
 * default string. It wires the bar's left button to close the screen and its right button to the
 * fragment. The fragment reference is shared between the header callback and fragment setup, so
 * the callback checks it for null.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.main.core.module.game.fragment.GameListFragment;
import app.util.AppUtils;
import com.sylefen.saas_reconfiguration.view.TitleBar2;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

/**
 * 游戏列表
 */
public class GameListActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    /**
     * Set in onCreate to either the restored fragment or a newly added one, and read by the
     * header's right-click callback.
     */
    public GameListFragment listFragment;

    @Override
    public void initContentView() {
        setContentLayout(R.layout.game_list_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(this, true);
        }
        // A missing extra gives null, and TextUtils.isEmpty treats both null and "" as empty, so
        // either case falls back to the default title.
        String title = getIntent().getStringExtra("title");
        header.setup(TextUtils.isEmpty(title) ? getString(R.string.game_list_activity_001) : title, new TitleBar2.HeaderListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The parent handler runs first, and the click is forwarded only when a fragment
                // reference exists.
                super.onRightClick();
                if (listFragment != null)
                    listFragment.onHeaderRightClick();
            }
        });
        // A recreated screen keeps its restored fragment instead of adding a second one.
        listFragment = (GameListFragment) getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
        if (listFragment == null) {
            listFragment = new GameListFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.mLayoutContainer, listFragment);
            ft.commit();
        }
    }

}
