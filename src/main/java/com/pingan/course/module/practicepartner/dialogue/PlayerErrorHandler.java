/*
 * On a playback error, falls back to typing the node text with duration -1, the value playOrShow
 * uses when there is no voice; false reports the error as unhandled under MediaPlayer's contract.
 */
package com.pingan.course.module.practicepartner.dialogue;

import android.media.MediaPlayer;

public final class PlayerErrorHandler implements MediaPlayer.OnErrorListener {
    public final TypewriterDialogue dialogue;

    public PlayerErrorHandler(TypewriterDialogue dialogue) {
        this.dialogue = dialogue;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.dialogue.showWriterLayout(-1);
        return false;
    }
}
