/*
 * An immutable value: the read flag is fixed by the constructor and only read back through isRead.
 */
package app.course.event;

/**
 * Posted on the EventBus once a course item's read state has been submitted; read is true when it
 * counts as read.
 */
public class ReadStatusEvent {

    private final boolean read;

    public ReadStatusEvent(boolean read) {
        this.read = read;
    }

    public boolean isRead() {
        return read;
    }
}
