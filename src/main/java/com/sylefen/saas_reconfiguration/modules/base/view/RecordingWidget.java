/*
 * Builds its four text buttons in code and drives them from the fields recording, player,
 * recordingFile and audioUrl; every state change ends in refresh, which relabels the buttons and
 * shows or hides them. Recording writes an AAC file to the app cache through MediaRecorder, while
 * a main-thread ticker updates the time and stops at maxDuration. Playback uses MediaPlayer on the
 * finished local file if there is one, otherwise on the post's existing audioUrl. The host must
 * pass permission results to onRequestPermissionsResult and call release when leaving.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;

import java.io.File;

/**
 * The voice note panel of the posting screens: records one note up to a maximum length, plays it
 * (or the note a post already has) back, and deletes it.
 */
public class RecordingWidget extends LinearLayout {

    /**
     * The request code sent with the microphone permission request; onRequestPermissionsResult
     * reacts only to results that carry it.
     */
    public static final int REQUEST_RECORD_AUDIO = 0x5210;

    private final TextView recordButton;
    private final TextView timeText;
    private final TextView playButton;
    private final TextView deleteButton;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The longest recording in milliseconds, compared with elapsedRealtime differences; 0 or less
     * means there is no limit.
     */
    private long maxDuration;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private File recordingFile;
    private boolean recording;
    /**
     * recordStart is the elapsedRealtime when recording began; recordTime is the length of the
     * last stopped recording, and 0 after clearRecording.
     */
    private long recordStart;
    private long recordTime;
    private String audioUrl;
    /**
     * Set when the user deletes the post's existing note; nothing here sets it back to false.
     */
    private boolean audioRemoved;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // The ticker re-posts itself every 500 ms while recording; this check stops a tick
            // that was already queued when recording ended.
            if (!recording) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - recordStart;
            showTime(elapsed);
            // Example: with maxDuration 60000, the first tick at or after 60 s stops recording, so
            // a note can run up to about half a second past the limit.
            if (maxDuration > 0 && elapsed >= maxDuration) {
                stopRecording();
            } else {
                handler.postDelayed(this, 500);
            }
        }
    };

    public RecordingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        recordButton = addButton(R.string.recording_widget_record);
        // Passing 0 leaves the time label without text until refresh writes the time into it.
        timeText = addButton(0);
        playButton = addButton(R.string.recording_widget_play);
        deleteButton = addButton(R.string.recording_widget_delete);
        recordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local file is cleared first. The post's existing note is then dropped only
                // if there is one, which sets the flag read by isAudioRemoved.
                clearRecording();
                if (!TextUtils.isEmpty(audioUrl)) {
                    audioRemoved = true;
                    audioUrl = null;
                }
                refresh();
            }
        });
        refresh();
    }

    private TextView addButton(int textRes) {
        TextView view = new TextView(getContext());
        // 8 dp converted to pixels using the screen density; for example, 24 px at density 3.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        if (textRes != 0) {
            view.setText(textRes);
        }
        addView(view);
        return view;
    }

    public void init(long maxDuration) {
        this.maxDuration = maxDuration;
        refresh();
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    /** Starts with the note a post already has, so that it can be played or deleted. */
    public void initWithAudio(String audioUrl, int audioState, long maxDuration) {
        // Sets the existing note and the limit, then refreshes, so play and delete appear when the
        // URL is not empty.
        this.audioUrl = audioUrl;
        this.maxDuration = maxDuration;
        refresh();
    }

    public void playAudio(String audioUrl, int audioState, long maxDuration) {
        initWithAudio(audioUrl, audioState, maxDuration);
    }

    public final void startRecording() {
        Context context = getContext();
        // Without RECORD_AUDIO the method only requests it, and only when the context is an
        // Activity, then returns. Recording starts later from onRequestPermissionsResult once the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            }
            return;
        }
        // Any earlier local note is deleted and playback stopped before a new file starts, so at
        // most one local file exists at a time.
        clearRecording();
        stopPlaying();
        // The name carries the current time in milliseconds, so a new recording does not reuse the
        // previous file name.
        File file = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + ".m4a");
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any failure the recorder is released and the widget stays not recording, with no
            // file.
            releaseRecorder();
            return;
        }
        // State is set only after start succeeds, so a failed start never shows the stop label.
        recordingFile = file;
        recording = true;
        recordStart = SystemClock.elapsedRealtime();
        handler.post(ticker);
        refresh();
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        // Measured at stop, so it is the length shown afterwards; for example, 12 s shows 0:12.
        recordTime = SystemClock.elapsedRealtime() - recordStart;
        handler.removeCallbacks(ticker);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, such
            // as a stop right after start. In that case the file is dropped so that no empty note
            // is offered.
            recorder.stop();
        } catch (RuntimeException e) {
            recordingFile = null;
        }
        releaseRecorder();
        refresh();
    }

    public boolean isRecording() {
        return recording;
    }

    /** A recording still running, which sending would lose. */
    public boolean isRecordingUnsaved() {
        return recording;
    }

    /** Stops and throws away the note recorded here. */
    public void clearRecording() {
        // A running recording is stopped before its file is deleted; a failure to stop is ignored
        // because the file is thrown away anyway.
        if (recording) {
            recording = false;
            handler.removeCallbacks(ticker);
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            releaseRecorder();
        }
        stopPlaying();
        if (recordingFile != null) {
            recordingFile.delete();
            recordingFile = null;
        }
        recordTime = 0;
        refresh();
    }

    /** The finished recording, or null while none is done. */
    public File getRecordingFile() {
        // Returns null while recording, so callers never get a file that is still being written.
        return recording ? null : recordingFile;
    }

    public String getFilePath() {
        File file = getRecordingFile();
        return file == null ? null : file.getAbsolutePath();
    }

    /** The length of the finished recording in milliseconds. */
    public long getRecordTime() {
        return recordTime;
    }

    public boolean hasLocalAudio() {
        return getRecordingFile() != null;
    }

    /** Whether the user deleted the note the post had. */
    public boolean isAudioRemoved() {
        return audioRemoved;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant carrying this widget's request code restarts recording; a denial leaves the
        // widget idle.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        }
    }

    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void release() {
        if (recording) {
            stopRecording();
        }
        stopPlaying();
        // Also removes any tick still queued.
        handler.removeCallbacksAndMessages(null);
    }

    private void togglePlay() {
        // A tap while a player exists stops it, so the play button toggles between play and stop.
        if (player != null) {
            stopPlaying();
            return;
        }
        // A finished local recording takes precedence over the post's existing URL.
        String source = getFilePath() != null ? getFilePath() : audioUrl;
        if (TextUtils.isEmpty(source)) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(source);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });
            // Playback starts only once prepareAsync finishes, so the UI thread is not blocked
            // while a remote URL buffers.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            // A failure in setDataSource or prepareAsync releases the player, so the button goes
            // back to play.
            stopPlaying();
        }
        refresh();
    }

    private void stopPlaying() {
        if (player != null) {
            // Releasing the player also stops its playback, and refresh then turns the button
            // label back to play.
            player.release();
            player = null;
            refresh();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void showTime(long millis) {
        // Example: 75,500 ms is 75 s and shows 1:15.
        long seconds = millis / 1000;
        timeText.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
    }

    private void refresh() {
        // Play and delete show only when there is a finished local file or an existing URL, and
        // never while recording.
        boolean hasAudio = getRecordingFile() != null || !TextUtils.isEmpty(audioUrl);
        recordButton.setText(recording ? R.string.recording_widget_stop : R.string.recording_widget_record);
        playButton.setText(player != null ? R.string.recording_widget_stop : R.string.recording_widget_play);
        playButton.setVisibility(hasAudio && !recording ? VISIBLE : GONE);
        deleteButton.setVisibility(hasAudio && !recording ? VISIBLE : GONE);
        // While recording, the ticker owns the time label, so refresh leaves it alone.
        if (!recording) {
            showTime(recordTime);
        }
    }
}
