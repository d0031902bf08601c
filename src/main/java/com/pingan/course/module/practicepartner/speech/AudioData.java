/*
 * Collects the takes of one spoken answer, their WAV file paths and summed duration in
 * milliseconds, and turns them into one playable file. RecordView appends a path and a duration
 * after each kept take, compares mTotalTime with totalTimeLimit before starting another, and
 * clears everything on undo through reset. mergeAudio copies the first existing file whole and
 * appends only the audio data of the others, since WavUtils.readHeader leaves their streams just
 * past the header. It then rewrites the RIFF size and data size fields of the result, running on
 * the RxJava io scheduler and delivering the updated object on the Android main thread.
 */
package com.pingan.course.module.practicepartner.speech;

import com.pingan.base.ZNApplication;
import com.pingan.base.util.KeywordUtils;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class AudioData implements Serializable {

    private static String TAG = AudioData.class.getSimpleName();

    // 设定最大录制时长为5分钟
    public long totalTimeLimit = 5 * 60 * 1000;
    /**
     * Sum of take durations in milliseconds added through addTotalTime; zero makes isEmpty true.
     */
    public long mTotalTime;
    /**
     * Null until the first addAudioPath call; reset empties it but keeps the same list object.
     */
    public ArrayList<String> mAudioPaths;
    /**
     * Set by mergeAudio to the single file to play, either the only take or the merged file; reset
     * sets it back to null.
     */
    public String mMergeWavPath;

    /**
     * Passed by RecordView to SpeechManager.startRecording when a take begins.
     */
    public String audioKey;

    public static ArrayList getAudioPaths(AudioData audioData) {
        return audioData.mAudioPaths;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * True when no time has been recorded or KeywordUtils reports the path list empty, so missing
     * durations and missing paths both count as no answer.
     */
    public final boolean isEmpty() {
        return mTotalTime == 0
                || KeywordUtils.isEmpty(mAudioPaths);
    }

    public final Flowable<AudioData> mergeAudio() {
        // Wrapping this object in Flowable.just moves the file work into flatMap, so the copying
        // runs on the io scheduler chosen below rather than on the caller's thread.
        return Flowable.just(this)
                .flatMap(new Function<AudioData, Publisher<? extends AudioData>>() {
                    @Override
                    public Publisher<? extends AudioData> apply(AudioData audioData) throws Exception {
                        // 无语音
                        if (KeywordUtils.isEmpty(audioData.mAudioPaths)) {
                            return Flowable.just(audioData);
                        }

                        // 不需要合并文件
                        if (getAudioPaths(audioData).size() <= 1) {
                            // A single take is used in place as the merged file, and no copy is
                            // written.
                            audioData.mMergeWavPath = (String) getAudioPaths(audioData).get(0);
                            return Flowable.just(audioData);
                        }

                        // 合并文件
                        String outputFile = getMergePath(audioData);

                        try {
                            List<String> inputFiles = audioData.mAudioPaths;
                            if (inputFiles.size() > 0) {
                                // The output goes into the first take's directory, and any
                                // merge.wav already there is truncated and overwritten.
                                FileOutputStream outputStream = new FileOutputStream(outputFile);
                                int read = 0;
                                byte[] bytes = new byte[2048];
                                int totalLength = 0;
                                // 遍历所有文件
                                boolean isFirst = true;
                                // Missing files are skipped, and isFirst only flips on a file that
                                // exists, so the kept header comes from the first file actually
                                // found.
                                for (int i = 0; i < inputFiles.size(); i++) {
                                    File file = new File(inputFiles.get(i));
                                    if (!file.exists()) {
                                        continue;
                                    }
                                    FileInputStream inputStream;
                                    // 第一个文件保留文件头
                                    if (isFirst) {
                                        inputStream = new FileInputStream(inputFiles.get(i));
                                        isFirst = false;
                                    } else {
                                        // 其它文件跳过文件头
                                        WavUtils.WavHeader wavHeader = WavUtils.readHeader(file);
                                        // readHeader returns its stream already positioned at the
                                        // first data byte, so the loop below copies audio samples
                                        // only; that stream is closed after the loop.
                                        inputStream = wavHeader.stream;
                                    }
                                    while ((read = inputStream.read(bytes)) >= 0) {
                                        outputStream.write(bytes, 0, read);
                                        // Counts every byte written, including the first file's
                                        // header, which is subtracted once the merged header has
                                        // been read back.
                                        totalLength += read;
                                    }
                                    inputStream.close();
                                }

                                outputStream.flush();
                                outputStream.close();

                                // Re-reading the merged file's header gives dataStart and the
                                // offset of its data size field; only those offsets are needed, so
                                // the stream is closed at once.
                                WavUtils.WavHeader wavHeader = WavUtils.readHeader(new File(outputFile));
                                wavHeader.stream.close();
                                // Example: one take with a 44-byte header and 1000 data bytes and
                                // another with 44 and 500 give 44+1000+500 = 1544 bytes written,
                                // and minus dataStart 44 that leaves 1500 data bytes.
                                totalLength -= wavHeader.dataStart;

                                RandomAccessFile randomAccessFile = new RandomAccessFile(outputFile, "rw");

                                // The RIFF size leaves out the 8-byte RIFF id and size field;
                                // continuing the example, 44+1500-8 = 1536 is written at offset 4.
                                int fileLength = wavHeader.dataStart + totalLength - 8;
                                // 文件总长度,头部长度+数据长度-前8个字符(RIFF\4)
                                randomAccessFile.seek(4L);
                                randomAccessFile.write(WavUtils.toLittleEndianBytes(fileLength), 0, 4);

                                // data chunk的长度
                                randomAccessFile.seek(wavHeader.dataLengthOffset);
                                // The data size field still holds the first file's value (1000 in
                                // the example) until it is overwritten here with the merged total.
                                randomAccessFile.write(WavUtils.toLittleEndianBytes(totalLength), 0, 4);

                                randomAccessFile.close();
                            }
                        } catch (IOException exception) {
                            CoreLogger.error(getTag(), exception.getMessage());
                            // The cause is only logged; subscribers receive a new IOException
                            // carrying the localized audio_error text.
                            return Flowable.error(new IOException(ZNApplication.getInstance().getString(R.string.audio_error)));
                        }

                        audioData.mMergeWavPath = outputFile;
                        return Flowable.just(audioData);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String toString() {
        return "AudioData{" +
                "mTotalTime=" + mTotalTime +
                ", mAudioPaths=" + mAudioPaths +
                ", mMergeWavPath='" + mMergeWavPath + '\'' +
                ", audioKey='" + audioKey + '\'' +
                '}';
    }

    /**
     * Puts merge.wav next to the first path, so "/x/rec/1.wav" gives "/x/rec/merge.wav"; the path
     * list must not be empty.
     */
    public static String getMergePath(AudioData audioData) {
        ArrayList<String> paths = audioData.mAudioPaths;
        String parent = paths.get(0);

        int suffix = parent.lastIndexOf(File.separator);
        String path = suffix != -1 ? paths.get(0).substring(0, suffix) : String.valueOf(audioData);

        return path + File.separator + "merge.wav";
    }


    /**
     * Paths stay in take order, and mergeAudio concatenates them in that order.
     */
    public final void addAudioPath(String path) {
        if (mAudioPaths == null) {
            mAudioPaths = new ArrayList<>();
        }
        mAudioPaths.add(path);
    }

    public final void addTotalTime(long totalTime) {
        mTotalTime += totalTime;
    }

    /**
     * Clears the takes, the merged path and the duration, but leaves audioKey and totalTimeLimit
     * as they are.
     */
    public final void reset() {
        if (mAudioPaths != null) {
            mAudioPaths.clear();
        }
        mMergeWavPath = null;
        mTotalTime = 0;
    }
}
