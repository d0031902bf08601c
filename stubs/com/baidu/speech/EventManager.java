/*
 * Stand-in for the Baidu speech SDK's recognizer (no registry serves it). Recognition is an
 * outside cloud service and a device's microphone: "asr.start" opens the recording's "outfile"
 * and reports ready, and "asr.stop" finishes with no error and no text; the file stays empty.
 */
package com.baidu.speech;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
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
            try {
                String outfile = new JSONObject(params).optString("outfile");
                if (!outfile.isEmpty()) {
                    new File(outfile).createNewFile();
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
            fire("asr.ready", "{}");
        } else if ("asr.stop".equals(name)) {
            // Any other command, such as asr.cancel, is ignored, and no asr.exit event follows.
            // The SDK handles asr.cancel and ends a session with asr.exit.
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
