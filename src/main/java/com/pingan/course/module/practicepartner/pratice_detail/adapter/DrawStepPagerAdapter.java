/*
 * Supplies a ViewPager with one PracticeUserResultFragment per draw step, created by the
 * FragmentPagerAdapter base as pages are needed. The step list passed to the constructor is kept
 * by reference, and positions map directly to list indexes.
 */
package com.pingan.course.module.practicepartner.pratice_detail.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pingan.course.module.practicepartner.pratice_detail.PracticeUserResultFragment;
import com.pingan.course.module.practicepartner.pratice_detail.entity.PracticeUserDrawStepEntity;

import java.util.List;

public final class DrawStepPagerAdapter extends FragmentPagerAdapter {
    private List<PracticeUserDrawStepEntity> steps;

    public DrawStepPagerAdapter(FragmentManager fragmentManager, List<PracticeUserDrawStepEntity> list) {
        super(fragmentManager);
        this.steps = list;
    }

    @Override
    public final int getCount() {
        List<PracticeUserDrawStepEntity> list = this.steps;
        // A null or empty list gives zero pages, so the pager shows nothing instead of failing on
        // a null list.
        if (list == null || list.size() <= 0) {
            return 0;
        }
        return this.steps.size();
    }

    @Override // FragmentPagerAdapter
    public final Fragment getItem(int position) {
        // The pager only asks for positions below getCount(), so the list is non-null here.
        // Position 2 builds a fragment for the third step.
        return PracticeUserResultFragment.newInstance(this.steps.get(position));
    }
}
