/*
 * Posted to the shared main handler by TypewriterDialogue.playOrShow, it hands the current node's
 * voice URL to the player, skipping the call once the player is released.
 */
package com.pingan.course.module.practicepartner.dialogue;

public final class PlayVoiceRunnable implements Runnable {
    public final TypewriterDialogue dialogue;

    public PlayVoiceRunnable(TypewriterDialogue dialogue) {
        this.dialogue = dialogue;
    }

    @Override
    public final void run() {
        if (this.dialogue.player != null) {
            this.dialogue.player.setDataSource(this.dialogue.entity.getDialogueNode()
                    .getVoiceUrl());
        }
    }
}
