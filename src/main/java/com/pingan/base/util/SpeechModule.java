/*
 * Models the recogniser's nested result as plain lists, so the text is read as ws, then each
 * word's cw, then each candidate's w. The lists start empty on construction.
 */
package com.pingan.base.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A speech recogniser's JSON result: words (ws), each with its candidates (cw) holding the text (w).
 */
public class SpeechModule {
    private List<WsBean> ws = new ArrayList<>();

    public List<WsBean> getWs() {
        return ws;
    }

    public static class WsBean {
        private List<CwBean> cw = new ArrayList<>();

        public List<CwBean> getCw() {
            return cw;
        }

        public static class CwBean {
            private String w;

            public String getW() {
                return w;
            }
        }
    }
}
