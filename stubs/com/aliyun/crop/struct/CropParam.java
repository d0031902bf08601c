/*
 * Stand-in for the Aliyun crop SDK's parameters (no registry serves the SDK).
 */
package com.aliyun.crop.struct;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;

public class CropParam {
    private String inputPath;
    private String outputPath;
    /**
     * The copy crop reads only the two paths. The width, height and every later field are stored
     * but never read, so the output keeps the input's size, rate and quality instead of being
     * transcoded to them as the SDK would.
     */
    private int outputWidth;
    private int outputHeight;
    private int gop;
    private boolean useGPU;
    private int frameRate;
    private int fillColor;
    private VideoQuality quality;
    private VideoDisplayMode scaleMode;
    private long startTime;
    private long endTime;
    private int videoBitrate;

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public void setUseGPU(boolean useGPU) {
        this.useGPU = useGPU;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setQuality(VideoQuality quality) {
        this.quality = quality;
    }

    public void setScaleMode(VideoDisplayMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }
}
