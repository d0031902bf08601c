/*
 * Stand-in for the JPush SDK's notification message (no registry serves the Android SDK).
 */
package cn.jpush.android.api;

public class NotificationMessage {
}
