/*
 * Stand-in for the Aliyun crop SDK (no registry serves it). The video transcoder is not rebuilt:
 * a "crop" copies the input video unchanged to the output path, on a thread of its own, and
 * reports 100 percent and completion, or error -1 when the copy fails.
 */
package com.aliyun.crop;

import android.content.Context;

import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AliyunCropCreator {

    public static AliyunICrop createCropInstance(Context context) {
        return new CopyCrop();
    }

    private static final class CopyCrop implements AliyunICrop {
        private CropParam param;
        private CropCallback callback;
        private volatile boolean cancelled;

        @Override
        public void setUseHW(boolean useHW) {
        }

        @Override
        public void setCropParam(CropParam param) {
            this.param = param;
        }

        @Override
        public void setCropCallback(CropCallback callback) {
            this.callback = callback;
        }

        @Override
        public int startCrop() {
            if (param == null || param.getInputPath() == null || param.getOutputPath() == null) {
                return -1;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    copy();
                }
            }).start();
            return 0;
        }

        private void copy() {
            try (InputStream in = new FileInputStream(param.getInputPath());
                 OutputStream out = new FileOutputStream(param.getOutputPath())) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (cancelled) {
                        callback.onCancelComplete();
                        return;
                    }
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                if (callback != null) {
                    callback.onError(-1);
                }
                return;
            }
            if (callback != null) {
                callback.onProgress(100);
                callback.onComplete(0);
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
