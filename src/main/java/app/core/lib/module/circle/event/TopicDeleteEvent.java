/*
 * Carries only the id of the deleted topic; the field is set once, in the constructor.
 */
package app.core.lib.module.circle.event;

/**
 * Posted on the event bus when the user has deleted a circle topic.
 */
public class TopicDeleteEvent {
    private final String subjectId;

    public TopicDeleteEvent(String subjectId) {
        this.subjectId = subjectId;
    }
}
