/*
 * A FrameLayout that inflates loading, error and content containers and replays a sequence of
 * sketch frames, each a JSON string, in a SketchpadLayout, with play and pause overlays. Playback
 * state, meaning the isPlaying flag and the current frame index, lives in a QuesVoiceVO passed in
 * through applyVoiceInfo. That object must be supplied before the playback methods run, since they
 * dereference it without a null check. The view never advances frames by itself. Taps are reported
 * to an OptionListener, and the host drives the display through playFrameAt, stopPlayback and the
 * show methods.
 */
package com.pingan.course.module.practicepartner.pratice_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pingan.base.module.http.api.practicepartner.QuesBankRecordDetail;
import com.pingan.common.core.listener.ClickListener;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.draw.SketchpadLayout;

import java.util.ArrayList;
import java.util.List;

public class PracticeDrawPlayView extends FrameLayout {
    private static final String TAG = PracticeDrawPlayView.class.getSimpleName();
    private FrameLayout contentContainer;
    @Deprecated
    private List<String> dataListAudio;
    /**
     * Frames in playback order, one sketch JSON string per index. playFrameAt and getPlayCount
     * read this list.
     */
    private List<String> dataListJson;
    private FrameLayout errorContainer;
    private FrameLayout loadingContainer;
    private OptionListener optionListener;
    private ImageButton pauseButton;
    private FrameLayout pauseFrame;
    private TextView pauseText;
    private ImageButton playButton;
    private FrameLayout playFrame;
    private SketchpadLayout drawLayout;
    /**
     * Shared playback state held by reference. Index changes made by playFrameAt are therefore
     * visible to whoever supplied the object.
     */
    private QuesBankRecordDetail.QuesVoiceVO voiceInfo;

    public PracticeDrawPlayView(@NonNull Context context) {
        super(context);
        this.dataListAudio = new ArrayList();
        this.dataListJson = new ArrayList();
        initViews();
    }

    /**
     * Syncs the overlays to isPlaying, then draws a frame. While playing it redraws the stored
     * current index, and otherwise it shows the last frame. For example, with 5 frames and
     * isPlaying false, frame 4 is drawn. With isPlaying true and currentPlayIndex 9, playFrameAt
     * clamps the index to 4.
     */
    private void applyVoiceInfo() {
        if (this.voiceInfo.isPlaying) {
            this.playFrame.setVisibility(View.GONE);
            this.pauseFrame.setVisibility(View.VISIBLE);
        } else {
            this.playFrame.setVisibility(View.VISIBLE);
            this.pauseFrame.setVisibility(View.GONE);
        }
        // The sketch is made visible in both states, so a paused view still shows a drawing.
        this.drawLayout.setVisibility(View.VISIBLE);
        if (this.voiceInfo.isPlaying) {
            playFrameAt(this.voiceInfo.currentPlayIndex);
        } else {
            playFrameAt(getPlayCount() - 1);
        }
    }

    /**
     * Passes one frame's JSON string to the sketchpad to load and draw.
     */
    private void drawData(String str) {
        this.drawLayout.loadSketch(str);
        CoreLogger.debug(TAG, "drawData ...");
    }

    /**
     * Inflates with attachToRoot false, then adds the result as the only child. From that point,
     * lookups through this and through inflate search the same tree. addView must therefore come
     * before the findViewById calls made on this.
     */
    private void initViews() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.zn_item_practice_draw_detail_with_play, this, false);
        addView(inflate);
        this.loadingContainer = (FrameLayout) inflate.findViewById(R.id.container_loading);
        this.errorContainer = (FrameLayout) inflate.findViewById(R.id.container_error);
        this.contentContainer = (FrameLayout) inflate.findViewById(R.id.container_content);
        this.pauseFrame = (FrameLayout) findViewById(R.id.frame_pause);
        this.playFrame = (FrameLayout) inflate.findViewById(R.id.frame_play);
        this.playButton = (ImageButton) findViewById(R.id.btn_play);
        this.pauseButton = (ImageButton) findViewById(R.id.btn_pause);
        this.pauseText = (TextView) findViewById(R.id.pause_text);
        this.drawLayout = (SketchpadLayout) findViewById(R.id.view_draw);
        // Tapping the error area acts as a retry. It switches to the loading state first, so the
        // spinner shows even without a listener, and then asks the listener for playback again.
        this.errorContainer.setOnClickListener(new ClickListener() {

            @Override // com.pingan.common.core.listener.ClickListener
            public final void onClockClick(View view) {
                CoreLogger.debug(PracticeDrawPlayView.TAG, "containerError clicked");
                PracticeDrawPlayView.this.showLoading();
                if (PracticeDrawPlayView.this.optionListener != null) {
                    PracticeDrawPlayView.this.optionListener.onPlayRequested();
                }
            }
        });
        // The play frame and the play button share startPlayback, so either one starts playback.
        this.playFrame.setOnClickListener(new ClickListener() {

            @Override // com.pingan.common.core.listener.ClickListener
            public final void onClockClick(View view) {
                CoreLogger.debug(PracticeDrawPlayView.TAG, "frameStartPlay clicked");
                PracticeDrawPlayView.this.startPlayback();
            }
        });
        this.playButton.setOnClickListener(new ClickListener() {

            @Override // com.pingan.common.core.listener.ClickListener
            public final void onClockClick(View view) {
                CoreLogger.debug(PracticeDrawPlayView.TAG, "buttonPlay clicked");
                PracticeDrawPlayView.this.startPlayback();
            }
        });
        // The pause frame and the pause button share togglePlayPause.
        this.pauseFrame.setOnClickListener(new ClickListener() {

            @Override // com.pingan.common.core.listener.ClickListener
            public final void onClockClick(View view) {
                CoreLogger.debug(PracticeDrawPlayView.TAG, "framePause clicked");
                PracticeDrawPlayView.togglePlayPause(PracticeDrawPlayView.this);
            }
        });
        this.pauseButton.setOnClickListener(new ClickListener() {

            @Override // com.pingan.common.core.listener.ClickListener
            public final void onClockClick(View view) {
                CoreLogger.debug(PracticeDrawPlayView.TAG, "buttonPause clicked");
                PracticeDrawPlayView.togglePlayPause(PracticeDrawPlayView.this);
            }
        });
    }

    // Clamps the index into the available frames and draws that frame.
    public final void playFrameAt(int index) {
        // With no frames, this returns before voiceInfo is touched and before get() could fail on
        // an empty list.
        if (getPlayCount() <= 0) {
            return;
        }
        // Example with 3 frames: index -2 stores 0, index 7 stores 2, and index 1 is kept as 1.
        // The clamped value is written back to voiceInfo.
        if (index < 0) {
            this.voiceInfo.currentPlayIndex = 0;
        } else if (index >= getPlayCount()) {
            this.voiceInfo.currentPlayIndex = getPlayCount() - 1;
        } else {
            this.voiceInfo.currentPlayIndex = index;
        }
        CoreLogger.debug(TAG, "playFrame : index : " + this.voiceInfo.currentPlayIndex);
        drawData(this.dataListJson.get(this.voiceInfo.currentPlayIndex));
    }

    private void playLastFrame() {
        playFrameAt(getPlayCount() - 1);
    }

    /**
     * Swaps to the pause overlay and reports the current isPlaying value to the listener.
     * isPlaying itself is not changed here, so a tap while stopped passes false.
     */
    public final void startPlayback() {
        this.playFrame.setVisibility(View.GONE);
        this.pauseFrame.setVisibility(View.VISIBLE);
        OptionListener listener = this.optionListener;
        if (listener != null) {
            listener.onPlayStateChanged(this.voiceInfo.isPlaying);
        }
    }

    /**
     * Static helper acting on the given view. When isPlaying is true, it reports true and shows
     * the play overlay. Otherwise it resets the pause label and icon and reports false. Neither
     * branch changes isPlaying.
     */
    public static void togglePlayPause(PracticeDrawPlayView view) {
        if (view.voiceInfo.isPlaying) {
            OptionListener listener = view.optionListener;
            if (listener != null) {
                listener.onPlayStateChanged(true);
            }
            // showPlayButton also reveals the content and hides the loading and error containers.
            view.showPlayButton();
            return;
        }
        view.pauseText.setText(R.string.practice_draw_play_stop_tip);
        view.pauseButton.setBackgroundResource(R.drawable.icon_pause);
        OptionListener listener = view.optionListener;
        if (listener != null) {
            listener.onPlayStateChanged(false);
        }
    }

    /**
     * Null-safe, because setDataListJson accepts null. A null list counts as zero frames.
     */
    public int getPlayCount() {
        if (this.dataListJson == null) {
            return 0;
        }
        return this.dataListJson.size();
    }

    /**
     * Stores the index without clamping and without redrawing. An out-of-range value is clamped
     * only when it later reaches playFrameAt, for example through applyVoiceInfo while playing.
     */
    public void setCurrentPlayIndex(int currentPlayIndex) {
        this.voiceInfo.currentPlayIndex = currentPlayIndex;
    }

    public void setDataListAudio(List<String> list) {
        this.dataListAudio = list;
    }

    /**
     * Replaces the frame list without redrawing. Call playFrameAt or applyVoiceInfo afterwards to
     * show a frame from the new list.
     */
    public void setDataListJson(List<String> list) {
        this.dataListJson = list;
    }

    public void setOnOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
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
     * Content state plus the play overlay, with the pause overlay hidden.
     */
    public final void showPlayButton() {
        this.contentContainer.setVisibility(View.VISIBLE);
        this.loadingContainer.setVisibility(View.GONE);
        this.errorContainer.setVisibility(View.GONE);
        this.playFrame.setVisibility(View.VISIBLE);
        this.pauseFrame.setVisibility(View.GONE);
    }

    /**
     * Marks playback as stopped, shows the last frame, and restores the play overlay. The last
     * frame is the completed drawing.
     */
    public final void stopPlayback() {
        this.voiceInfo.isPlaying = false;
        playLastFrame();
        showPlayButton();
    }

    /**
     * onPlayRequested comes from a tap on the error area. onPlayStateChanged comes from play and
     * pause taps and carries the isPlaying value read at the time of the tap.
     */
    public static interface OptionListener {
        void onPlayRequested();

        void onPlayStateChanged(boolean isPlaying);
    }

    /**
     * Each constructor creates empty lists before initViews runs, so getPlayCount returns 0 until
     * data is set.
     */
    public PracticeDrawPlayView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.dataListAudio = new ArrayList();
        this.dataListJson = new ArrayList();
        initViews();
    }

    /**
     * Stores the state object by reference and immediately syncs the overlays and the drawn frame
     * to it. A null argument would fail inside the private overload.
     */
    public final void applyVoiceInfo(QuesBankRecordDetail.QuesVoiceVO voiceVO) {
        this.voiceInfo = voiceVO;
        applyVoiceInfo();
    }

    public PracticeDrawPlayView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.dataListAudio = new ArrayList();
        this.dataListJson = new ArrayList();
        initViews();
    }
}
