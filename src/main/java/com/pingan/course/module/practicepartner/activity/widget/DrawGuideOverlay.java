/*
 * Runs a step-by-step guide over a sketchpad screen by adding and removing full overlay views in a
 * container. The int field step records which guide is showing, from 0 for drawing a line to 9 for
 * the result page; click handlers, delayed timers and host calls each check it before moving on,
 * so a late timer does nothing once the user has advanced. Each guide view is inflated on first
 * use, kept, and removed before being added again; hideGuides removes all of them at once. The
 * host must set fragment, sketchpad and addTextButton, which this class never assigns.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.pingan.base.activity.BaseUiFragment;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.DrawTextInputDialog;
import com.pingan.course.module.practicepartner.activity.draw.DensityUtil;
import com.pingan.course.module.practicepartner.activity.draw.SketchpadLayout;
import com.pingan.course.module.practicepartner.api.DrawGuidenceSubmitApi;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.ScreenUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class DrawGuideOverlay implements View.OnClickListener,
        DrawTextInputDialog.GuidanceListener {
    /**
     * Current guide step: 0 draw line, 1 line drawn, 2 add text, 3 text input opened, 4 drag text,
     * 5 drag finished, 6 start speaking, 7 stop speaking, 8 commit, 9 result.
     */
    public int step = 0;
    /**
     * When true, the start-speak guide moves on to the stop-speak guide by itself after a short
     * delay.
     */
    public boolean autoStart = false;

    public ViewGroup container;

    /**
     * Host fragment; supplies the activity finished from the result page, the waiting indicator
     * and the lifecycle that timers are bound to.
     */
    public BaseUiFragment fragment;
    public SketchpadLayout sketchpad;
    public TextView addTextButton;
    public TextView toSpeakButton;
    public TextView explainButton;

    public View drawLineGuideView;
    public View dragGuideView;
    private View resultGuideView;
    private View addTextGuideView;
    private View startSpeakGuideView;
    private View stopSpeakGuideView;
    private View extraGuideView;

    public LinearLayout dragFinishContainer;
    private TextView toFinishButton;
    private TextView scoreTotalText;
    private TextView scoreDrawText;
    private TextView scoreExplainText;
    private LinearLayout addTextContainer;
    private LinearLayout extraContainer;
    public LinearLayout guideContainer;

    public LinearLayout popupContainer;

    public DrawTextInputDialog inputDialog;
    private ImageView addTextIcon;
    private ImageView dragTextIcon;
    private ImageView startSpeakIcon;
    private ImageView stopSpeakIcon;
    public TextView hintText;

    @LayoutRes
    public int drawLineLayout = R.layout.zn_layout_mask_guide_draw_line;
    @LayoutRes
    private int addTextLayout = R.layout.zn_layout_mask_guide_add_text;
    @LayoutRes
    private int dragTextLayout = R.layout.zn_layout_mask_guide_drag_text;
    @LayoutRes
    private int startSpeakLayout = R.layout.zn_layout_mask_guide_start_speak;
    @LayoutRes
    private int stopSpeakLayout = R.layout.zn_layout_mask_guide_stop_speak;
    @LayoutRes
    private int commitLayout = R.layout.zn_layout_mask_guide_commit;
    @LayoutRes
    private int resultLayout = R.layout.zn_layout_mask_guide_result;


    private Animation fadeOutAnim;
	public View dragPointerView;
	public View drawAreaView;
	/**
	 * Infinite pointer animation created lazily by DragPointerStarter and cancelled in hideGuides.
	 */
	private ObjectAnimator animator;
    private Animation dragAnim;
    private Animation clickAnim;

	public RelativeLayout dragGuideContainer;
    private FrameLayout dragTextContent;
    private TextView dragTextMessage;

    /**
     * Loads the three shared animations once; the same fade-out animation object is started on
     * each guide view being hidden.
     */
    private DrawGuideOverlay(ViewGroup container) {
        this.container = container;
        fadeOutAnim = AnimationUtils
                .loadAnimation(container.getContext(), R.anim.draw_fade_out);
        dragAnim = AnimationUtils
                .loadAnimation(container.getContext(), R.anim.draw_drag_left_right);
        clickAnim = AnimationUtils
                .loadAnimation(container.getContext(), R.anim.draw_click_scale);
        step = 0;
    }

    /**
     * Static accessors let the nested helper classes and outside callers reach members of a given
     * overlay.
     */
    public static ObjectAnimator getAnimator(DrawGuideOverlay overlay) {
        return overlay.animator;
    }

    public static View getDragPointerView(DrawGuideOverlay overlay) {
        return overlay.dragPointerView;
    }

    public static View getDrawAreaView(DrawGuideOverlay overlay) {
        return overlay.drawAreaView;
    }

    public static ViewGroup getContainer(DrawGuideOverlay overlay) {
        return overlay.container;
    }

    public static int getStep(DrawGuideOverlay overlay) {
        return overlay.step;
    }

    public static void displayStartSpeakGuide(DrawGuideOverlay overlay) {
        overlay.showStartSpeakGuide();
    }

    public static void displayStopSpeakGuide(DrawGuideOverlay overlay) {
        overlay.showStopSpeakGuide();
    }

    public static BaseUiFragment getFragment(DrawGuideOverlay overlay) {
        return overlay.fragment;
    }

    /**
     * Returns the animator passed in so the call can be chained.
     */
    public static ObjectAnimator setAnimator(DrawGuideOverlay overlay, ObjectAnimator animator) {
        overlay.animator = animator;
        return animator;
    }

    @Override
    public void onClick(View v) {
        // A tap on the draw-line overlay only hides it at step 0; at step 1, once a line has been
        // drawn, it jumps straight to the add-text guide instead of waiting for the timer. Other
        // steps ignore it.
        if (drawLineGuideView == v) {
            if (step == 0) {
                hideGuides();
                return;
            }

            if (step == 1) {
                hideGuides();
                showAddTextGuide();
                return;
            }

            return;
        }

        if (addTextContainer == v) {
            hideGuides();
            // Step 3 is set before the real add-text button is clicked on the user's behalf;
            // addTextButton must have been set by the host, or this throws.
            step = 3;
            addTextButton.performClick();
            return;
        }

        if (dragGuideView == v) {

            // While dragging is still being taught, a tap only fades this overlay out and keeps
            // the step at 4, so showQuitGuide can bring it back in its finished state. At other
            // steps a tap skips ahead to the start-speak guide.
            if (step == 4) {
                dragGuideView.setVisibility(View.GONE);
                dragGuideView.startAnimation(fadeOutAnim);
                return;
            }

            hideGuides();
            showStartSpeakGuide();

            return;
        }

        // The speak button is inflated with the start-speak guide, so this matches only after that
        // guide has been shown.
        if (toSpeakButton == v) {
            hideGuides();
            showStopSpeakGuide();
            return;
        }


        if (stopSpeakGuideView == v) {
            hideGuides();
            return;
        }

        // Taps on the commit guide's highlighted area are consumed with no effect.
        if (extraContainer == v) {
            return;
        }


        if (toFinishButton == v) {
            // Setting the result before finish hands RESULT_CANCELED back to the caller, and the
            // stored flag records that the practice guide has been completed.
            fragment.getBaseActivity().setResult(Activity.RESULT_CANCELED);
            fragment.getBaseActivity().finish();
            PreferenceUtils.putBoolean("KEY_IS_FINISH_PRACTICE_GUIDE", true);
            return;
        }


    }

    /**
     * Step 0: the draw-line guide, with its pointer sliding across the draw area.
     */
    public void showDrawGuide() {
        // The view is removed first because adding a view that already has a parent throws; the
        // same pattern runs in each show method.
        if (drawLineGuideView != null) {
            container.removeView(drawLineGuideView);
        }

        if (drawLineGuideView == null) {
            drawLineGuideView = LayoutInflater.from(container.getContext())
                    .inflate(drawLineLayout, container, false);
            dragPointerView = drawLineGuideView.findViewById(R.id.guide_drag_pointer);
            drawAreaView = drawLineGuideView.findViewById(R.id.guide_draw_area);
            drawLineGuideView.setOnClickListener(this);
        }

        // Step is reset to 0 even if the guide was further along, so calling this restarts the
        // step counter.
        step = 0;
        container.addView(drawLineGuideView);
        new DragPointerStarter(this).run();
    }

    /**
     * Step 1, after the first stroke: the add-text guide follows after a second unless the user
     * has moved on.
     */
    public void showDrawFinishGuide() {
        step = 1;
        // Observable.timer emits once and then completes on the main thread, and the work runs in
        // onComplete; the subscription is bound to the fragment's DESTROY event.
        Observable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new AddTextGuideTimer(this));
    }

    /**
     * Step 5, once the text box has been dragged: the drag guide shows its finished state, and the
     * start-speak guide follows after a second unless the user has moved on.
     */
    public void showQuitGuide() {
        // Nothing to show until onTextEntered has created the drag guide.
        if (dragGuideView == null) {
            return;
        }
        container.removeView(dragGuideView);
        dragGuideView.setVisibility(View.VISIBLE);
        // The same view switches from its drag-instruction part to its finished part, and the drag
        // icon's looping animation is stopped.
        dragGuideContainer.setVisibility(View.GONE);
        dragFinishContainer.setVisibility(View.VISIBLE);
        dragTextIcon.clearAnimation();
        step = 5;
        container.addView(dragGuideView);
        Observable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new StartSpeakGuideTimer(this));
    }

    /**
     * Step 8: once the explanation can be submitted after the stop-speak guide, the commit guide
     * points at the explain button.
     */
    public void setExplainEnabled(boolean enabled) {
        // Ignored unless enabling while the stop-speak guide (step 7) is current, so repeated
        // calls or calls at other stages change nothing.
        if (!enabled || step != 7) {
            return;
        }
        hideGuides();
        if (extraGuideView == null) {
            extraGuideView = LayoutInflater.from(container.getContext())
                    .inflate(commitLayout, container, false);
            extraContainer = extraGuideView.findViewById(R.id.container_to_guide_click_text);
            extraContainer.setOnClickListener(this);
        }
        step = 8;
        container.addView(extraGuideView);
    }

    /**
     * Sends the guide's transcript for scoring; the result page follows the reply.
     */
    public void submitGuidance(String answer) {
        // The waiting indicator is cleared by the subscriber on both success and error.
        fragment.addWaiting();
        ZNApiExecutor.execute(new DrawGuidenceSubmitApi(answer).build(), new GuideSubmitSubscriber(this), fragment);
    }

    public static DrawGuideOverlay create(ViewGroup container) {
        return new DrawGuideOverlay(container);
    }

    public void scheduleStopSpeakGuide() {
        // The speak button exists only after showStartSpeakGuide, which is the caller when
        // autoStart is set.
        toSpeakButton.setEnabled(true);
        // After a short delay on the main thread, move on to the stop-speak guide if still on step 6
        Observable.timer(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Observer() {
            @Override
            public void onComplete() {
                if (step == 6) {
                    hideGuides();
                    showStopSpeakGuide();
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Object value) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * Removes every guide view inflated so far, fading each out, and stops the pointer animation
     * if it is running. Views not currently attached are passed to removeView too, which ignores
     * non-children. The step is left unchanged; callers set it when they show the next guide.
     */
    public void hideGuides() {

        if (drawLineGuideView != null) {
            drawLineGuideView.startAnimation(fadeOutAnim);
            container.removeView(drawLineGuideView);
        }

        if (addTextGuideView != null) {
            addTextGuideView.startAnimation(fadeOutAnim);
            container.removeView(addTextGuideView);
        }


        if (dragGuideView != null) {
            dragGuideView.startAnimation(fadeOutAnim);
            container.removeView(dragGuideView);
        }

        if (startSpeakGuideView != null) {
            startSpeakGuideView.startAnimation(fadeOutAnim);
            container.removeView(startSpeakGuideView);
        }

        if (stopSpeakGuideView != null) {
            stopSpeakGuideView.startAnimation(fadeOutAnim);
            container.removeView(stopSpeakGuideView);
        }

        if (extraGuideView != null) {
            extraGuideView.startAnimation(fadeOutAnim);
            container.removeView(extraGuideView);
        }

        if (resultGuideView != null) {
            resultGuideView.startAnimation(fadeOutAnim);
            container.removeView(resultGuideView);
        }

        // Cancelling resets the pointer; DragPointerStarter starts the same animator again next
        // time.
        if(animator != null && animator.isStarted() && animator.isRunning()){
        	animator.cancel();
        }
    }


    public void showAddTextGuide() {
        if (addTextGuideView != null) {
            container.removeView(addTextGuideView);
        }

        if (addTextGuideView == null) {
            addTextGuideView = LayoutInflater.from(container.getContext())
                    .inflate(addTextLayout, container, false);
            addTextContainer = addTextGuideView.findViewById(R.id.container_to_guide_click_text);
            addTextIcon = addTextGuideView.findViewById(R.id.icon_to_guide_click_text);
            addTextContainer.setOnClickListener(this);
        }

        // Clearing before starting makes the tap hint play again from its first frame.
        step = 2;
        container.addView(addTextGuideView);
        addTextIcon.clearAnimation();
        addTextIcon.startAnimation(clickAnim);
    }

    /**
     * Called back by the text input dialog once the user has entered text; shows the drag guide at
     * step 4 with that text displayed in the guide.
     */
    @Override
    public void onTextEntered(String text) {
        if (dragGuideView != null) {
            container.removeView(dragGuideView);
        }

        // Text and margins are set only when the view is first inflated; later calls reuse the
        // view with its first text.
        if (dragGuideView == null) {
            dragGuideView = LayoutInflater.from(container.getContext())
                    .inflate(dragTextLayout, container, false);
            dragGuideContainer = dragGuideView.findViewById(R.id.container_to_drag_text);
            dragFinishContainer = dragGuideView.findViewById(R.id.container_to_guide_drag_text_finish);
            dragTextMessage = dragGuideView.findViewById(R.id.text_message_to_drag);
            dragTextContent = dragGuideView.findViewById(R.id.container_text_content);
            dragTextIcon = dragGuideView.findViewById(R.id.guide_drag_text_icon);
            dragGuideView.setOnClickListener(this);
            dragGuideContainer.setVisibility(View.VISIBLE);
            dragFinishContainer.setVisibility(View.GONE);

            final TextView textForDrag = dragGuideView.findViewById(R.id.text_contet);
            textForDrag.setText(text);
            ViewGroup.MarginLayoutParams messageLayoutParams =
                    (ViewGroup.MarginLayoutParams) dragTextMessage.getLayoutParams();
            // The message sits 50dp above the sketchpad's text line, offset by the status bar
            // height; with a margin of 600px, a 72px status bar and density 3 this is 600 + 72 -
            // 150 = 522px.
            messageLayoutParams.topMargin
                    = sketchpad.getDragStretchTextViewTopMargin()
                    + ScreenUtils.getStatusBarHeight(container.getContext())
                    - DensityUtil.dp2px(container.getContext(), 50);
            dragTextMessage.setLayoutParams(messageLayoutParams);

            ViewGroup.MarginLayoutParams dragFinishParams =
                    (ViewGroup.MarginLayoutParams) dragFinishContainer.getLayoutParams();
            dragFinishParams.topMargin
                    = sketchpad.getDragStretchTextViewTopMargin()
                    + ScreenUtils.getStatusBarHeight(container.getContext())
                    - DensityUtil.dp2px(container.getContext(), 50);
            dragFinishContainer.setLayoutParams(dragFinishParams);

            ViewGroup.MarginLayoutParams textLayoutParams =
                    (ViewGroup.MarginLayoutParams) dragTextContent.getLayoutParams();
            // The text content sits 4dp below the same line: with the same numbers, 600 + 72 + 12
            // = 684px.
            textLayoutParams.topMargin
                    = sketchpad.getDragStretchTextViewTopMargin()
                    + ScreenUtils.getStatusBarHeight(container.getContext())
                    + DensityUtil.dp2px(container.getContext(), 4);
            dragTextContent.setLayoutParams(textLayoutParams);
        }

        step = 4;
        // Both parts are reset because showQuitGuide may have left the finished part visible.
        dragGuideContainer.setVisibility(View.VISIBLE);
        dragFinishContainer.setVisibility(View.GONE);
        container.addView(dragGuideView);
        dragTextIcon.clearAnimation();
        dragTextIcon.startAnimation(dragAnim);

    }

    /**
     * Fills the result page with the three scores and makes it step 9. The view and its finish
     * button are created once and reused.
     */
    public static void showResult(DrawGuideOverlay overlay,
            DrawGuidenceSubmitApi.Entity entity) {
        if (overlay.resultGuideView != null) {
            overlay.container.removeView(overlay.resultGuideView);
        }

        if (overlay.resultGuideView == null) {
            overlay.resultGuideView = LayoutInflater.from(overlay.container.getContext())
                    .inflate(overlay.resultLayout, overlay.container, false);

            overlay.toFinishButton = overlay.resultGuideView.findViewById(R.id.to_finish);
            overlay.scoreTotalText = overlay.resultGuideView.findViewById(R.id.guide_score);
            overlay.scoreDrawText = overlay.resultGuideView.findViewById(R.id.guide_score_draw);
            overlay.scoreExplainText = overlay.resultGuideView.findViewById(R.id.guide_score_explain);

            overlay.toFinishButton.setOnClickListener(overlay);

        }

        overlay.scoreTotalText.setText(entity.getNodeScoreTotalStr());
        // Draw and explain scores are inserted into formatted string resources; the total is shown
        // as given.
        overlay.scoreDrawText.setText(overlay.scoreDrawText.getContext().getString(R.string.practice_draw_score, entity.getNodeScoreDrawStr()));
        overlay.scoreExplainText.setText(overlay.scoreExplainText.getContext().getString(R.string.practice_explain_score, entity.getNodeScoreExplainStr()));

        overlay.step = 9;
        overlay.container.addView(overlay.resultGuideView);
    }


    private void showStartSpeakGuide() {
        if (startSpeakGuideView != null) {
            container.removeView(startSpeakGuideView);
        }

        if (startSpeakGuideView == null) {
            startSpeakGuideView = LayoutInflater.from(container.getContext())
                    .inflate(startSpeakLayout, container, false);
            toSpeakButton = startSpeakGuideView.findViewById(R.id.to_speak);
            toSpeakButton.setOnClickListener(this);
            startSpeakIcon = startSpeakGuideView.findViewById(R.id.icon_to_guide_click_text);
        }

        step = 6;
        container.addView(startSpeakGuideView);
        startSpeakIcon.clearAnimation();
        startSpeakIcon.startAnimation(clickAnim);
        // With autoStart, scheduleStopSpeakGuide enables the button and advances after 500ms if
        // the step is still 6.
        if (autoStart) {
            DrawGuideOverlay.this.scheduleStopSpeakGuide();
        }
    }

    private void showStopSpeakGuide() {
        if (stopSpeakGuideView != null) {
            container.removeView(stopSpeakGuideView);
        }

        if (stopSpeakGuideView == null) {
            stopSpeakGuideView = LayoutInflater.from(container.getContext())
                    .inflate(stopSpeakLayout, container, false);
            stopSpeakGuideView.setOnClickListener(this);
            stopSpeakIcon = stopSpeakGuideView.findViewById(R.id.guide_stop_speak_click);
        }

        step = 7;
        container.addView(stopSpeakGuideView);
        stopSpeakIcon.clearAnimation();
        stopSpeakIcon.startAnimation(clickAnim);
    }

    /**
     * Starts or restarts the pointer animation for the draw-line guide.
     */
    public static final class DragPointerStarter implements Runnable{

        public final DrawGuideOverlay overlay;

        public DragPointerStarter(DrawGuideOverlay overlay) {
            this.overlay = overlay;
        }

        @Override
        public void run (){
            // Posted to the container's queue so the width is read later, after the just-added
            // view has had a chance to be laid out.
            overlay.container.post (new Runnable (){
                @Override
                public void run (){
                    if(DrawGuideOverlay.getAnimator (overlay) == null){
                            // The pointer slides from 0 to the draw area's width less 4dp over
                            // 1500ms, restarting forever; for a 1000px area at density 3 it ends
                            // at 988px. The animator is built once, so a later width change is not
                            // picked up.
                            DrawGuideOverlay.setAnimator (overlay, ObjectAnimator
                                    .ofFloat (overlay.dragPointerView, "translationX",
                                            0,  overlay.drawAreaView.getWidth ()- com.pingan.smartrefresh.layout.util.DensityUtil.dp2px(4.0F))
                                    .setDuration (1500));

                        DrawGuideOverlay.getAnimator (overlay).setRepeatCount (ValueAnimator.INFINITE);
                        DrawGuideOverlay.getAnimator (overlay).setRepeatMode (ValueAnimator.RESTART);
                    }
                    // Cancelling a started animator before start makes the pointer begin again
                    // from 0.
                    if(DrawGuideOverlay.getAnimator (overlay).isStarted ()){
                        DrawGuideOverlay.getAnimator (overlay).cancel ();
                    }
                    DrawGuideOverlay.getAnimator (overlay).start();
                }
            });
        }
    }

    /**
     * Timer observer for showDrawFinishGuide; only onComplete does work.
     */
    public static final class AddTextGuideTimer implements Observer {

        public final DrawGuideOverlay overlay;

        public AddTextGuideTimer(DrawGuideOverlay overlay) {
            this.overlay = overlay;
        }

        @Override
        public void onSubscribe (io.reactivex.disposables.Disposable d){}

        @Override
        public void onNext(Object t) {}

        @Override
        public void onError(Throwable e) {}

        @Override
        public void onComplete() {
            // Acts only if no other step has been reached during the delay.
            if (overlay.step != 1) return;

            overlay.hideGuides();
            overlay.showAddTextGuide();
        }
    }

    /**
     * Timer observer for showQuitGuide; moves to the start-speak guide only if still at step 5.
     */
    public static final class StartSpeakGuideTimer implements Observer {

        public final DrawGuideOverlay overlay;

        public StartSpeakGuideTimer(DrawGuideOverlay overlay) {
            this.overlay = overlay;
        }

        @Override
        public void onSubscribe (io.reactivex.disposables.Disposable d){}

        @Override
        public void onNext(Object t) {}

        @Override
        public void onError(Throwable e) {}

        @Override
        public void onComplete() {
            if (overlay.step != 5) return;

            overlay.hideGuides();
            DrawGuideOverlay.displayStartSpeakGuide(overlay);
        }
    }

    /**
     * Handles the scoring reply: it clears the waiting indicator, hides all guides and shows the
     * result page.
     */
    public static final class GuideSubmitSubscriber extends ZNApiSubscriber {

        public final DrawGuideOverlay overlay;

        public GuideSubmitSubscriber(DrawGuideOverlay overlay) {
            this.overlay = overlay;
        }

        @Override
        public void onNext(Object o_) {
            GenericResp genericResp = (GenericResp) o_;
            overlay.fragment.cancelWaiting();

            // A missing response or body shows the result page with every score set to "100" and
            // success set to 1; onError does the same.
            if (genericResp == null || genericResp.getBody() == null) {
                DrawGuidenceSubmitApi.Entity entity = new DrawGuidenceSubmitApi.Entity();
                entity.setIsSuccess(1);
                entity.setNodeScoreTotalStr("100");
                entity.setNodeScoreDrawStr("100");
                entity.setNodeScoreExplainStr("100");
                overlay.hideGuides();
                DrawGuideOverlay.showResult(overlay, entity);
                return;
            }

            DrawGuidenceSubmitApi.Entity entity = (DrawGuidenceSubmitApi.Entity) genericResp.getBody();
            overlay.hideGuides();
            DrawGuideOverlay.showResult(overlay, entity);
        }

        @Override
        public void onError(Throwable e) {
            overlay.fragment.cancelWaiting();

            DrawGuidenceSubmitApi.Entity entity = new DrawGuidenceSubmitApi.Entity();
            entity.setIsSuccess(1);
            entity.setNodeScoreTotalStr("100");
            entity.setNodeScoreDrawStr("100");
            entity.setNodeScoreExplainStr("100");
            overlay.hideGuides();
            DrawGuideOverlay.showResult(overlay, entity);
        }
    }
}
