/*
 * Holder class with no fields or methods, used only as a type.
 */
package app.project.events;

public class EmptyHolder {
}
