/*
 * Wraps a MediaPlayer that plays audio from a URI and reports playback to a TtsPlayerListener. The
 * constructor starts a Timer that ticks every second on a background thread and posts messages to
 * a Handler. The Handler reads the player and calls onProgress or the start and pause hooks on its
 * own Looper thread. loadSource prepares asynchronously, and onPrepared starts playback only while
 * autoPlay is true; pause and release clear that flag. release stops the timer and drops the
 * player, after which the instance cannot be reused.
 */
package app.exam.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class TtsPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Gate read by onPrepared. It starts true, and only pause and release write it, both to false.
     * After a pause, the next loaded source will not start on its own unless this field is set
     * back to true.
     */
    public boolean autoPlay;

    public Handler handler;

    public TtsPlayerListener listener;

    /**
     * Position seen at the previous tick, used to tell whether playback has advanced.
     */
    public int lastPosition;

    public MediaPlayer player;

    public Timer timer;

    public TimerTask progressTask;

    /**
     * Only onStarted must be implemented; the other callbacks default to doing nothing.
     */
    public static abstract class TtsPlayerListener {
        public void onProgress(int currentMs, int totalMs) {
        }

        public abstract void onStarted();

        public void onPaused() {
        }

        public void onCompleted() {
        }
    }

    public TtsPlayer(TtsPlayerListener playerListener) {
        timer = new Timer();
        autoPlay = true;
        progressTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (player == null) {
                        return;
                    }
                    // Ticks while not playing send nothing, so progress is not reported during a
                    // pause.
                    if (player.isPlaying()) {
                        int currentPosition = player.getCurrentPosition();
                        // Message 1 is sent only when the position has moved forward since the
                        // last tick. The handler then calls onPlaybackStarted, or onPlaybackPaused
                        // if playback stopped before the message was handled.
                        if (currentPosition > lastPosition) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                        lastPosition = currentPosition;
                        if (player.isPlaying()) {
                            Message message2 = new Message();
                            message2.what = 0;
                            handler.sendMessage(message2);
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        };
        // The no-argument Handler binds to the Looper of the constructing thread, so the player
        // must be built on a thread that has one, usually the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == 0 && player != null) {
                        int currentPosition = player.getCurrentPosition();
                        int duration = player.getDuration();
                        if (listener != null) {
                            listener.onProgress(currentPosition, duration);
                        }
                    } else if (msg.what == 1 && player != null) {
                        if (player.isPlaying()) {
                            TtsPlayer.this.onPlaybackStarted();
                        } else {
                            TtsPlayer.this.onPlaybackPaused();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        };
        listener = playerListener;
        lastPosition = 0;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnBufferingUpdateListener(this);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        // The first tick runs at once, then every 1000 ms until release cancels the timer.
        timer.schedule(progressTask, 0, 1000);
    }

    public boolean isPlaying() {
        boolean playing = false;
        try {
            if (!(player == null || !player.isPlaying())) {
                playing = true;
            }
            return playing;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    public void pause() {
        try {
            autoPlay = false;
            // On a released player this throws; the error is printed and onPaused is not called.
            player.pause();
            if (listener != null) {
                listener.onPaused();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void loadSource(String uri) {
        try {
            // reset lets a new source be loaded on a player that already had one; playback begins
            // later in onPrepared.
            player.reset();
            player.setDataSource(uri);
            player.prepareAsync();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void release() {
        try {
            autoPlay = false;
            // A cancelled Timer cannot schedule tasks again, so this object is single-use after
            // release.
            timer.cancel();
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Empty hooks called from the handler; subclasses override them to react to playback advancing
     * or stopping.
     */
    public void onPlaybackStarted() {
    }

    public void onPlaybackPaused() {
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (autoPlay) {
            mp.start();
            if (listener != null) {
                listener.onStarted();
            }
        }
    }
}
