/*
 * Factory methods that build new, unstarted view animations. They cover plain fades, combined
 * fade-and-scale sets, slides measured in fractions of the view's own size, an endless blink, and
 * a pair of endless opposite rotations. Each call creates fresh objects. Only
 * startRotateAnimations starts anything itself. Its rotations and the blink repeat until
 * clearAnimation is called, which clearAnimations does for two views. None of these animations
 * sets fillAfter, so a view returns to its own properties when an animation ends and callers must
 * change visibility themselves.
 */
package app.anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Provides view animations
 */
public class ViewAnimations {
    /**
     * Fade out, scale down, slowly animation set
     *
     * @return the animation object {@link AnimationSet}
     */
    public static AnimationSet createFadeScaleOutAnimation() {
        // Passing true makes both children share the set's DecelerateInterpolator, so alpha and
        // scale ease together. The set's duration is also pushed down to its children.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator(2.0f));
        animationSet.setDuration(400);

        // Starts at 0.9 opacity rather than 1, so the view dims slightly as soon as the animation
        // begins.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.9f, 0);// 这里的数值根据需要进行修改
        alphaAnimation.setDuration(400);

        // Scales both axes from full size to zero about a pivot at the horizontal centre and 80%
        // down the view's height. The view therefore collapses toward a point near its bottom.
        ScaleAnimation fadeOut = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.8f);
        fadeOut.setDuration(400);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(fadeOut);
        return animationSet;
    }

    /**
     * Fade in, grow in, slowly animation set
     *
     * @return the animation object {@link AnimationSet}
     */
    public static AnimationSet createFadeScaleInAnimation() {
        // Reverse of createFadeScaleOutAnimation, with the same pivot and a stronger deceleration
        // factor of 2.7.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator(2.7f));
        animationSet.setDuration(400);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);// 这里的数值根据需要进行修改
        alphaAnimation.setDuration(400);

        ScaleAnimation fadeIn = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.8f);
        fadeIn.setDuration(400);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(fadeIn);
        return animationSet;
    }

    /**
     * Slide out from Y = 0 to Y = 1
     *
     *
     * @return the animation object {@link TranslateAnimation}
     */
    public static Animation createSlideOutDownAnimation() {
        // RELATIVE_TO_SELF values are fractions of the view's own size. Y runs from 0 to 1, so a
        // 300px-tall view moves 300px down over 300 ms.
        Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1);
        slideOut.setDuration(300);
        slideOut.setInterpolator(new DecelerateInterpolator(2));
        return slideOut;
    }

    /**
     * Slide in from Y = 1 to Y = 0
     *
     *
     * @return the animation object {@link TranslateAnimation}
     */
    public static Animation createSlideInUpAnimation() {
        // Starts one own height below the resting position and ends at it.
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(300);
        slideIn.setInterpolator(new DecelerateInterpolator(2));
        return slideIn;
    }

    /**
     * Fixed 300 ms with the default interpolator; fadeOut(long) builds the same effect with a
     * caller-chosen duration.
     */
    public static Animation createFadeOutAnimation() {
        Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(300);
        return fadeOutAnimation;
    }

    public static Animation createFadeInAnimation() {
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(300);
        return fadeInAnimation;
    }

    /**
     * Like createFadeScaleInAnimation, but runs 600 ms and pivots on the top edge (Y fraction 0),
     * so the view unfolds downward from its top centre.
     */
    public static AnimationSet createSlowFadeScaleInAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator(2.7f));
        animationSet.setDuration(600);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);// 这里的数值根据需要进行修改
        alphaAnimation.setDuration(600);

        ScaleAnimation fadeIn = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0f);
        fadeIn.setDuration(600);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(fadeIn);
        return animationSet;
    }

    /**
     * Shrinks to 10% size and 10% opacity about the view centre in 200 ms, with an accelerating
     * curve. createGrowAnimation starts from the same 10% scale, but its alpha starts at 0.
     */
    public static AnimationSet createShrinkAnimation() {
        AnimationSet shrinkAnimationSet = new AnimationSet(true);
        shrinkAnimationSet.setInterpolator(new AccelerateInterpolator(2.7f));
        shrinkAnimationSet.setDuration(200);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.1f);// 这里的数值根据需要进行修改
        alphaAnimation.setDuration(200);

        ScaleAnimation shrink = new ScaleAnimation(1, 0.1f, 1, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(200);
        shrinkAnimationSet.addAnimation(alphaAnimation);
        shrinkAnimationSet.addAnimation(shrink);
        return shrinkAnimationSet;
    }

    public static AnimationSet createGrowAnimation() {
        AnimationSet growAnimationSet = new AnimationSet(true);
        growAnimationSet.setInterpolator(new DecelerateInterpolator(2.7f));
        growAnimationSet.setDuration(400);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);// 这里的数值根据需要进行修改
        alphaAnimation.setDuration(400);

        ScaleAnimation grow = new ScaleAnimation(0.1f, 1, 0.1f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(400);
        growAnimationSet.addAnimation(alphaAnimation);
        growAnimationSet.addAnimation(grow);
        return growAnimationSet;
    }

    /**
     * Blink animation set
     *
     * @return the animation object {@link Animation}
     */
    public static Animation createBlinkAnimation() {
        // Alpha runs from 0 to 1 in 1000 ms and REVERSE plays it back, so one blink cycle takes 2
        // seconds and repeats until the animation is cleared.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(1000);
        return animation;
    }

    public static void startRotateAnimations(ImageView leftImageView, ImageView rightImageView) {
        // The left view turns counter-clockwise (negative degrees) and the right view turns
        // clockwise, each about its own centre, once every 3500 ms. The linear interpolator keeps
        // the speed constant, so repeats join without easing.
        RotateAnimation leftRaRotateAnimation = new RotateAnimation(0, -359,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        leftRaRotateAnimation.setInterpolator(new LinearInterpolator());
        leftRaRotateAnimation.setRepeatCount(Animation.INFINITE);
        leftRaRotateAnimation.setDuration(3500);
        leftImageView.startAnimation(leftRaRotateAnimation);
        RotateAnimation rightRaRotateAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rightRaRotateAnimation.setInterpolator(new LinearInterpolator());
        rightRaRotateAnimation.setRepeatCount(Animation.INFINITE);
        rightRaRotateAnimation.setDuration(3500);
        rightImageView.startAnimation(rightRaRotateAnimation);
    }

    /**
     * Both views must be non-null. Clearing stops the infinite rotations or blinks running on
     * them.
     */
    public static void clearAnimations(ImageView imageViews1, ImageView imageViews2) {
        imageViews1.clearAnimation();
        imageViews2.clearAnimation();
    }

    public static Animation fadeIn(long duration) {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation fadeOut(long duration) {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(duration);
        return animation;
    }

    /**
     * A full-screen side panel coming in from the right edge.
     */
    public static Animation slideInFull(long duration) {
        // X runs from one own width to the right back to 0, so the view enters from its right. A
        // view as wide as the screen starts fully off-screen.
        return slide(1, 0, 0, 0, duration);
    }

    public static Animation slideOutFull(long duration) {
        return slide(0, 1, 0, 0, duration);
    }

    /**
     * A bottom panel rising by its own height.
     */
    public static Animation slideInFromBottom(long duration) {
        // Y runs from one own height below back to 0.
        return slide(0, 0, 1, 0, duration);
    }

    public static Animation slideOutToBottom(long duration) {
        return slide(0, 0, 0, 1, duration);
    }

    /**
     * All four offsets are RELATIVE_TO_SELF, so 1 means one full width (X) or height (Y) of the
     * animated view, not of its parent.
     */
    private static Animation slide(float fromX, float toX, float fromY, float toY, long duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
