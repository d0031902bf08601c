package dialog.support.app.fragment.base;

import com.trello.rxlifecycle3.components.support.RxDialogFragment;

/**
 * Support dialog fragment that the app's title fragments build on, with the lifecycle that
 * bound requests end on; shown as a page when added to a container, as a dialog when shown.
 */
public class BaseDialogFragment extends RxDialogFragment {
}
