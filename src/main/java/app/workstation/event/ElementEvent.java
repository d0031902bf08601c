/*
 * Carries only its tag string, fixed at construction and read back through getTag.
 */
package app.workstation.event;

/**
 * Posted when an upload for a file element finishes; the tag names the element it belongs to.
 */
public class ElementEvent {
    private String tag;

    public ElementEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
