/*
 * PagerAdapter over a fixed list of ready-made views. Each page is the view at its position, added
 * to the pager on instantiate and removed on destroy, and the view itself serves as the page key.
 * A null list is treated as empty.
 */
package com.pingan.course.module.practicepartner.activity.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views = null;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views == null ? new ArrayList<View>() : views;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = views.get(position);
        // Clears focus first when the view being removed holds it.
        if (view == container.findFocus()) {
            container.clearChildFocus(view);
        }
        container.removeView(view);
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
