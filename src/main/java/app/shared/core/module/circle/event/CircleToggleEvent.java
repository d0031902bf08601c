/*
 * Carries the picked circle as a plain Object plus one flag. isAutoPost, isSubmit and needSubmit
 * all return that same flag.
 */
package app.shared.core.module.circle.event;

/**
 * A circle was picked for a new post; with autoPost the post is sent at once.
 */
public class CircleToggleEvent {
    private final Object circle;
    private final boolean autoPost;

    public CircleToggleEvent(Object circle, boolean autoPost) {
        this.circle = circle;
        this.autoPost = autoPost;
    }

    /** The picked circle, typed as the screen holds it. */
    @SuppressWarnings("unchecked")
    public <T> T getCircle() {
        // The cast is unchecked because T is inferred at each call site. A wrong type fails with
        // ClassCastException only where the result is used as that type.
        return (T) circle;
    }

    public boolean isAutoPost() {
        return autoPost;
    }

    public boolean isSubmit() {
        return autoPost;
    }

    public boolean needSubmit() {
        return autoPost;
    }
}
