package app.lib.core.modules.usercenter.fragment;

/** The tasks that earn points; no request serves this tab, so its list stays empty. */
public class IntegralTaskFragment extends UserListFragment<Object> {
}
