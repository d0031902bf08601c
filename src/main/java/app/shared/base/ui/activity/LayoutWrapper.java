/*
 * Interpolates only the height and writes it into the animated view's own params object.
 */
package app.shared.base.ui.activity;

import android.animation.TypeEvaluator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a view's "layoutParams" property: each step gives the view's own params a height
 * between the start and end params' heights.
 */
public class LayoutWrapper implements TypeEvaluator<ViewGroup.LayoutParams> {

    private final View view;

    public LayoutWrapper(View view) {
        this.view = view;
    }

    @Override
    public ViewGroup.LayoutParams evaluate(float fraction, ViewGroup.LayoutParams startValue, ViewGroup.LayoutParams endValue) {
        // The same params object is changed and returned on every step. Its other fields keep the
        // view's values, not those of startValue or endValue.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Linear step: start 100, end 400 and fraction 0.5 give 100 + 300 × 0.5 = 250. The int
        // cast truncates any fraction.
        params.height = (int) (startValue.height + (endValue.height - startValue.height) * fraction);
        return params;
    }
}
