package app.mobile.core.modules.circle.event;

/**
 * The list of circles the user belongs to changed: the circle home reloads its tabs.
 */
public class CircleChangeEvent {
}
