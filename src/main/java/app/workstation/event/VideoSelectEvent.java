/*
 * Its fields are public and mutable; VideoField.onEventMainThread copies both into its own state.
 */
package app.workstation.event;

/**
 * A video picked for the form field that asked for one: its local path and length in milliseconds.
 */
public class VideoSelectEvent {
    public String path;
    public long   duration;

    public VideoSelectEvent(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }
}
