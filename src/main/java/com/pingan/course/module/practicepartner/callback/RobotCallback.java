/*
 * Callback contracts for the robot practice flow: ChatCallback takes a greeting, each
 * question-and-answer pair with its AudioData, and a state reset; NextCallback takes the
 * RobotNextApi.Entity for the next section.
 */
package com.pingan.course.module.practicepartner.callback;

import com.pingan.course.module.practicepartner.api.RobotNextApi;
import com.pingan.course.module.practicepartner.speech.AudioData;

public interface RobotCallback {

    /**
     * 实时语音聊天回调
     * */
    interface ChatCallback {
        void showGreeting(String greeting);
        void showFeedback(String question, String answer, AudioData data);
        void clearState();
    }


    /**
     * 下一节
     * */
    interface NextCallback {
        void showNext(RobotNextApi.Entity entity);
    }
}
