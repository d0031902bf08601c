/*
 * Holds a single final subject id. getId is identical to getSubjectId, and a subscriber may call
 * either one.
 */
package app.shared.core.module.circle.event;

/**
 * Something was removed from this subject: its page reloads.
 */
public class CircleRemoveEvent {
    private final long subjectId;

    public CircleRemoveEvent(long subjectId) {
        this.subjectId = subjectId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public long getId() {
        return subjectId;
    }
}
