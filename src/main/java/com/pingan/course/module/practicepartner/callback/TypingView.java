/*
 * Two contracts for a typing conversation view. TypingHost shows bubbles and supplies a Context
 * and an audio-helper dialog fragment. TypingController extends it, so implementers must provide
 * those too, and adds sending, pause and resume, and scrolling. It also adds typed output, either
 * with a delay or with options, that reports completion through TypewriterView.OnCompleteListener.
 */
package com.pingan.course.module.practicepartner.callback;

import android.content.Context;

import com.pingan.course.module.practicepartner.activity.widget.TypewriterView;
import com.trello.rxlifecycle3.components.support.RxDialogFragment;

public interface TypingView {

    interface TypingHost {

        void showBubble(String message);

        Context getContext();

        RxDialogFragment getAudioHelper();
    }

    interface TypingController extends TypingHost {
        void sendMessage(String message);
        void resume();

        void typeWithDelay(String voice, String message, long duration, TypewriterView.OnCompleteListener listener);
        void typeWithOptions(String voice, String text, String option, int index, TypewriterView.OnCompleteListener listener);

        void pause();
        void scrollToEnd();
    }
}
