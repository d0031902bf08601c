/*
 * Drives a ViewPager through its own PagerAdapter over the views list. setViews replaces the
 * pages, rebuilds one dot per page and returns to page 0, and every page change, by swipe or
 * auto-play, selects the matching dot. startAutoPlay posts the next runnable, which advances one
 * page and reposts itself while playing is true; stopAutoPlay clears the flag and removes the
 * pending post. The static cachedBanners is shared by all instances and is only stored here.
 */
package app.core.main.widget.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a ViewPager into an image carousel: one page per view, one indicator dot per page (the
 * current one selected), and auto-play that moves to the next page every few seconds.
 */
public class BannerCarousel {

    public static final long INTERVAL_MS = 3000L;

    /** The banners shown last, kept for the screens that read them back. */
    public static List<?> cachedBanners = new ArrayList<>();

    public static void prepareData(List<?> banners) {
        cachedBanners = banners;
    }

    public static void cacheBanners(List<?> banners) {
        cachedBanners = banners;
    }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final List<View> views = new ArrayList<>();
    private boolean playing;

    /**
     * Wraps around with modulo: with 4 pages, from index 3 it goes to (3 + 1) % 4 = 0. Both checks
     * stop the chain: an empty list would mean a modulo by zero, and playing false ends the chain
     * even if a post was already queued.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!playing || views.isEmpty()) {
                return;
            }
            pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size(), true);
            pager.postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerCarousel(ViewPager pager, LinearLayout indicator) {
        this.pager = pager;
        this.indicator = indicator;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are the views themselves, since instantiateItem returns the view it added.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View v = views.get(position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
            // so a new views list is shown instead of stale pages.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setViews(List<View> pages) {
        views.clear();
        views.addAll(pages);
        pager.getAdapter().notifyDataSetChanged();
        indicator.removeAllViews();
        // Dot size is 6 dp in pixels: on a density 3 screen that is 18 px, with 9 px margins on
        // each side.
        int size = (int) (6 * pager.getResources().getDisplayMetrics().density);
        for (int i = 0; i < views.size(); i++) {
            View dot = new View(pager.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dot.setBackgroundResource(R.drawable.indicator_dot);
            indicator.addView(dot, lp);
        }
        pager.setCurrentItem(0, false);
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setSelected(i == position);
        }
    }

    public void startAutoPlay() {
        // Stopping first removes any queued post, so calling start twice never runs two chains at
        // double speed.
        stopAutoPlay();
        playing = true;
        pager.postDelayed(next, INTERVAL_MS);
    }

    public void stopAutoPlay() {
        playing = false;
        pager.removeCallbacks(next);
    }
}
