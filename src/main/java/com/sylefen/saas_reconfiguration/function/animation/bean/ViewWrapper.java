/*
 * Gives a view's layout-param width and height as getter and setter pairs, so code can change size
 * through plain property accessors. Each setter calls requestLayout so the new size takes effect.
 */
package com.sylefen.saas_reconfiguration.function.animation.bean;

import android.view.View;

public class ViewWrapper{

    private View view;

    public ViewWrapper(View view){
        this.view = view;
    }

    /**
     * Returns the layout-param value, not the measured size, so it can be MATCH_PARENT or
     * WRAP_CONTENT rather than pixels.
     */
    public int getHeight(){
        return view.getLayoutParams().height;
    }

    public int getWidth(){
        return view.getLayoutParams().width;
    }

    public void setHeight(int height){
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    public void setWidth(int width){
        view.getLayoutParams().width = width;
        view.requestLayout();
    }
}
