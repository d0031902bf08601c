/*
 * Stand-in for the Aliyun short-video SDK's output quality (no registry serves the SDK).
 */
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    HD
}
