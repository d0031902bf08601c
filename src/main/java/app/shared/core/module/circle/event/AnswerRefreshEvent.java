/*
 * Immutable carrier of one subject id. getSubjectId and getId return the same value, so a
 * subscriber may read either.
 */
package app.shared.core.module.circle.event;

/**
 * An answer of this subject changed: its detail page reloads.
 */
public class AnswerRefreshEvent {
    private final long subjectId;

    public AnswerRefreshEvent(long subjectId) {
        this.subjectId = subjectId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public long getId() {
        return subjectId;
    }
}
