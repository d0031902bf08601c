/*
 * Keeps a single draft in static fields, so each save overwrites the last one and the draft lasts
 * only as long as the process. clear sets all three fields back to null. The getters return null
 * until something has been saved.
 */
package app.shared.core.module.circle.cache;

/**
 * The draft of a new circle topic that was left unpublished, kept while the app runs so that the
 * topic composer can restore it.
 */
public class TopicDraftCache {

    private static String title;
    private static String content;
    private static String groupId;

    public static void save(String title, String content, String groupId) {
        TopicDraftCache.title = title;
        TopicDraftCache.content = content;
        TopicDraftCache.groupId = groupId;
    }

    public static String getTitle() {
        return title;
    }

    public static String getContent() {
        return content;
    }

    public static void clear() {
        title = null;
        content = null;
        groupId = null;
    }
}
