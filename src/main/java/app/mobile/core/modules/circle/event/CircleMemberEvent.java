package app.mobile.core.modules.circle.event;

/**
 * The user joined or left a circle: the circle home reloads its tabs.
 */
public class CircleMemberEvent {
}
