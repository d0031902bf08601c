package com.pingan.base.event;

/**
 * Posted when the app has gone to the background.
 */
public class AppBackgroundEvent {
}
