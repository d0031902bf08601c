/*
 * Holds one content text value, exposed as a field and through getText.
 */
package app.update.model;

public class ContentText {

    public String text;

    public ContentText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
