/*
 * The platform small rating bar style and indicator mode are fixed in the constructor, so every
 * instance ignores touch and setStar only changes the shown value.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Read-only star rating of a card's level.
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
