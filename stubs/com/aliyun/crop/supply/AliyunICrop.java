/*
 * Stand-in for the Aliyun crop SDK's cropper (no registry serves the SDK).
 */
package com.aliyun.crop.supply;

import com.aliyun.crop.struct.CropParam;

public interface AliyunICrop {
    void setUseHW(boolean useHW);

    void setCropParam(CropParam param);

    void setCropCallback(CropCallback callback);

    /** 0 when the crop started, a negative code when it could not. */
    int startCrop();

    void cancel();
}
