/*
 * Mutable box around one long, readable through field or getter.
 */
package app.holder;

public class LongHolder {
    public long value;
    public LongHolder(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
