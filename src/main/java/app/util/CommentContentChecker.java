/*
 * Repeat check for comment posting, with one shared record of the last text and its time held in
 * static fields. check both tests and records: a text that passes is saved with the current time,
 * so an identical check within sixty seconds is refused. isDuplicate only tests, and the
 * save-style aliases overwrite the record directly.
 */
package app.util;

import android.text.TextUtils;

/**
 * The cool-down check on posted content: blank text, or the same text as the last post within
 * the cool-down, is refused. A text that passes becomes the pending record; a failed post resets
 * the record (empty text, time 0) so a retry is not refused as a repeat.
 */
public class CommentContentChecker {

    /** How long the same text stays refused after it was posted. */
    public static final long COOL_DOWN_MILLIS = 60 * 1000L;

    /**
     * Static, so a single record is shared by every caller and lasts until the process ends.
     */
    private static String lastContent = "";
    private static long lastTime = 0L;

    /** True when the content must not be posted. */
    public static boolean check(String content) {
        // Whitespace-only text is refused, but a passing text is recorded untrimmed, so "hi" and
        // "hi " count as different texts for the repeat check.
        if (content == null || TextUtils.isEmpty(content.trim())) {
            return true;
        }
        long now = System.currentTimeMillis();
        // Example: "ok" checked at t=0 passes and is recorded; "ok" at t=30 s is refused; at t=60
        // s it passes again, because the gap is no longer below the cool-down. A refusal does not
        // move lastTime.
        if (content.equals(lastContent) && now - lastTime < COOL_DOWN_MILLIS) {
            return true;
        }
        saveLastContent(content, now);
        return false;
    }

    public static boolean isInvalid(String content) {
        return check(content);
    }

    public static boolean isInvalidContent(String content) {
        return check(content);
    }

    public static boolean isEmptyContent(String content) {
        return check(content);
    }

    public static boolean isSensitive(String content) {
        return check(content);
    }

    /** True when the content was posted within the cool-down; records nothing, as the caller saves it once posted. */
    public static boolean isDuplicate(String content) {
        return content != null && content.equals(lastContent) && System.currentTimeMillis() - lastTime < COOL_DOWN_MILLIS;
    }

    public static void saveLastContent(String content, long time) {
        // Null is stored as an empty string. Passing time 0 makes now minus lastTime far larger
        // than the cool-down, so the record no longer blocks anything.
        lastContent = content == null ? "" : content;
        lastTime = time;
    }

    public static void save(String content, long time) {
        saveLastContent(content, time);
    }

    public static void saveDraft(String content, long time) {
        saveLastContent(content, time);
    }

    public static void clearDraft(String content, long time) {
        saveLastContent(content, time);
    }

    public static void updateRecord(String content, long time) {
        saveLastContent(content, time);
    }

    public static void setPendingState(String content, long time) {
        saveLastContent(content, time);
    }
}
