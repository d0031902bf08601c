package app.lib.core.modules.usercenter.fragment;

/** The lives the user has collected; no request serves this tab, so its list stays empty. */
public class LiveCollectionFragment extends UserListFragment<Object> {
}
