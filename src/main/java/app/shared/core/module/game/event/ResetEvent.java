package app.shared.core.module.game.event;

/**
 * Posted after a submission so an open game result page reloads its result.
 */
public class ResetEvent {
}
