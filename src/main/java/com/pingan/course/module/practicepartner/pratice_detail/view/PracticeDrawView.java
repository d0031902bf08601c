/*
 * Shows a single sketch, given as a JSON string, inside loading, error and content containers in a
 * FrameLayout. The host switches between the states with showLoading, showError and showContent,
 * and calls drawData once the JSON is available. Tapping the error area switches to loading and
 * calls OptionListener.onRetry so the host can fetch again. The view stays in the loading state
 * until the host calls showContent or showError.
 */
package com.pingan.course.module.practicepartner.pratice_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.draw.SketchpadLayout;

public class PracticeDrawView extends FrameLayout {
    private FrameLayout contentContainer;
    private FrameLayout errorContainer;
    private FrameLayout loadingContainer;
    private SketchpadLayout drawLayout;
    private OptionListener optionListener;

    public PracticeDrawView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflates with attachToRoot false and then adds the result, so the inflated layout is the
        // single child and holds every view looked up below.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.zn_item_practice_draw_detail, this, false);
        addView(inflate);
        this.loadingContainer = (FrameLayout) inflate.findViewById(R.id.container_loading);
        this.errorContainer = (FrameLayout) inflate.findViewById(R.id.container_error);
        this.contentContainer = (FrameLayout) inflate.findViewById(R.id.container_content);
        this.drawLayout = (SketchpadLayout) inflate.findViewById(R.id.view_draw);
        // showLoading runs before the callback, so the tap gives visible feedback even when no
        // listener is set.
        this.errorContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                PracticeDrawView.this.showLoading();
                if (PracticeDrawView.this.optionListener != null) {
                    PracticeDrawView.this.optionListener.onRetry();
                }
            }
        });
    }

    /**
     * showContent, showError and showLoading each leave exactly one of the three containers
     * visible.
     */
    public final void showContent() {
        this.contentContainer.setVisibility(View.VISIBLE);
        this.loadingContainer.setVisibility(View.GONE);
        this.errorContainer.setVisibility(View.GONE);
    }

    public final void showError() {
        this.contentContainer.setVisibility(View.GONE);
        this.loadingContainer.setVisibility(View.GONE);
        this.errorContainer.setVisibility(View.VISIBLE);
    }

    public final void showLoading() {
        this.contentContainer.setVisibility(View.GONE);
        this.loadingContainer.setVisibility(View.VISIBLE);
        this.errorContainer.setVisibility(View.GONE);
    }

    /**
     * Loads the JSON into the sketchpad without changing which container is visible. Call
     * showContent to reveal the drawing.
     */
    public final void drawData(String str) {
        this.drawLayout.loadSketch(str);
    }

    public void setOnOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    public PracticeDrawView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    /**
     * onRetry is called only from a tap on the error area, after the view has switched to loading.
     */
    public static interface OptionListener {
        void onRetry();
    }

    public PracticeDrawView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews();
    }
}
