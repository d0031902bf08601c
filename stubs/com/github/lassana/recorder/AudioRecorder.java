/*
 * Stand-in for the continuous audio recorder (no registry serves it): a small working replacement.
 * Each start() records a take with Android's MediaRecorder into a file of its own; pause() ends
 * the take and appends it to the target file with the served mp4parser, off the main thread, so
 * that the target always holds every take so far. Callbacks come on the main thread.
 */
package com.github.lassana.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AudioRecorder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String targetFile;
    private final MediaRecorderConfig config;
    private final File takeDir;
    private MediaRecorder mediaRecorder;
    private File take;
    private boolean recording;

    public interface OnStartListener {
        void onStarted();

        void onException(Exception e);
    }

    public interface OnPauseListener {
        void onPaused(String activeRecordFileName);

        void onException(Exception e);
    }

    /** How to record: bit rate, channels, audio source and encoder. */
    public static class MediaRecorderConfig {
        final int audioEncodingBitRate;
        final int audioChannels;
        final int audioSource;
        final int audioEncoder;

        public MediaRecorderConfig(int audioEncodingBitRate, int audioChannels, int audioSource, int audioEncoder) {
            this.audioEncodingBitRate = audioEncodingBitRate;
            this.audioChannels = audioChannels;
            this.audioSource = audioSource;
            this.audioEncoder = audioEncoder;
        }
    }

    AudioRecorder(Context context, String targetFile, MediaRecorderConfig config) {
        this.targetFile = targetFile;
        this.config = config;
        this.takeDir = context.getCacheDir();
    }

    public boolean isRecording() {
        return recording;
    }

    /** The recorder of the current take, e.g. for its amplitude; null between takes. */
    public MediaRecorder getMediaRecorder() {
        return mediaRecorder;
    }

    public void start(OnStartListener listener) {
        try {
            take = File.createTempFile("take", ".m4a", takeDir);
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(config.audioSource);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(config.audioEncoder);
            mediaRecorder.setAudioEncodingBitRate(config.audioEncodingBitRate);
            mediaRecorder.setAudioChannels(config.audioChannels);
            mediaRecorder.setOutputFile(take.getPath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            listener.onStarted();
        } catch (IOException | RuntimeException e) {
            release();
            listener.onException(e);
        }
    }

    public void pause(final OnPauseListener listener) {
        final File finished = take;
        take = null;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            release();
            listener.onException(e);
            return;
        }
        release();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    append(finished);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPaused(targetFile);
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onException(e);
                        }
                    });
                } finally {
                    finished.delete();
                }
            }
        }).start();
    }

    /** Stops recording and drops the current take; the target keeps the earlier ones. */
    public void cancel() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
                // a take too short to keep
            }
        }
        if (take != null) {
            take.delete();
        }
        release();
    }

    private void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        recording = false;
    }

    /** The target becomes its old takes followed by this one. */
    private synchronized void append(File takeFile) throws IOException {
        File target = new File(targetFile);
        if (!target.exists() || target.length() == 0) {
            copy(takeFile, target);
            return;
        }
        Movie before = MovieCreator.build(target.getPath());
        Movie after = MovieCreator.build(takeFile.getPath());
        List<Track> tracks = new ArrayList<>();
        for (int i = 0; i < before.getTracks().size() && i < after.getTracks().size(); i++) {
            tracks.add(new AppendTrack(before.getTracks().get(i), after.getTracks().get(i)));
        }
        Movie joined = new Movie(tracks);
        Container container = new DefaultMp4Builder().build(joined);
        File joinedFile = new File(target.getPath() + ".joined");
        try (FileOutputStream out = new FileOutputStream(joinedFile)) {
            container.writeContainer(out.getChannel());
        }
        if (!joinedFile.renameTo(target)) {
            throw new IOException("cannot replace " + target);
        }
    }

    private static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
