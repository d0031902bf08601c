/*
 * Both fields are public and are set only by the constructor; there are no getters.
 */
package app.event;

/**
 * Progress message of a form's file upload: what happened and its text.
 */
public class UploadEventMessage {

    public String action;
    public String content;

    public UploadEventMessage(String action, String content) {
        this.action = action;
        this.content = content;
    }
}
