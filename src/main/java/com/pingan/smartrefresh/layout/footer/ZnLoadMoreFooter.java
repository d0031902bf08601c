/*
 * Draws a load-more footer: a centered status line with, when enabled, two concentric 270-degree
 * arcs to the left of the text. The refresh layout drives it. onMoving turns the arcs in opposite
 * directions as the user drags, and onStateChanged swaps the text and, on Loading, starts a
 * back-and-forth animator that spins the arcs from where the drag left them. A no-more-data flag
 * set through setNoMoreData overrides this: it hides the arcs, keeps the no-more text and turns
 * state changes, start animations and finish into no-ops. Each text or angle change is painted on
 * the next dispatchDraw after invalidate.
 */
package com.pingan.smartrefresh.layout.footer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.pingan.course.module.practicepartner.R;
import com.pingan.smartrefresh.layout.api.RefreshFooter;
import com.pingan.smartrefresh.layout.api.RefreshLayout;
import com.pingan.smartrefresh.layout.constant.RefreshState;
import com.pingan.smartrefresh.layout.util.DensityUtil;
import com.pingan.smartrefresh.layout.internal.InternalAbstract;

public class ZnLoadMoreFooter extends InternalAbstract implements RefreshFooter {
    /**
     * Radius of the outer arc in pixels; it also decides how far left of the text the arcs' shared
     * center sits.
     */
    private float outerRadius;
    private float innerRadius;
    /**
     * Gap in pixels between the right edge of the outer arc and the left edge of the text.
     */
    private float arcMargin;
    private Paint arcPaint;
    private ValueAnimator loadingAnimator;
    //！内圆的角度
    private float arcAngle1;
    //！外圆的角度
    private float arcAngle2;

    /**
     * 加载速度
     */
    private int loadSpeedLevel;

    //！加载动画的总时长
    private int maxDuration;

    /**
     * Arc start angles captured when Loading begins, so the spin carries on from the drag position
     * instead of jumping.
     */
    private float baseAngle1, baseAngle2;
    /**
     * 文字
     */
    private Paint textPaint;
    /**
     * Also used to place the text baseline, not only as the paint's size.
     */
    private float textSize;
    private String text;

    /**
     * showArcs starts false, so no arcs are drawn until a state or setNoMoreData(false) turns them
     * on.
     */
    private boolean showArcs, noMoreData;

    public String pullingText = null;
    public String releaseText = null;
    public String loadingText = null;
    public String refreshingText = null;
    public String finishText = null;
    public String failedText = null;
    public String noMoreText = null;
    /**
     * Width of the text as measured in the last dispatchDraw; it positions the arcs in that same
     * pass.
     */
    private float textWidth;

    public ZnLoadMoreFooter(Context context) {
        this(context, null);
    }

    /**
     * Only stores the string, which appears at the next Loading or LoadReleased state.
     */
    public void setLoadingMoreStr(int rid) {
        loadingText = getContext().getString(rid);
    }

    /**
     * Appears the next time setNoMoreData switches the flag from false to true.
     */
    public void setNoMoreStr(int rid) {
        noMoreText = getContext().getString(rid);
    }

    /**
     * Each status change goes through here so the view is redrawn with the new text.
     */
    public void setText(String t) {
        text = t;
        invalidate();
    }

    public ZnLoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZnLoadMoreFooter(Context context, AttributeSet ats, int defStyle) {
        super(context, ats, defStyle);
        pullingText = context.getString(R.string.srl_footer_pulling);
        if (releaseText == null) {
            releaseText = context.getString(R.string.srl_footer_release);
        }
        if (loadingText == null) {
            loadingText = context.getString(R.string.common_footer_loading);
        }
        if (refreshingText == null) {
            refreshingText = context.getString(R.string.srl_footer_refreshing);
        }
        if (finishText == null) {
            finishText = context.getString(R.string.srl_footer_finish);
        }
        if (failedText == null) {
            failedText = context.getString(R.string.srl_footer_failed);
        }
        if (noMoreText == null) {
            noMoreText = context.getString(R.string.common_footer_nothing);
        }
        DensityUtil converter = new DensityUtil();
        // Each ZnFooter attribute has a default: radii 3 and 5 dp, margin 8 dp, stroke 1 dp, grey
        // colors, speed level 4, max duration 20000 ms and text size 10 dp.
        TypedArray ta = context.obtainStyledAttributes(ats, R.styleable.ZnFooter);
        innerRadius = ta.getLayoutDimension(R.styleable.ZnFooter_zn_arc_inner_radius, converter.dp2px(3));
        outerRadius = ta.getLayoutDimension(R.styleable.ZnFooter_zn_arc_out_radius, converter.dp2px(5));
        arcMargin = ta.getLayoutDimension(R.styleable.ZnFooter_zn_arc_margin, converter.dp2px(8));
        float arcWidth = ta.getLayoutDimension(R.styleable.ZnFooter_zn_arc_width, converter.dp2px(1));
        int arcColor = ta.getColor(R.styleable.ZnFooter_zn_arc_color, 0xff7f7f7f);
        int textColor = ta.getColor(R.styleable.ZnFooter_zn_text_color, 0xff7f7f7f);
        loadSpeedLevel = ta.getInt(R.styleable.ZnFooter_zn_load_speed_level, 4);
        maxDuration = ta.getInt(R.styleable.ZnFooter_zn_max_duration, 20000);
        textSize = ta.getDimensionPixelSize(R.styleable.ZnFooter_zn_text_size, converter
                .dp2px(10));
        ta.recycle();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(arcColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);

        // Starts with the pulling text and the arcs half a turn apart: the inner one at -90
        // degrees (top) and the outer one at 90 degrees (bottom).
        text = pullingText;
        arcAngle1 = -90;
        arcAngle2 = 90;
    }

    @Override
    public void dispatchDraw(Canvas c) {
        super.dispatchDraw(c);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Baseline at half height plus 3/8 of the text size, which roughly centers the glyphs; for
        // example, 30 px text in a 100 px tall view gives a baseline of 50 + 15 - 3.75 = 61.25.
        c.drawText(text, getWidth() / 2, getHeight() / 2 + textSize / 2 - textSize / 8, textPaint);
        textWidth = textPaint.measureText(text);
        if (showArcs) {
            // Example: view 1080 px wide, text 200 px, margin 24, outer radius 15 gives x = 540 -
            // 100 - 24 - 15 = 401, so the outer circle ends 24 px before the text.
            float x = getWidth() / 2 - textWidth / 2 - arcMargin - outerRadius;
            float y = getHeight() / 2;
            RectF rect = new RectF(x - innerRadius, y - innerRadius, x + innerRadius, y + innerRadius);
            RectF rect2 = new RectF(x - outerRadius, y - outerRadius, x + outerRadius, y + outerRadius);
            // Each arc covers 270 degrees, and its open quarter turns as the start angle changes.
            c.drawArc(rect, arcAngle1, 270, false, arcPaint);
            c.drawArc(rect2, arcAngle2, 270, false, arcPaint);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // end() jumps to the final value and fires onAnimationEnd, which resets the angles;
        // setting null makes the next Loading build a new animator.
        if (loadingAnimator != null) {
            loadingAnimator.end();
            loadingAnimator.cancel();
            loadingAnimator = null;
        }
    }

    @Override
    public final int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // With no more data, finishing leaves the text alone and returns 0 instead of the parent's
        // value.
        if (!noMoreData) {
            setText(success ? finishText : failedText);
            return super.onFinish(layout, success);
        } else {
            return 0;
        }
    }

    @Override
    public final void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        if (!noMoreData) {
            super.onStartAnimator(layout, height, extendHeight);
        }
    }

    /**
     * Uses end() rather than cancel() so the end listener puts the arcs back at -90 and 90.
     */
    private void stopAnimator() {
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.end();
        }
    }

    @Override
    public final boolean setNoMoreData(boolean noMoreData) {
        // Only a real change touches the text and arcs, and true is returned in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                setText(noMoreText);
                showArcs = false;
            } else {
                setText(pullingText);
                showArcs = true;
            }
        }
        return true;
    }

    @Override
    public final void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
        // Only finger drags turn the arcs; for example, percent 0.5 moves the inner arc from -90
        // to 0 and the outer from 90 to 0.
        if (isDragging) {
            arcAngle1 = -90 + percent * 180;
            arcAngle2 = 90 - percent * 180;
            invalidate();
        }
    }

    @Override
    public final void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // With no more data, every state is ignored so the no-more text and hidden arcs stay.
        if (!noMoreData) {
            switch (newState) {
                case None:
                    setText(pullingText);
                    showArcs = true;
                    stopAnimator();
                    break;
                // Leaves showArcs as it was and only resets the text.
                case PullUpToLoad:
                    setText(pullingText);
                    stopAnimator();
                    break;
                case Loading:
                    showArcs = true;
                    setText(loadingText);
                    // The animator is built once and reused; a reused one is cancelled before it
                    // starts again.
                    if (loadingAnimator == null) {
                        loadingAnimator = ValueAnimator.ofFloat(0.5f, -0.5f);
                        loadingAnimator.setDuration(maxDuration / 10);
                    } else {
                        loadingAnimator.cancel();
                    }
                    baseAngle1 = arcAngle1;
                    baseAngle2 = arcAngle2;
                    // Repeat count 10 with REVERSE gives 11 sweeps of maxDuration/10 each,
                    // swinging forward and back; with the defaults that is 11 × 2000 ms.
                    loadingAnimator.setRepeatCount(10);
                    loadingAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float v = (float) animation.getAnimatedValue();
                            // v runs from 0.5 to -0.5, so during one sweep each arc turns 360 ×
                            // loadSpeedLevel degrees, the two in opposite directions; level 4
                            // gives 1440 degrees per sweep.
                            arcAngle1 = baseAngle1 + v * 360 * loadSpeedLevel;
                            arcAngle2 = baseAngle2 - v * 360 * loadSpeedLevel;
                            invalidate();
                        }
                    });
                    loadingAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Whether the animator ends or is stopped, the arcs return to their
                            // resting angles.
                            arcAngle1 = -90;
                            arcAngle2 = 90;
                        }
                    });
                    loadingAnimator.start();
                    break;
                case ReleaseToLoad:
                    stopAnimator();
                    showArcs = true;
                    setText(releaseText);
                    break;
                // Shows the loading text with the arcs, but the spin only starts once the Loading
                // state arrives.
                case LoadReleased:
                    showArcs = true;
                    setText(loadingText);
                    break;
                // Stops any spin and shows the refreshing text, keeping showArcs as it was.
                case Refreshing:
                    stopAnimator();
                    setText(refreshingText);
                    break;
                default:
                    break;
            }
        }
    }
}
