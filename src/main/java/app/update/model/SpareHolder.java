/*
 * Its constructor takes a text argument but stores nothing from it.
 */
package app.update.model;

public class SpareHolder {

    public SpareHolder(String text) {
    }
}
