/*
 * Plays a score reveal: the number rolls up from below with an overshoot, settles back, then a
 * celebration clip chosen by score band plays. When the clip ends the whole view fades out, hides
 * itself and calls the finish listener. The constructor starts decoding the four clips from
 * assets, and each callback fills its drawable field when that decode completes. showScore resets
 * the view, measures the roll distance, places the clip and starts the animator set. The roll-up
 * and roll-down animators are built once and reused across calls; only the AnimatorSet is new each
 * time.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.pingan.base.util.DimenUtils;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.practicelaunch.EmptyStepListener;
import com.pingan.course.module.practicepartner.practicelaunch.ViewAnimator;

import org.jetbrains.annotations.NotNull;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class ScoreAnimView extends FrameLayout {

    public interface OnFinishListener {
        void onFinish();
    }

    private TextView scoreText;
    /**
     * Public animators are built lazily and kept between calls; a new set is created per
     * showScore, and cancelling it hides the view.
     */
    public AnimatorSet animatorSet;
    public SVGAImageView svgaView;
    public ValueAnimator rollUpAnim;
    public ValueAnimator rollDownAnim;
    public ValueAnimator disappearAnim;

    /**
     * Each stays null until its decode callback runs; playSvga picks one of them by score.
     */
    private SVGADrawable sweatSvga;
    private SVGADrawable fightingSvga;
    private SVGADrawable lightSvga;
    private SVGADrawable lightLampSvga;

    /**
     * Pixel height of the score text, used as the unit for the roll translations.
     */
    private int rollDistance;
    private int score;

    private OnFinishListener onFinishListener;
    private ImageView crownView;

    public ScoreAnimView(@NonNull Context context) {
        this(context, null);
    }

    public ScoreAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout to this view, so the findViewById calls below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.zn_score_view_layout, this, true);
        scoreText = findViewById(R.id.num_tv);
        svgaView = findViewById(R.id.svga_iv);
        crownView = findViewById(R.id.crown_iv);

        // The text shadow is only applied on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scoreText.setShadowLayer(70f, 0f, 0f, Color.parseColor("#55000000"));
        }
        getSvgaExperienceKing();

        // Stays hidden until showScore makes it visible.
        setVisibility(View.GONE);
    }

    /**
     * Decode failures are ignored here, so the matching drawable field stays null.
     */
    public abstract static class SvgaLoadCallback implements SVGAParser.ParseCompletion {
        @Override
        public void onError() {
        }

        @Override
        public abstract void onComplete(@NotNull SVGAVideoEntity svga);
    }

    private void getSvgaExperienceKing() {
        SVGAParser svgaParser = new SVGAParser(getContext()); // 创建动画解析器实例
        svgaParser.decodeFromAssets("score_fighting.svga", new SvgaLoadCallback() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svga) {
                fightingSvga = new SVGADrawable(svga);
            }
        });

        svgaParser.decodeFromAssets("score_sweat.svga", new SvgaLoadCallback() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svga) {
                sweatSvga = new SVGADrawable(svga);
            }
        });

        svgaParser.decodeFromAssets("score_light.svga", new SvgaLoadCallback() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svga) {
                lightSvga = new SVGADrawable(svga);
            }
        });

        svgaParser.decodeFromAssets("score_light_lamppost.svga", new SvgaLoadCallback() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svga) {
                lightLampSvga = new SVGADrawable(svga);
            }
        });
    }

    /**
     * Placement by score: 75 gives right 20dp and bottom 23dp, 5 gives left 35dp and bottom 10dp,
     * 65 gives right 5dp and bottom 23dp, and 90 gives right 5dp and bottom 10dp.
     */
    private void adjustSvgaMargins(int score) {
        ViewGroup.MarginLayoutParams svgaLayoutParams = ((ViewGroup.MarginLayoutParams)svgaView.getLayoutParams());
        if (score > 69 && score < 80) {
            svgaLayoutParams.rightMargin = DimenUtils.dip2px(getContext(), 20f);
            svgaLayoutParams.leftMargin = 0;
        } else if (score < 10) {
            svgaLayoutParams.leftMargin = DimenUtils.dip2px(getContext(), 35f);
            svgaLayoutParams.rightMargin = 0;
        } else {
            svgaLayoutParams.leftMargin = 0;
            svgaLayoutParams.rightMargin = DimenUtils.dip2px(getContext(), 5f);
        }
        svgaLayoutParams.bottomMargin = score > 59 && score < 80 ? DimenUtils.dip2px(getContext(), 23f) : DimenUtils.dip2px(getContext(), 10f);
        svgaView.setLayoutParams(svgaLayoutParams);
    }

    /**
     * Alpha is reset to 1 because the disappear animation leaves this view at alpha 0 when it
     * finishes.
     */
    public final void showScore(int score, OnFinishListener listener) {
        crownView.setVisibility(View.GONE);
        this.score = score;
        onFinishListener = listener;
        setAlpha(1);
        scoreText.setAlpha(1);
        scoreText.setVisibility(VISIBLE);
        setVisibility(View.VISIBLE);

        scoreText.setText(String.valueOf(score));
        // The height is read right after the text is set; if the text has not been laid out yet,
        // its measured height is used instead.
        rollDistance = scoreText.getHeight();
        if (rollDistance == 0) {
            scoreText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rollDistance = scoreText.getMeasuredHeight();
        }

        // Margins are set before the roll starts so the clip, which starts with the roll-down,
        // appears in the right place.
        adjustSvgaMargins(score);
        startRollAnimation();
    }

    private void startRollAnimation() {
        // Cancelling the previous set triggers its cancel listener, which hides the view. That is
        // why the view is made visible again after the cancel, before the new set starts.
        if (null != animatorSet) {
            animatorSet.cancel();
            setVisibility(View.VISIBLE);
        }
        animatorSet = new AnimatorSet();
        if (rollUpAnim == null) {
            rollUpAnim = getRollUpAnim();
        }
        if (rollDownAnim == null) {
            rollDownAnim = getRollDownAnim();
        }
        // Roll-up runs first (200ms), then roll-down (150ms).
        animatorSet.play(rollUpAnim).before(rollDownAnim);
        // Cancelling the set also hides the crown, so a restart never leaves a crown from an
        // earlier score.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setVisibility(GONE);
                crownView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.start();
    }

    @NonNull
    private ValueAnimator getRollDownAnim() {
        // Settling bounce: with rollDistance 100 the text moves from -20px back to 0.
        ValueAnimator a = ValueAnimator.ofFloat(-0.2f, 0);
        a.setDuration(150)
        .addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
               setVisibility(GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The clip starts when the roll-down begins, about 200ms after the set starts.
                playSvga(ScoreAnimView.this);
            }
        });
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float s = (float) a.getAnimatedValue();
                scoreText.setTranslationY(rollDistance * s);
            }
        });
        a.setInterpolator(new AccelerateInterpolator());
        return a;
    }

    @NonNull
    private ValueAnimator getRollUpAnim() {
        // Starts one full text height below its rest position and overshoots upward: with
        // rollDistance 100 it goes from 100px to -20px.
        ValueAnimator a = ValueAnimator.ofFloat(1, -0.2f);
        a.setDuration(200).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                scoreText.setVisibility(VISIBLE);
                // The text starts slightly translucent; the update listener below raises it to
                // full alpha.
                scoreText.setAlpha(0.8f);
            }
        });

        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // While true, the first update whose value has dropped below 0.7 (the text has covered
            // 30% of the way up) raises alpha to 1 and clears the flag.
            private boolean firstFrame = true;

            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float s = (float) a.getAnimatedValue();
                if (firstFrame && s < 0.7f) {
                    scoreText.setAlpha(1f);
                    firstFrame = false;
                }
                scoreText.setTranslationY(rollDistance * s);
            }
        });
        a.setInterpolator(new DecelerateInterpolator());
        return a;
    }

    /**
     * Bands: below 60 sweat, 60 to 79 fighting, 80 to 94 light, 95 and above lamppost; for example
     * 85 plays the light clip once.
     */
    public static void playSvga(ScoreAnimView view) {
        view.svgaView.setLoops(1);
        view.svgaView.setImageDrawable(view.score < 60 ? view.sweatSvga :
            (view.score < 80 ? view.fightingSvga :
                (view.score < 95? view.lightSvga : view.lightLampSvga)));
        view.svgaView.startAnimation();
        // The step callback drives the exit, so the fade-out follows the clip's own length rather
        // than a fixed delay.
        view.svgaView.setCallback(new EmptyStepListener() {
            @Override
            public void onStep(int frame, double p) {
                super.onStep(frame, p);
                // The disappear animator is built lazily and reused. It is started once, on the
                // last step of the clip.
                if (view.disappearAnim == null) {
                    view.disappearAnim = view.getDisappearAnim();
                }
                // The isStarted check keeps repeated final steps from restarting the fade.
                if (p >= 1 && !view.disappearAnim.isStarted()) {
                    view.disappearAnim.start();
                }
            }
        });
        // Only a perfect score shows the crown, which the disappear animation scales out again.
        if (view.score == 100) {
            ViewAnimator.scaleIn(view.crownView, null);
        }
    }

    /**
     * Fades this whole view from alpha 1 to 0 over 200ms. Only normal completion hides the view
     * and notifies onFinishListener; cancellation just hides it.
     */
    private ValueAnimator getDisappearAnim() {
        ObjectAnimator a = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        a.setDuration(200);
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
                if (onFinishListener != null) onFinishListener.onFinish();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (score == 100) {
                    ViewAnimator.scaleOut(crownView, null);
                }
            }
        });
        a.setInterpolator(new AccelerateInterpolator());
        return a;
    }
}
