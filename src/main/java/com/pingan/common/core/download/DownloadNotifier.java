/*
 * Every callback has an empty default, so a listener overrides only the download events it needs,
 * such as onLoading for progress.
 */
package com.pingan.common.core.download;

import java.io.File;

/**
 * Told about one file download, on the main thread; speed is the KB received since the last call.
 */
public interface DownloadNotifier {
    default void onStart() {
    }

    default void onLoading(long total, long current, int speed) {
    }

    default void onSuccess(File file) {
    }

    default void onFail() {
    }

    default void onPause() {
    }
}
