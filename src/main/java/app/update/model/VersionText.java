/*
 * Holds one version text value, exposed as a field and through getText.
 */
package app.update.model;

public class VersionText {

    public String text;

    public VersionText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
