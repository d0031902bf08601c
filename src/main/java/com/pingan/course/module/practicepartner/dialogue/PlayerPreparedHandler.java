/*
 * Once the voice clip is prepared, passes its length in milliseconds to showWriterLayout, which
 * forwards it to the view's typing call.
 */
package com.pingan.course.module.practicepartner.dialogue;

import android.media.MediaPlayer;

public final class PlayerPreparedHandler implements MediaPlayer.OnPreparedListener {
    public final TypewriterDialogue dialogue;

    public PlayerPreparedHandler(TypewriterDialogue dialogue) {
        this.dialogue = dialogue;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.dialogue.showWriterLayout(mediaPlayer.getDuration());
    }
}
