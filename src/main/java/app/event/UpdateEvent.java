/*
 * Empty event type. RecordDialog receives it on the main thread and pauses any recording in
 * progress.
 */
package app.event;

public class UpdateEvent {
}
