package app.lib.core.modules.usercenter.fragment;

/** The videos the user has collected; no request serves this tab, so its list stays empty. */
public class VideoCollectionFragment extends UserListFragment<Object> {
}
