/*
 * Captures 16 kHz mono 16-bit PCM from the microphone and delivers it to a callback in fixed
 * 1280-byte frames. startRecord() starts two threads that share a ring buffer. One copies
 * AudioRecord reads into the buffer, and the other polls every 40 ms and passes each complete
 * frame to the callback. isRecord is the shared stop flag. stopRecord() clears it, waits for both
 * threads, then stops and releases the recorder. saveRecordData() lets callers push bytes into the
 * same buffer.
 */
package com.iflytek.aitrs.sdk.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

public class AudioRecorder {
    private final static String TAG = "AudioRecorder";
    /**
     * 1280 bytes is 640 16-bit samples, which at 16000 samples per second is 40 ms of audio, the
     * same as the sender's sleep.
     */
    private static final int AUDIO_FRAME_DATA_LENGTH = 1280;

    private AudioRecord mAudioRecord;
    /**
     * Set in the constructor to the minimum buffer size for 16 kHz mono 16-bit, and used both as
     * the recorder's buffer size and as the length of each read.
     */
    private int BufferSize = 0;
    private volatile boolean isRecord = false;
    private IRecordCallback mCallback;
    /**
     * Written by the recording thread and by saveRecordData(), and drained by the sending thread.
     */
    private ByteRingBuffer mRingBuffer = new ByteRingBuffer();

    private Thread recordThread;
    private Thread sendDataThread;

    private byte[] recordOutBuff = new byte[BufferSize];

    public AudioRecorder() {
        BufferSize = AudioTrack.getMinBufferSize(16000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        recordOutBuff = new byte[BufferSize];
    }

    public void saveRecordData(byte[] data) {
        mRingBuffer.put(data, 0, data.length);
    }

    public synchronized void startRecord(IRecordCallback callback) {
        Log.v(TAG, "startRecord ");
        mCallback = callback;
        // The recorder is created lazily. Because stopRecord() nulls it, each start after a stop
        // builds a new one.
        if (mAudioRecord == null) {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                BufferSize);
        }
        isRecord = true;
        // Discards bytes left over from an earlier session, or pushed through saveRecordData(),
        // before fresh capture begins.
        mRingBuffer.clear();
        mAudioRecord.startRecording();
        recordOutBuff = new byte[BufferSize];
        recordThread = new Thread() {
            @Override
            public void run() {
                while (isRecord) {
                    // Only the bytes actually read are queued; zero or a negative error code
                    // queues nothing.
                    int readSize = mAudioRecord.read(recordOutBuff, 0, recordOutBuff.length);
                    if (readSize > 0) {
                        mRingBuffer.put(recordOutBuff, 0, readSize);
                    }
                }
            }
        };
        sendDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRecord) {
                    byte[] data = new byte[AUDIO_FRAME_DATA_LENGTH];
                    // Only whole frames are sent, and at most one per pass. A remainder under 1280
                    // bytes waits for a later poll.
                    if (mRingBuffer.getBusySize() >= AUDIO_FRAME_DATA_LENGTH) {
                        mRingBuffer.get(data, 0, data.length);
                        if (mCallback != null) {
                            mCallback.onAudioInputData(data);
                        }
                    }
                    try {
                        // Pacing each pass to one frame's 40 ms duration forwards steady
                        // microphone input at about real-time speed.
                        Thread.sleep(40);
                    } catch (Exception e) {}
                }
            }
        });
        sendDataThread.start();
        recordThread.start();
    }

    public synchronized void stopRecord() {
        Log.v(TAG, "stopRecord ");
        if (isRecord) {
            try {
                // Clearing the flag lets both loops exit. The joins keep the recorder from being
                // stopped and released while a read may still be using it.
                isRecord = false;
                recordThread.join();
                sendDataThread.join();
            } catch (Exception e) {}
            // Releasing and nulling the recorder makes the next startRecord() create a new
            // AudioRecord.
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
        }
    }

}
