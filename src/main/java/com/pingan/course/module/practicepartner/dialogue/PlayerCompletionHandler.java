/*
 * When voice playback ends, reads the clip duration before releasing the player. Only if that
 * duration is positive does it replace any pending write task with a fresh scheduleWrite chain;
 * zero or negative schedules nothing.
 */
package com.pingan.course.module.practicepartner.dialogue;

import android.media.MediaPlayer;

public final class PlayerCompletionHandler implements MediaPlayer.OnCompletionListener {
    public final TypewriterDialogue dialogue;

    public PlayerCompletionHandler(TypewriterDialogue dialogue) {
        this.dialogue = dialogue;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int duration = mediaPlayer.getDuration();
        this.dialogue.releasePlayer();
        if (duration > 0) {
            if (this.dialogue.writeTask != null) {
                this.dialogue.writeTask.dispose();
            }
            this.dialogue.writeTask = this.dialogue.scheduleWrite();
        }
    }
}
