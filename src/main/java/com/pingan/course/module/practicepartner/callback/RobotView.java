/*
 * Two contracts for the robot practice screen. RobotEvents carries actions (start, stop, moving to
 * a next entity, choosing an option by index). RobotController updates the display: it shows or
 * hides title, hint and message, reports errors, clears everything and exposes a dialog fragment
 * as the audio helper.
 */
package com.pingan.course.module.practicepartner.callback;

import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.trello.rxlifecycle3.components.support.RxDialogFragment;

public interface RobotView {

    interface RobotEvents {
        void start();
        void stop();
        void showNext(RobotNextApi.Entity next);
        void selectOption(int index);
    }


    interface RobotController {
        void updateProgress(int current, int length, int total);
        void showTitle(String title);
        void hideTitle();
        void showHint(String hint);
        void hideHint();
        void showMessage(String message);
        void hideMessage();
        void showError(String debug);
        void clearAll();
        RxDialogFragment getAudioHelper();
    }
}
