/*
 * Carries the voice-activity detection switch and a map of recognizer parameters; each setter
 * stores one fixed silence timeout and returns this for chaining.
 */
package com.pingan.course.module.practicepartner.speech;

import java.util.HashMap;

/**
 * VAD参数设置
 * vad_bos 前端点静音超时
 * vad_eos 后端点静音超时
 */
public final class VadParams {
    public boolean useVad;
    public HashMap<String, String> params = new HashMap<>();

    public VadParams setBosTimeout() {
        params.put("vad_bos", "900000");
        return this;
    }

    public VadParams setEosTimeout() {
        params.put("vad_eos", "900000");
        return this;
    }
}
