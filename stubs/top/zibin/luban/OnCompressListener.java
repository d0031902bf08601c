/*
 * Stand-in for Luban's callback (no registry serves Luban).
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    /** Called once for each loaded image, with its compressed (or unchanged) file. */
    void onSuccess(File file);

    void onError(Throwable e);
}
