/*
 * Reduces ViewPager's page callbacks to onPageChanged, flagging whether a drag was under way;
 * onPageScrollStateChanged sets and clears the flag that onPageSelected then reads.
 */
package app.main.core.common.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * A page change listener that only reports the newly selected page, and whether the user dragged
 * to it (false when it was set from code).
 */
public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener {

    private boolean dragging;

    public abstract void onPageChanged(int selectedIndex, boolean fromUser);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        onPageChanged(position, dragging);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            // SETTLING changes nothing, so a page reached by a fling after a drag still counts as
            // the user's.
            dragging = false;
        }
    }
}
