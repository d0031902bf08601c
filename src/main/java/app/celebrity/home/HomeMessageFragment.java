/*
 * Fills a ViewPager with one NoticeCenterFragment for each 'A' in the "V4M103" module string. When
 * that string is empty, no list or adapter is created and the pager stays empty. The light status
 * bar is turned off on load and each time the fragment becomes visible.
 */
package app.celebrity.home;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;

import app.prefs.ModulePrefs;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
import com.sylefen.saas_reconfiguration.modules.base.TabPagerAdapter;
import notice.center.NoticeCenterFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeMessageFragment extends BaseFragment {
    public ViewPager pager;
    public List<BaseFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.home_message_fragment;
    }

    @Override
    public void initView() {
        pager = (ViewPager) findView(R.id.mViewPager);

    }

    @Override
    public void loadData() {
        AppUtils.setActivityLightStatusBar(getActivity(), false);
        loadFragments();
    }

    public final void loadFragments() {
        String typeConfig = ModulePrefs.getModuleString("V4M103", "");
        if (TextUtils.isEmpty(typeConfig))
            return;

        fragments = new ArrayList<>();

        // Characters other than 'A' add nothing, so "AXA" gives two notice pages.
        for (int i = 0; i < typeConfig.length(); i++) {
            if ('A' == typeConfig.charAt(i)) {
                fragments.add(new NoticeCenterFragment());
            }
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(adapter);
        // The offscreen limit equals the page count, so no page is destroyed while the user
        // swipes.
        pager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        if (visible) {
            AppUtils.setActivityLightStatusBar(getActivity(), false);
        }
    }
}
