/*
 * Carries a key and a remaining time for subscribers to read; both fields are public, so a
 * receiver can still change them after the event is posted.
 */
package d.n.a.f.e.progress;

/**
 * Posted at a supervision shot point of a course file; the key is course id followed by file id.
 */
public class ProgressEvent {
    public String key;
    public int remainingTime;

    public ProgressEvent(String key, int remainingTime) {
        this.key = key;
        this.remainingTime = remainingTime;
    }

    public String getKey() {
        return key;
    }

    public int getRemainingTime() {
        return remainingTime;
    }
}
