/*
 * Checks that TabPagerAdapter, given a FragmentManager and a list of BaseFragment pages, builds
 * each page's view with its BindView fields bound. It also checks that onLazyLoad runs once per
 * page, and only when that page is first shown. The ViewPager is built in code and the main looper
 * is idled, so fragment transactions have finished before views and counters are read.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabPagerAdapterTest {

    public static class PageFragment extends BaseFragment {
        @BindView(id = R.id.mTvTestActivity)
        public TextView text;
        public int lazyLoads;

        @Override
        public int getLayoutId() {
            return R.layout.test_activity;
        }

        @Override
        public void onLazyLoad() {
            lazyLoads++;
        }
    }

    @Test
    public void eachPageBindsItsViewsAndLoadsOnceWhenFirstShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The fragment manager places pages in the container by id, so the pager needs one before
        // the adapter is set.
        pager.setId(R.id.mViewPager);
        activity.setContentView(pager);
        PageFragment first = new PageFragment();
        PageFragment second = new PageFragment();
        List<PageFragment> pages = Arrays.asList(first, second);
        pager.setAdapter(new TabPagerAdapter(activity.getSupportFragmentManager(), pages));
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(first.getView().findViewById(R.id.mTvTestActivity), first.text);
        assertEquals(1, first.lazyLoads);
        // ViewPager's default offscreen limit of one may already have created the second page, so
        // a count of 0 shows loading waits for the page to be shown, not created.
        assertEquals(0, second.lazyLoads);

        // Flipping between the pages shows each one more than once, yet each must still count a
        // single load.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, first.lazyLoads);
        assertEquals(1, second.lazyLoads);
    }
}
