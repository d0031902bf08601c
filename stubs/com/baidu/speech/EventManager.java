/*
 * Stand-in for the Baidu speech SDK's recognizer (no registry serves it). Recognition is an
 * outside cloud service and a device's microphone: "asr.start" reports ready, and "asr.stop"
 * finishes with no error and no text.
 */
package com.baidu.speech;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final List<EventListener> listeners = new ArrayList<>();

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        if ("asr.start".equals(name)) {
            fire("asr.ready", "{}");
        } else if ("asr.stop".equals(name)) {
            fire("asr.finish", "{\"error\":0,\"sub_error\":0}");
            fire("asr.long-speech.finish", "{}");
        }
    }

    private void fire(String event, String params) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event, params, null, 0, 0);
        }
    }
}
