package app.event;

/**
 * Posted when the device's network connection changes.
 */
public class NetworkChangeEvent {
}
