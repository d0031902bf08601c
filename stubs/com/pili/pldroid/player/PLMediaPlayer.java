/*
 * Stand-in for the Qiniu PLDroid player (no registry serves it). The video engine is not rebuilt:
 * nothing is decoded or drawn. Prepared, the player opens the file or http address that it is given,
 * off the main thread, and reports to its listeners on the main thread what follows from it: an
 * error for an address that can't be opened (none, a missing file, a refused or timed-out
 * connection, an http error status: see media.MediaAddress) or for a stream that holds nothing
 * (it has ended), else that it is prepared. Started once prepared, it reports its first frame shown
 * (info 3); then it plays on. Once stopped or released it reports nothing more.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import media.MediaAddress;

public class PLMediaPlayer {

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player, int preparedTime);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer player, int percent);
    }

    private static final int RENDERING_START = 3;
    private static final int CANNOT_OPEN = -2, READ_ERROR = -5, CONNECTION_REFUSED = -111, TIMED_OUT = -110;
    private static final int NOT_FOUND = -875574520, UNAUTHORIZED = -825242872, ENDED = -541478725;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private OnPreparedListener preparedListener;
    private String path;
    private boolean prepared;
    private boolean shown;
    private boolean playing;
    private boolean closed;

    public PLMediaPlayer(Context context) {
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * The listener is dropped and never called, unlike PLDroid, which reports the buffering
     * percent while a network stream loads.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void prepareAsync() {
        final String source = path;
        final long began = SystemClock.uptimeMillis();
        new Thread(() -> {
            final int result = open(source);
            main.post(() -> {
                if (result != RENDERING_START) {
                    report(result);
                } else if (!closed) {
                    prepared = true;
                    if (preparedListener != null) {
                        preparedListener.onPrepared(this, (int) (SystemClock.uptimeMillis() - began));
                    }
                }
            });
        }, "PLMediaPlayer").start();
    }

    public void start() {
        playing = true;
        if (prepared && !shown) {
            shown = true;
            main.post(() -> report(RENDERING_START));
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        closed = true;
    }

    public void release() {
        stop();
    }

    public boolean isPlaying() {
        return playing;
    }

    /** RENDERING_START when the address gives content, else the error that it ends in. */
    private static int open(String source) {
        try (InputStream in = MediaAddress.open(source)) {
            return in.read() < 0 ? ENDED : RENDERING_START;
        } catch (FileNotFoundException e) {
            return NOT_FOUND;
        } catch (MalformedURLException e) {
            return CANNOT_OPEN;
        } catch (MediaAddress.HttpStatus e) {
            return e.status == 401 || e.status == 403 ? UNAUTHORIZED : READ_ERROR;
        } catch (ConnectException e) {
            return CONNECTION_REFUSED;
        } catch (SocketTimeoutException e) {
            return TIMED_OUT;
        } catch (IOException e) {
            return READ_ERROR;
        }
    }

    private void report(int result) {
        if (closed) {
            return;
        }
        if (result == RENDERING_START) {
            if (infoListener != null) {
                infoListener.onInfo(this, RENDERING_START, 0);
            }
        } else {
            playing = false;
            if (errorListener != null) {
                errorListener.onError(this, result);
            }
        }
    }
}
