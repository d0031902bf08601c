/*
 * Feeds a ViewPager from a list of fragments given up front. getItem returns the stored instance
 * at that index, so the pager never creates fragments itself.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, one page each. The page shown gets the user-visible hint,
 * which drives the lazy load and visibility hooks of {@link BaseFragment}.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public List<? extends Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // In this mode the off-screen pages still reach onResume, so BaseFragment's hint check is
        // what keeps them from loading early.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
