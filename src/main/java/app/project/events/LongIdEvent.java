/*
 * Event class with only a constructor that takes a long id.
 */
package app.project.events;

public class LongIdEvent {

    public LongIdEvent(long id) {
    }

}
