/*
 * Empty event type with no fields, so its class alone carries the meaning.
 */
package app.event;

public class SyncEvent {
}
