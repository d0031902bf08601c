/*
 * Plays a question's voice clips one after another through one AudioPlayer, keeping progress on
 * the QuesVoiceVO itself in currentPlayIndex and isPlaying. startPlay loads the first clip. Each
 * completion either advances through playNext or, on the last clip, resets the player and tells
 * every OptionListener onAllCompleted. Errors skip forward, pause and resume toggle isPlaying, and
 * reset drops the current voice.
 */
package com.pingan.course.module.practicepartner.pratice_detail;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.pingan.base.module.http.api.practicepartner.QuesBankRecordDetail;
import com.pingan.base.util.ObjectFormatter;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.common.core.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

public class AudioController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    /**
     * One static Handler shared by all controllers. The no-argument constructor binds it to the
     * looper of the thread that initialises the class, and playNext's posted tasks run on that
     * thread.
     */
    public static Handler handler = new Handler();

    private static final String TAG = AudioController.class.getSimpleName();

    public AudioPlayer player;

    private List<OptionListener> listeners = new ArrayList<>();

    /**
     * True after startPlay, pause or resume, and once a posted clip switch runs. False while that
     * switch is pending, after the last clip completes, and after reset.
     */
    public boolean started;

    public Context context;

    /**
     * The voice being played; callers holding the same object see its index and isPlaying change
     * in place.
     */
    public QuesBankRecordDetail.QuesVoiceVO voice;

    private AudioController(Context context) {
        this.context = context;
    }

    public static AudioController create(Context context) {
        return new AudioController(context);
    }

    private AudioPlayer buildPlayer() {
        return new AudioPlayer.Builder().create(context)
                .withCompletionListener(this)
                .withPreparedListener(this)
                .withErrorListener(this)
                .withUserPaused().player;
    }

    /**
     * Always builds a fresh player, releasing any old one, and starts from the first clip;
     * audioDataList must not be empty.
     */
    public synchronized void startPlay(QuesBankRecordDetail.QuesVoiceVO data) {
        this.voice = data;
        CoreLogger.info(TAG, "startPlay");
        if (player == null) {
            player = buildPlayer();
        } else {
            // The old player is released and replaced rather than reset, so a new sequence never
            // inherits the previous one's state.
            player.release();
            player = buildPlayer();

        }
        data.currentPlayIndex = 0;
        data.isPlaying = true;
        final String audio = data.audioDataList.get(data.currentPlayIndex);
        CoreLogger.info(TAG, "11 audio : " + audio + ", index : " + data.currentPlayIndex);
        started = true;
        player.setDataSource(audio);
    }

    private boolean isLastVoice() {
        if (voice == null) {
            return false;
        }

        // True only at the final index; a null voice counts as not last.
        if (voice.currentPlayIndex == voice.audioDataList.size() - 1) {
            return true;
        }

        return false;
    }

    public synchronized void onCompletion(MediaPlayer mp) {
        CoreLogger.info(TAG, "=== onCompletion : " + ObjectFormatter.format(ObjectFormatter.describe(voice)));
        if (isLastVoice()) {
            // Example: with three clips, the completions at index 0 and 1 call playNext, and the
            // one at index 2 lands here.
            QuesBankRecordDetail.QuesVoiceVO dataFinal = this.voice;
            // Index and flag are reset before the listeners run, so they see the voice back at its
            // start and not playing.
            dataFinal.currentPlayIndex = 0;
            dataFinal.isPlaying = false;
            started = false;
            // Reset, not released, so player stays non-null for a later pause, resume, reset or
            // playNext.
            player.reset();
            for (OptionListener onOptionListener : listeners) {
                CoreLogger.info(TAG, "onOptionListener.onAllCompleted(data) : " + ObjectFormatter.format(ObjectFormatter.describe(voice)));
                onOptionListener.onAllCompleted(voice);
            }
        } else {
            // Moves on only while still playing, so a pause before completion stops the sequence.
            if (voice.isPlaying) {
               playNext();
           }
        }
    }

    /**
     * Skips a failing clip; on the last clip nothing advances and onAllCompleted is not sent.
     * Returning true marks the error as handled.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        CoreLogger.error(TAG, "onError : what : " + what + ", extra : " + extra);
        if (!isLastVoice()) {
            // 播放失败 播放下一条
            playNext();
        }
        return true;
    }

    public void onPrepared(MediaPlayer mp) {
        CoreLogger.info(TAG, "onPrepared");
    }

    public synchronized void pause() {
        // Requires startPlay to have run first; player and voice are otherwise null.
        if (player.player.isPlaying()) {
            started = true;
            voice.isPlaying = false;
            player.pause();
        }
    }

    public synchronized void resume() {
        // Restarts from the paused position only when nothing is playing; like pause, it needs
        // startPlay first.
        if (!player.player.isPlaying()) {
            started = true;
            voice.isPlaying = true;
            player.start();
        }
    }

    private void playNext() {
        QuesBankRecordDetail.QuesVoiceVO data = this.voice;
        // Advances the shared index in place, so the voice object itself tracks progress; callers
        // only reach this when the index is not yet at the last clip.
        int nextIndex = ++data.currentPlayIndex;
        data.isPlaying = true;
        final String audio = data.audioDataList.get(nextIndex);
        started = false;
        // The reset and new data source are posted to the handler instead of running inside the
        // current callback; started is false until the posted task runs.
        handler.post(new Runnable() {
            public void run() {
                started = true;
                // Rebuilt only if null; the shown code never sets player back to null once it is
                // built.
                if (player == null) {
                    player = buildPlayer();
                }
                player.reset();
                player.setDataSource(audio);
                // Listeners hear onStart only for clips after the first; startPlay sends none.
                for (OptionListener onOptionListener : listeners) {
                    onOptionListener.onStart(voice);
                }
            }
        });
    }

    /**
     * Clears the voice; isLastVoice treats a null voice as not last, but pause, resume and another
     * reset need startPlay to be called again.
     */
    public synchronized void reset() {
        CoreLogger.info(TAG, "startPlay");
        QuesBankRecordDetail.QuesVoiceVO data = this.voice;
        data.isPlaying = false;
        data.currentPlayIndex = 0;
        started = false;
        // The player is reset but kept, so a later startPlay releases it and builds a new one.
        player.reset();
        voice = null;
    }

    public void addOnOptionListener(OptionListener listener){
        listeners.add(listener);
    }

    public void removeOnOptionListener(OptionListener listener){
        listeners.remove(listener);
    }
    public interface OptionListener {
        void onStart(QuesBankRecordDetail.QuesVoiceVO data);

        void onAllCompleted(QuesBankRecordDetail.QuesVoiceVO data);
    }
}
