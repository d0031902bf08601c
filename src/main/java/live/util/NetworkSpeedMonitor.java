/*
 * Measures network throughput by keeping Qiniu uploads busy for about ten seconds and reading
 * TrafficStats counters before and after. startSpeedTest stores the key and listener. reset clears
 * the done flag and counters, builds the payload and upload manager once, and disposes any earlier
 * timer. Three uploads then start, and each restarts itself on completion until done is set. A
 * first sample sets the baseline. An Rx interval then reports 100 progress ticks 100 ms apart.
 * When it completes, done is set and a final sample in KB/s goes to the listener. Because all
 * state is static, only one test can run at a time.
 */
package live.util;

import android.net.TrafficStats;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class NetworkSpeedMonitor {
    public static long lastTotalRxBytes = 0;
    public static long lastTotalTxBytes = 0;
    public static long lastTime = 0;
    public static Disposable speedDisposable;
    /**
     * Built once by fillPayload and reused for every upload in later tests.
     */
    public static String payload = "";
    public static UploadManager uploadManager;
    public static String key = "";
    /**
     * Upload completions restart the chain only while this is false.
     */
    public static boolean done;
    public static SpeedCallback listener;
    public static String TAG = "TestNetworkUtils";

    public static SpeedCallback getListener() {
        return listener;
    }

    public static boolean isDone() {
        return done;
    }

    public static boolean setDone(boolean done) {
        NetworkSpeedMonitor.done = done;
        return NetworkSpeedMonitor.done;
    }

    public static Disposable getSpeedDisposable() {
        return speedDisposable;
    }

    public static void retryUpload() {
        upload();
    }

    public static void markDone() {
        done = true;
    }

    // 生成测速上传用的数据
    public static void fillPayload() {
        if (TextUtils.isEmpty(payload)) {
            StringBuilder builder = new StringBuilder();
            // 30000 repetitions of a 36-character string give 1,080,000 characters.
            for (int index = 0; index < 30000; index++) {
                builder.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ");
            }
            payload = builder.toString();
        }
    }

    public static SpeedSample sampleSpeed(final int uid) {
        long nowTotalRxBytes = getTotalRxKb(uid);
        long nowTotalTxBytes = getTotalTxKb(uid);
        long nowTime = System.currentTimeMillis();
        Log.d(TAG, "网络-x----速度-nowTotalTxBytes:" + nowTotalTxBytes + " 时间：" + (nowTime - lastTime)+ "差量："+(nowTotalTxBytes - lastTotalTxBytes)+ " nowTotalTxBytes:" + nowTotalTxBytes + " lastTotalTxBytes:" + lastTotalTxBytes);
        // Counters are in KB and the time difference is in ms, so multiplying by 1000 gives KB/s.
        // Example: 5120 KB over 10000 ms gives 512 KB/s.
        long speedRx = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTime - lastTime));//毫秒转换
        long speedTx = ((nowTotalTxBytes - lastTotalTxBytes) * 1000 / (nowTime - lastTime));//毫秒转换

        // The current readings become the baseline for the next call.
        lastTotalRxBytes = nowTotalRxBytes;
        lastTotalTxBytes = nowTotalTxBytes;
        lastTime = nowTime;

        // The constructor takes (up, down), so the transmit rate goes first.
        final SpeedSample sample = new SpeedSample(speedTx, speedRx);
        Log.d(TAG, "网络-x-速度下行:" + speedRx + " kB/s 上行:" + speedTx + " kB/s");
        return sample;
    }

    public static long getTotalRxKb(int uid) {
        // The uid only decides whether stats are supported. The value returned is the device-wide
        // total divided by 1024, or 0 when unsupported.
        return (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024));//转为KB
    }

    public static long getTotalTxKb(int uid) {
        return (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalTxBytes() / 1024));//转为KB
    }

    public static void reset() {
        done = false;
        fillPayload();
        // Created once and reused by later tests.
        if (uploadManager == null) {
            Configuration conf = new Configuration.Builder().build();
            uploadManager = new UploadManager(conf);
        }
        // Zeroed baselines. The first sampleSpeed call in startSpeedTest replaces them before the
        // timed window starts.
        lastTotalRxBytes = 0;
        lastTotalTxBytes = 0;
        lastTime = 0;
        // Disposes a timer left from an earlier test so it cannot fire its completion later.
        if (speedDisposable != null) {
            speedDisposable.dispose();
        }
    }

    public static void startSpeedTest(final int uid, String token, String key, final SpeedCallback listener) {

        NetworkSpeedMonitor.key = key;
        NetworkSpeedMonitor.listener = listener;

        reset();

        // Three parallel uploads keep the link busy, and each chains another upload when it
        // completes.
        upload();
        upload();
        upload();

        // The result is discarded; this call only records the baseline counters and time.
        sampleSpeed(uid);
        // Ticks 0 to 99 arrive every 100 ms starting at once. take(100) completes after the last
        // tick, at about 9.9 s.
        speedDisposable = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS)
                .take(100L)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long interval) throws Exception {
                        if (getListener() != null) {
                            // Progress is the tick index, from 0 to 99.
                            getListener().onProgress(interval);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Done is set before the final sample so completing uploads stop
                        // restarting. Uploads already in flight are not cancelled.
                        setDone(true);
                        if (getSpeedDisposable() != null) {
                            getSpeedDisposable().dispose();
                        }

                        if (getListener() != null) {
                            getListener().onSpeedSampled(sampleSpeed(uid));
                        }
                    }
                });
    }

    public static void upload() {
        if (uploadManager != null) {
            // Qiniu's put takes data, key and token in that order. Here the key argument is null
            // and the stored key field fills the token position.
            uploadManager.put(payload.getBytes(), null, key, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // The chain continues whether the upload succeeded or failed, until done is
                    // set.
                    if (!isDone()) {
                        retryUpload();
                    }
                }
            }, null);
        }
    }

    public interface SpeedCallback {
        void onSpeedSampled(SpeedSample speedSample);

        void onProgress(long progress);
    }

    public static class SpeedSample {
        /**
         * Only the upload rate is kept, and getUpSpeed is the only reading this class offers.
         */
        public long upSpeed;

        public SpeedSample(long upSpeed, long downSpeed) {
            this.upSpeed = upSpeed;
        }

        public long getUpSpeed() {
            return upSpeed;
        }
    }
}
