package app.common.core.module.extra.fragment;

import app.main.core.module.game.fragment.GameListFragment;

/**
 * The activities page's games tab, shown when the company's activity shortcut has its game flag
 * (module switch V4M019, DISPLAY_GAME_FLAG): the user's games, as the game list shows them.
 */
public class ActivitiesExtraFragment extends GameListFragment {
}
