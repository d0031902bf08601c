package app.lib.core.modules.usercenter.fragment;

/** The points rewards the user was given; no request serves this tab, so its list stays empty. */
public class IntegralRewardFragment extends UserListFragment<Object> {
}
