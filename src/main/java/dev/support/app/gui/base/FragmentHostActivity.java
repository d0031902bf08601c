package dev.support.app.gui.base;

import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

/**
 * Activity that hosts support fragments and ends the requests bound to its lifecycle; the app's
 * BaseActivity builds on it.
 */
public class FragmentHostActivity extends RxFragmentActivity {
}
