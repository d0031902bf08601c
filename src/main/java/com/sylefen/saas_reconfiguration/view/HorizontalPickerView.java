/*
 * Holds the state shared by horizontally scrolling pickers: a LinearLayout row that subclasses
 * fill, text sizes in scaled pixels, two colours and the selected index. The constructor runs
 * init, so the defaults exist before any subclass constructor body runs. The listener interface
 * routes every callback name down to one final handler.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Base of the horizontal tab pickers: a scrolling row (rootLayout) whose subclass adds the items,
 * with the text sizes and colours they use and the index of the selected one.
 */
public class HorizontalPickerView extends HorizontalScrollView {

    public LinearLayout           rootLayout;
    public float                  textSize;
    public float                  subTextSize;
    public float                  selectedTextSizeIncrease;
    public int                    normalColor;
    public int                    selectedColor;
    /** -1 while nothing is selected. */
    public int                    selectedIndex = -1;
    public OnCircleSelectListener onSelectListener;

    public HorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /** Sets the default sizes and colours; subclasses build their row after calling it. */
    public void init(AttributeSet attrs) {
        // This runs from the super constructor, so an override executes before the subclass's own
        // field initialisers, and any value it stores in a subclass field that has an initialiser
        // is then overwritten.
        textSize = sp(15);
        subTextSize = sp(11);
        selectedTextSizeIncrease = sp(2);
        normalColor = Color.parseColor("#666666");
        selectedColor = Color.parseColor("#111111");
    }

    /**
     * Converts scaled pixels to pixels using the display metrics, which include the user's font
     * scale; for example, 15 sp at density 2 and font scale 1 gives 30 px.
     */
    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setOnItemClickListener(OnCircleSelectListener listener) {
        onSelectListener = listener;
    }

    public int getCurrentCheckIndex() {
        return selectedIndex;
    }

    /** Told the index of the item picked; each method passes on to the other names callers use. */
    public interface OnCircleSelectListener {
        /**
         * Calls run down the chain onSelected, onItemSelected, onCircleSelected, onSelect,
         * onItemClick; an implementation overrides the one name it knows, so calls entering at or
         * above that name reach it and calls entering below it skip it.
         */
        default void onSelected(int index) {
            onItemSelected(index);
        }

        default void onItemSelected(int index) {
            onCircleSelected(index);
        }

        default void onCircleSelected(int index) {
            onSelect(index);
        }

        default void onSelect(int index) {
            onItemClick(index);
        }

        default void onItemClick(int index) {
        }
    }
}
