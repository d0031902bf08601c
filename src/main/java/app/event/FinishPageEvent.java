package app.event;

/**
 * Posted to close the open pages that subscribe to it.
 */
public class FinishPageEvent {
}
