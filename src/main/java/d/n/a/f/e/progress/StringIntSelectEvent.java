/*
 * Pairs a key with an int code; getKey and getStr read the same key, and getValue, getIntValue and
 * getAction the same code, so any of them works.
 */
package d.n.a.f.e.progress;

/**
 * A course or resource key with an action code (1001 pause reading, 1002 resume).
 */
public class StringIntSelectEvent {
    public String key;
    public int value;

    public StringIntSelectEvent(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getStr() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public int getIntValue() {
        return value;
    }

    public int getAction() {
        return value;
    }
}
