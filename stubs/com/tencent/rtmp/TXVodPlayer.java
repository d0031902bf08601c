/*
 * Stand-in for the Tencent LiteAV on-demand player (no registry serves the SDK). The video engine
 * is not rebuilt: nothing is decoded or drawn. The player reads the file or http address that it
 * is given, off the main thread, and reports to its listener on the main thread what follows from
 * it: an error for an address that can't be read or content whose length can't be read, else the
 * start, the progress each second at the play rate, and the end at the length that the file's
 * header gives (media.MediaLength: an MP4, an MP3 or a WAV; an empty file has length 0: it starts
 * and ends at once). A looped clip with a length starts again at its end. The video has no size.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import media.MediaAddress;
import media.MediaLength;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

public class TXVodPlayer {
    private static final int PLAY_BEGIN = 2004, PLAY_PROGRESS = 2005, PLAY_END = 2006;
    private static final int NETWORK_DISCONNECTED = -2301, FILE_NOT_FOUND = -2303, CANNOT_DECODE = -2304, CANNOT_LOAD = -2306;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private ITXVodPlayListener listener;
    private boolean loop;
    private boolean playing;
    private float rate = 1;
    private int play;              // the number of the current play: what an earlier one finds is dropped
    private float duration;        // seconds, once the content is read
    private boolean loaded;
    private float position;        // seconds, as of positionTime
    private long positionTime;

    public TXVodPlayer(Context context) {
    }

    /**
     * Returns its argument and sets up no decoder, whereas the SDK returns whether hardware
     * decoding could actually be enabled.
     */
    public boolean enableHardwareDecode(boolean enable) {
        return enable;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Ignored because there is no sound, whereas the SDK's player mutes its audio.
     */
    public void setMute(boolean mute) {
    }

    public void setRate(float rate) {
        position = getCurrentPlaybackTime();
        positionTime = SystemClock.uptimeMillis();
        this.rate = rate;
    }

    public int startPlay(final String url) {
        stopPlay(true);
        final int thisPlay = play;
        playing = true;
        new Thread(() -> {
            final int result = read(url);
            main.post(() -> {
                if (thisPlay == play) {
                    begin(result);
                }
            });
        }, "TXVodPlayer").start();
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        play++;
        main.removeCallbacks(tick);
        playing = false;
        loaded = false;
        duration = 0;
        position = 0;
        return 0;
    }

    public void pause() {
        position = getCurrentPlaybackTime();
        playing = false;
        main.removeCallbacks(tick);
    }

    public void resume() {
        if (!playing) {
            playing = true;
            positionTime = SystemClock.uptimeMillis();
            if (loaded) {
                tick();
            }
        }
    }

    public void seek(int seconds) {
        position = Math.max(0, Math.min(seconds, duration));
        positionTime = SystemClock.uptimeMillis();
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getCurrentPlaybackTime() {
        if (!playing || !loaded) {
            return position;
        }
        return Math.min(duration, position + (SystemClock.uptimeMillis() - positionTime) * rate / 1000f);
    }

    public float getDuration() {
        return duration;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    /** The content's length in milliseconds, or the error event for what can't be played. */
    private static int read(String url) {
        byte[] content;
        try (InputStream in = MediaAddress.open(url)) {
            content = in.readAllBytes();
        } catch (FileNotFoundException e) {
            return FILE_NOT_FOUND;
        } catch (MalformedURLException | MediaAddress.HttpStatus e) {
            return CANNOT_LOAD;
        } catch (IOException e) {
            return NETWORK_DISCONNECTED;
        }
        int length = content.length == 0 ? 0 : MediaLength.of(content);
        return length < 0 ? CANNOT_DECODE : length;
    }

    private void begin(int result) {
        if (result < 0) {
            playing = false;
            send(result, new Bundle());
            return;
        }
        loaded = true;
        duration = result / 1000f;
        position = 0;
        positionTime = SystemClock.uptimeMillis();
        send(PLAY_BEGIN, new Bundle());
        if (playing) {
            tick();
        }
    }

    /** Reports the progress; at the end, starts a looped clip again or ends the play. */
    private void tick() {
        int thisPlay = play;
        main.removeCallbacks(tick);
        float now = getCurrentPlaybackTime();
        Bundle progress = new Bundle();
        progress.putInt("EVT_PLAY_PROGRESS", (int) now);
        progress.putInt("EVT_PLAY_DURATION", (int) duration);
        progress.putInt("EVT_PLAYABLE_DURATION_MS", (int) (duration * 1000));
        send(PLAY_PROGRESS, progress);
        if (thisPlay != play || !playing) {
            return;
        }
        if (now >= duration && loop && duration > 0) {
            position = now = 0;
            positionTime = SystemClock.uptimeMillis();
            send(PLAY_BEGIN, new Bundle());
            if (thisPlay != play || !playing) {
                return;
            }
        }
        if (now < duration) {
            main.postDelayed(tick, (long) Math.max(1, Math.min(1000, (duration - now) * 1000 / rate)));
        } else {
            position = duration;
            playing = false;
            send(PLAY_END, new Bundle());
        }
    }

    /**
     * Only onPlayEvent is ever called, whereas the SDK's player also reports network status
     * through onNetStatus as it plays.
     */
    private void send(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }
}
