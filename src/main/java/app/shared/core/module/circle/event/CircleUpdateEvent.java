package app.shared.core.module.circle.event;

/**
 * The circle's content changed (a question was posted or removed): the circle page reloads.
 */
public class CircleUpdateEvent {
}
