/*
 * JobIntentService whose onCreate builds and starts two polling threads, a RedPointPollThread and
 * a NoticePollThread, and keeps them in static fields. onHandleWork ignores every intent, so
 * enqueuing through startPushWork only serves to get the service created.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push;

import androidx.core.app.JobIntentService;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.push.poll.NoticePollThread;
import app.push.poll.RedPointPollThread;

/**
 * @Description: 启动推送轮询线程的服务类
 */
public class SchoPushService extends JobIntentService {

    /**
     * Replaced with a new instance each time onCreate runs.
     */
    public static RedPointPollThread silentRingThread;

    public static NoticePollThread reportThread;

    public static void startPushWork(Context context, Intent intent) {
        // Every enqueue uses job id 1.
        enqueueWork(context, SchoPushService.class, 1, intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        silentRingThread = new RedPointPollThread();

        reportThread = new NoticePollThread();

        // A newly constructed thread is not alive, so start runs for each new instance.
        if (null != silentRingThread && !silentRingThread.isAlive()) {
            silentRingThread.start();
        }
        if (null != reportThread && !reportThread.isAlive()) {
            reportThread.start();
        }
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
    }
}
