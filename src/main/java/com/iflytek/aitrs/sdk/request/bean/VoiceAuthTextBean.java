/*
 * Pairs a session id with an ordered list of text strings.
 */
package com.iflytek.aitrs.sdk.request.bean;

import java.util.List;

public class VoiceAuthTextBean {

    public String sessionId;
    public List<String> text;
}
