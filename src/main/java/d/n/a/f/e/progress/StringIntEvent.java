/*
 * Pairs a key with an int: getKey and getCourseId return the same field, as do getValue and
 * getPosition, so senders and readers may use either name.
 */
package d.n.a.f.e.progress;

/**
 * A course id with a page position, posted when a viewer moves to another page.
 */
public class StringIntEvent {
    public String key;
    public int value;

    public StringIntEvent(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getCourseId() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public int getPosition() {
        return value;
    }
}
