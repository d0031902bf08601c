package com.pingan.base.event;

/**
 * Posted when the app comes back from the background.
 */
public class AppForegroundEvent {
}
