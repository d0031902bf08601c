/*
 * Stand-in for the Aliyun crop SDK's callback (no registry serves the SDK).
 */
package com.aliyun.crop.supply;

public interface CropCallback {
    void onProgress(int percent);

    void onError(int errorCode);

    void onComplete(long duration);

    void onCancelComplete();
}
