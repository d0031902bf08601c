/*
 * A ViewPager whose pages shrink, fade and tilt as they move away from the center. Each newly
 * added page starts with the side look: scale 0.8, alpha 0.3, rotation 7 degrees. The nested
 * PageTransformer, when set on a pager, maps each page's position to these values, so the centered
 * page shows full size, opaque and upright.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerTransform extends ViewPager {
    public ViewPagerTransform(Context context) {
        this(context, null);
    }

    public ViewPagerTransform(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps two pages on each side of the current one attached, so nearby tilted pages stay
        // visible.
        setOffscreenPageLimit(2);
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // New children start in the right-side look until the transformer updates them.
                child.setScaleY(0.8F);
                child.setAlpha(0.3f);
                child.setRotation(7f);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    public static final class PageTransformer implements ViewPager.PageTransformer {

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @SuppressLint("NewApi")
        public void transformPage(View view, float position) {
            // Positions beyond -1 or 1 are clamped to the fixed side look.
            if (position < -1) {
                view.setScaleY(0.8F);
                view.setAlpha(0.3F);
                view.setRotation(-7f);
            } else if (position <= 0) {
                // Linear blend toward the center: position -0.5 gives scale 0.9, alpha 0.65 and
                // rotation -3.5 degrees.
                float scale = 0.8F + (1 - Math.abs(position)) * 0.19999999F;
                float alpha = 0.3f + (1 - Math.abs(position)) * 0.7f;
                float roatation = -7f + (1 - Math.abs(position)) * 7f;
                view.setScaleY(scale);
                view.setAlpha(alpha);
                view.setRotation(roatation);
            } else if (position <= 1) {
                float scale = 0.8F + (1 - Math.abs(position)) * 0.19999999F;
                float alpha = 0.3f + (1 - Math.abs(position)) * 0.7f;
                // Mirrors the left side: position 0.5 gives rotation 3.5 degrees, reaching 7 at
                // position 1.
                float roatation = 7f + (1 - Math.abs(position)) * (-7f);
                view.setScaleY(scale);
                view.setAlpha(alpha);
                view.setRotation(roatation);
            } else {
                view.setScaleY(0.8F);
                view.setAlpha(0.3F);
                view.setRotation(7f);
            }
        }
    }
}
