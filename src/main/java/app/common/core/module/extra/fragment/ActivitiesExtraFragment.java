package app.common.core.module.extra.fragment;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;

/**
 * 活动页的附加标签（模块开关 V4M019 打开时显示），本身不加载内容。
 */
public class ActivitiesExtraFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.activities_extra_fragment;
    }
}
