/*
 * Shows narration for a robot practice dialogue: a title line and a scrollable content line that
 * fade in, a result panel with icon, title and tip, and short sounds played from app assets. A
 * RobotDialoguePresenter is created in onViewCreated with this fragment as its controller. The
 * presenter drives the show and hide methods here, while stopAnimation, called from onStop and
 * onHiddenChanged, tells it to stop. An entity passed to showNext before the view exists is held
 * in a field and handed to the presenter once it is created. The host activity is cast to
 * RobotCallback.ChatCallback, so it must implement that interface.
 */
package com.pingan.course.module.practicepartner.activity;

import android.animation.ValueAnimator;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pingan.base.activity.BaseUiFragment;
import com.pingan.base.util.DimenUtils;
import com.pingan.common.core.view.ViewFader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.pingan.course.module.practicepartner.callback.RobotCallback;
import com.pingan.course.module.practicepartner.callback.RobotView;
import com.pingan.course.module.practicepartner.dialogue.RobotDialoguePresenter;
import com.trello.rxlifecycle3.components.support.RxDialogFragment;

import java.io.IOException;

public final class PracticeAsideFragment extends BaseUiFragment implements RobotCallback.NextCallback, RobotView.RobotController {

    /**
     * Created in onViewCreated, so it is null until then; showNext checks for that before
     * forwarding.
     */
    private RobotView.RobotEvents presenter;
    private View rootView;
    private TextView titleView;
    private TextView contentView;
    private View asideLayout;
    /**
     * Fade-in animator for the content view, kept so showHint and stopAnimation can cancel a
     * running fade; the title fade in showTitle is not stored here.
     */
    private ValueAnimator animator;
    private RobotCallback.ChatCallback callback;
    private SoundPool soundPool;
    /**
     * Sample id from the most recent load in showMessage; the load-complete listener plays this id
     * rather than the sampleId it is given.
     */
    private int soundId;
    private View resultLayout;
    private ImageView resultIcon;
    private TextView resultTitle;
    private TextView resultTip;
    /**
     * Last entity passed to showNext, replayed to the newly created presenter in onViewCreated.
     */
    private RobotNextApi.Entity entity;

    public static PracticeAsideFragment newInstance() {
        return new PracticeAsideFragment();
    }

    /**
     * Stops the presenter and cancels any content fade in progress, leaving contentView at
     * whatever alpha the fade had reached.
     */
    private void stopAnimation() {
        this.presenter.stop();
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied; the view is kept in rootView for the lookups in onViewCreated.
        View inflate = layoutInflater.inflate(R.layout.zn_fragment_aisde, null);
        this.rootView = inflate;
        return inflate;
    }

    public final void onDestroy() {
        super.onDestroy();
        SoundPool soundPool2 = this.soundPool;
        if (soundPool2 != null) {
            soundPool2.release();
        }
    }

    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopAnimation();
        }
    }

    public final void onStop() {
        super.onStop();
        stopAnimation();
    }

    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.asideLayout = this.rootView.findViewById(R.id.aside_layout);
        this.titleView = (TextView) this.rootView.findViewById(R.id.title_tv);
        this.contentView = (TextView) this.rootView.findViewById(R.id.content_tv);
        // Tapping anywhere on the root or on the content text goes through onContentClick, which
        // acts only when there is visible, non-empty content.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PracticeAsideFragment.onContentClick(PracticeAsideFragment.this);
            }
        });
        this.contentView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PracticeAsideFragment.onContentClick(PracticeAsideFragment.this);
            }
        });
        // Lets long content scroll inside the text view, alongside the click listener set just
        // above.
        this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.resultLayout = this.rootView.findViewById(R.id.result_layout);
        this.resultIcon = (ImageView) this.rootView.findViewById(R.id.result_icon_iv);
        this.resultTitle = (TextView) this.rootView.findViewById(R.id.result_title_tv);
        this.resultTip = (TextView) this.rootView.findViewById(R.id.result_tip_tv);
        // Posted so it runs after onViewCreated returns, by which time presenter, assigned below,
        // exists. The value is how many 18dp rows fit under a 44dp band, less one: at 1px per dp
        // on an 800px-high screen, (800 - 44) / 18 = 42, so 41 is passed to selectOption.
        this.contentView.post(new Runnable() {
            public final void run() {
                PracticeAsideFragment.this.presenter.selectOption(((DimenUtils.getScreenHeight(PracticeAsideFragment.this.getActivity()) - DimenUtils.dp2px(PracticeAsideFragment.this.getActivity(), 44.0f)) / DimenUtils.dp2px(PracticeAsideFragment.this.getActivity(), 18.0f)) - 1);
            }
        });
        // Replays an entity that arrived through showNext before the view existed.
        this.presenter = new RobotDialoguePresenter(this);
        RobotNextApi.Entity entity2 = this.entity;
        if (entity2 != null) {
            this.presenter.showNext(entity2);
        }
        // The cast throws ClassCastException if the host activity does not implement
        // RobotCallback.ChatCallback; clearAll and showError depend on this callback.
        this.callback = (RobotCallback.ChatCallback) getActivity();
    }

    /**
     * Cancels the previous fade first so two animators do not write contentView alpha at once. The
     * animator counts 0 to 100 linearly over 500 ms and each value is divided by 100 for alpha: at
     * 250 ms the value is about 50, giving alpha 0.5.
     */
    public final void showHint(String hint) {
        this.asideLayout.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.animator = ValueAnimator.ofInt(0, 100);
        this.animator.setDuration(500);
        this.animator.setInterpolator(new LinearInterpolator());
        setTextOrHide(this.contentView, hint);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PracticeAsideFragment.this.contentView.setAlpha(((float) ((Integer) valueAnimator.getAnimatedValue()).intValue()) / 100.0f);
            }
        });
        this.animator.start();
        this.contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Same fade as showHint but on the title; the animator is local, so neither stopAnimation nor
     * a later call can cancel it.
     */
    public final void showTitle(String title) {
        this.asideLayout.setVisibility(View.VISIBLE);
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 100);
        ofInt.setDuration(500);
        ofInt.setInterpolator(new LinearInterpolator());
        setTextOrHide(this.titleView, title);
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PracticeAsideFragment.this.titleView.setAlpha(((float) ((Integer) valueAnimator.getAnimatedValue()).intValue()) / 100.0f);
            }
        });
        ofInt.start();
    }

    /**
     * Plays a sound file from the app assets. The SoundPool is created on first use, reused by
     * later calls and released in onDestroy. A missing or unreadable asset throws IOException,
     * which is only logged, so no sound plays.
     */
    public final void showMessage(String assetPath) {
        AssetManager assets = getActivity().getAssets();
        try {
            AssetFileDescriptor openFd = assets.openFd(assetPath);
            if (this.soundPool == null) {
                // Up to 2 streams on the music stream type; the last argument
                // is the source quality.
                this.soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 5);
            }
            // Load priority 1; the returned id is stored before the listener is attached so the
            // callback can read it.
            this.soundId = this.soundPool.load(openFd, 1);
            // The listener is replaced on each call, so a single listener serves all loads of this
            // pool.
            this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Skips playback if the fragment has lost its activity before loading
                    // finished.
                    if (PracticeAsideFragment.this.getActivity() != null) {
                        soundPool.setVolume(PracticeAsideFragment.this.soundId, 2.0f, 2.0f);
                        // Loop 0 plays the sample once, rate 1.0 is normal speed and priority 0 is
                        // the lowest.
                        soundPool.play(PracticeAsideFragment.this.soundId, 5.0f, 5.0f, 0, 0, 1.0f);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides only the title view; contentView keeps its text and visibility.
     */
    public final void hideHint() {
        this.titleView.setVisibility(View.GONE);
    }

    /**
     * Hides both text lines but leaves asideLayout and the result panel as they are.
     */
    public final void hideMessage() {
        this.titleView.setVisibility(View.GONE);
        this.contentView.setVisibility(View.GONE);
    }

    /**
     * Resetting is delegated to the host activity through the callback set in onViewCreated.
     */
    public final void clearAll() {
        this.callback.clearState();
    }

    /**
     * Blanks both text lines without changing their visibility and hands the message to the
     * activity with no further feedback arguments.
     */
    public final void showError(String message) {
        this.contentView.setText("");
        this.titleView.setText("");
        this.callback.showFeedback(message, null, null);
    }

    /**
     * Hides only the result panel that updateProgress fills.
     */
    public final void hideTitle() {
        this.resultLayout.setVisibility(View.GONE);
    }

    /**
     * Takes resource ids, not strings: an icon drawable and two string resources for the result
     * panel, which is made visible first.
     */
    public final void updateProgress(int iconRes, int titleRes, int tipRes) {
        this.resultLayout.setVisibility(View.VISIBLE);
        this.resultIcon.setImageResource(iconRes);
        this.resultTitle.setText(titleRes);
        this.resultTip.setText(tipRes);
    }

    /**
     * Empty or null text clears and hides the view so it takes no space.
     */
    private static void setTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
            return;
        }
        textView.setText("");
        textView.setVisibility(View.GONE);
    }

    /**
     * Returns this fragment typed as RxDialogFragment, which compiles only because BaseUiFragment
     * is a subtype of it.
     */
    public final RxDialogFragment getAudioHelper() {
        return this;
    }

    /**
     * Keeps the entity even when the presenter already exists, so a recreated view replays the
     * latest one in onViewCreated.
     */
    public final void showNext(RobotNextApi.Entity next) {
        this.entity = next;
        RobotView.RobotEvents robotEvents = this.presenter;
        if (robotEvents != null) {
            robotEvents.showNext(next);
        }
    }

    /**
     * Static helper used by both click listeners. It does nothing unless the content view is
     * visible and holds at least one character; otherwise it starts the presenter and fades the
     * root and content views.
     */
    public static void onContentClick(PracticeAsideFragment fragment) {
        if (fragment.contentView.getVisibility() == View.VISIBLE && fragment.contentView.getText() != null && fragment.contentView.getText().length() != 0) {
            fragment.presenter.start();
            ViewFader.fade(fragment.rootView);
            ViewFader.fade(fragment.contentView);
            if (fragment.mTitleView != null && fragment.titleView.getVisibility() == View.VISIBLE) {
                ViewFader.fade(fragment.mTitleView);
            }
        }
    }
}
