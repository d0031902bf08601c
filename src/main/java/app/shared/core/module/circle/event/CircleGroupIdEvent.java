/*
 * Carries one subject id that never changes after construction. Both getters return that id, so
 * either may be read.
 */
package app.shared.core.module.circle.event;

/**
 * A question of this subject changed: its page reloads.
 */
public class CircleGroupIdEvent {
    private final long subjectId;

    public CircleGroupIdEvent(long subjectId) {
        this.subjectId = subjectId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public long getId() {
        return subjectId;
    }
}
