/*
 * Event class with no fields, used only as a type.
 */
package app.project.events;

public class EmptyEvent {
}
