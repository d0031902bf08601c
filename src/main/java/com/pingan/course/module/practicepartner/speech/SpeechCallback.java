/*
 * Receives recognition events: begin, stop, recording end, volume, text result and permission
 * denial.
 */
package com.pingan.course.module.practicepartner.speech;

/**
 * 回调
 */

public interface SpeechCallback {

    void onBegin();

    void onStop();

    void onRecordEnd();

    void showVolume(int volume);

    void showResult(String result);

    void onPermissionDenied();
}
