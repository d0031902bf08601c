/*
 * Stand-in for the Aliyun short-video SDK's scale mode (no registry serves the SDK).
 */
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    FILL
}
