/*
 * No-op SVGA playback callback whose methods all have empty bodies, for callers that must supply a
 * listener but need no reaction.
 */
package com.pingan.course.module.practicepartner.practicelaunch;

public class EmptyStepListener implements com.opensource.svgaplayer.SVGACallback {
    @Override
    public void onFinished() {

    }

    public void onPause() {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }
}
