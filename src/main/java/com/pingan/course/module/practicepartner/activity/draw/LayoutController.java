/*
 * Gives StepManager and the sketch loader one view to read the drawing's size from, add scaled
 * text boxes to and end loading on.
 */
package com.pingan.course.module.practicepartner.activity.draw;

public interface LayoutController
{
    void addText(String paramString, float paramFloat1, float paramFloat2);

    void finishLoading();

    int getLayoutHeight();

    int getLayoutWidth();

    StepManager getStepManager();
}
