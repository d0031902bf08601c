/*
 * Throttles camera preview frames and hands them to a background thread for face and expression
 * recognition. init must run first: it starts a HandlerThread, attaches a Handler whose
 * handleMessage turns each NV21 frame into a Bitmap, and builds the DetectFace that consumes that
 * Bitmap. setCameraFrame runs on the caller's thread. It drops frames unless detection is enabled
 * and at least DETECT_PERIOD ms have passed, then posts a Frame message. release discards queued
 * frames and stops the thread.
 */
package com.pingan.module.microexpression;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.pingan.component.data.MicroExpress.IExpressionScore;

import org.opencv.android.OpenCVLoader;

import java.io.ByteArrayOutputStream;

public class CollectionBitmap
{
    static {
        if (!OpenCVLoader.initDebug())
        {
            Log.d("opencv", "初始化失败");
        }
    }
    private static final int DETECT_PERIOD = 1000;
    private IExpressionScore mExpressionScore;
    private DetectFace mDetectFace;
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    private boolean enableDetect = false;               // 是否开启识别
    private long lastClickTime;                         // 用来控制两次采样进行识别的时间差
    public class Frame {
        public byte[] data;
        public int width;
        public int height;
    }

    public boolean init(IExpressionScore score,String regName) {
        //准备HandlerThread
        mHandlerThread = new HandlerThread("handlerThread");
        mHandlerThread.start();
        //创建Handler
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                //这里执行人脸识别
                Frame frame = (Frame) msg.obj;
                // Rotating by 270 degrees swaps the dimensions, so the YuvImage and crop rect
                // below use height as width: a 640x480 frame becomes a 480-wide, 640-tall image.
                byte[] rotated = YuvImageUtil.rotateYUV420Degree270(frame.data,frame.width, frame.height);

                //获取YuvImage
                YuvImage yuvImage = new YuvImage(rotated, ImageFormat.NV21, frame.height, frame.width, null);
                //输出流
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                //压缩写入stream
                yuvImage.compressToJpeg(new Rect(0, 0, frame.height, frame.width), 80, stream);
                // Compressing to JPEG at quality 80 and decoding is how the NV21 bytes become a
                // Bitmap. detectFace takes ownership of it; otherwise it is recycled here.
                Bitmap bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
                if (mDetectFace != null)
                {
                    mDetectFace.detectFace(bitmap);
                }
                else {
                    bitmap.recycle();
                }
            }
        };
        mExpressionScore = score;
        mDetectFace = new DetectFace(score,regName);

        return true;
    }


    public boolean isEnableDetect() {
        return enableDetect;
    }

    /**
     * 限制每秒识别的次数
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example: lastClickTime 1000 and now 1500 gives 500 < 1000, so the frame is skipped. At
        // 2100 the frame passes and 2100 becomes the new reference. The timestamp moves only when
        // a frame passes.
        if (time - lastClickTime < DETECT_PERIOD) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void release()
    {
        if (mHandler != null)
        {
            // Passing null drops every pending frame message, so no queued recognition runs after
            // release.
            mHandler.removeCallbacksAndMessages(null);

            mHandler = null;
        }
        if (mHandlerThread != null)
        {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }

    /**
     * 将数据回调给CollectionBitmap
     */
    public void setCameraFrame(byte[] data,int width, int height) {
        if (mExpressionScore == null)
        {
            return;
        }
        if (!enableDetect) {
            return;
        }
        // Checked last so the throttle window only advances for frames that would actually be
        // sent.
        if (isFastClick()) {
            return;
        }
        // 发送给子线程
        Frame frame = new Frame();
        frame.data = data;
        frame.width = width;
        frame.height = height;

        Message msg = Message.obtain();
        msg.obj = frame;
        mHandler.sendMessage(msg);
    }

    public void setEnableDetect(boolean mEnableDetect) {
        this.enableDetect = mEnableDetect;
    }
}
