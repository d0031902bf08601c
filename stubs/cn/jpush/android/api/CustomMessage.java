/*
 * Stand-in for the JPush SDK's custom (pass-through) message (no registry serves the Android SDK).
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}
