/*
 * Keeps comment drafts in a static map by topic key for the life of the process, and turns a draft
 * into the hint text of a comment bar. saveDraft removes the key when the draft is empty, so
 * getDraft's empty result covers both a cleared topic and one never saved. initHint and its
 * aliases read the stored draft and pass it to updateHint.
 */
package app.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Unsent comment drafts per topic, kept while the app runs, and the comment bar hint that shows a
 * topic's draft.
 */
public class CommentDraftStore {

    /**
     * A HashMap accepts a null key, so a null topic key is stored like any other.
     */
    private static final Map<String, String> drafts = new HashMap<>();

    public static void saveDraft(String key, String draft) {
        // Saving null or an empty string deletes the entry instead of storing it.
        if (TextUtils.isEmpty(draft)) {
            drafts.remove(key);
        } else {
            drafts.put(key, draft);
        }
    }

    public static String getDraft(String key) {
        String draft = drafts.get(key);
        return draft == null ? "" : draft;
    }

    public static String loadDraft(String key) {
        return getDraft(key);
    }

    public static void clearDraft(String key) {
        drafts.remove(key);
    }

    public static void removeDraft(String key) {
        clearDraft(key);
    }

    /** Shows the draft in the hint, or the plain hint when there is none. */
    public static void updateHint(TextView hint, String draft) {
        if (hint == null) {
            return;
        }
        if (TextUtils.isEmpty(draft)) {
            hint.setText(R.string.utilities_comment_hint);
        } else {
            // The draft fills the format argument of the draft string resource as it is, without
            // trimming.
            hint.setText(hint.getContext().getString(R.string.utilities_comment_draft, draft));
        }
    }

    public static void applyDraftHint(TextView hint, String draft) {
        updateHint(hint, draft);
    }

    public static void showDraftHint(TextView hint, String draft) {
        updateHint(hint, draft);
    }

    /** Shows the saved draft of the topic in the hint. */
    public static void initHint(TextView hint, String key) {
        updateHint(hint, getDraft(key));
    }

    public static void bindHint(TextView hint, String key) {
        initHint(hint, key);
    }

    public static void bindHintView(TextView hint, String key) {
        initHint(hint, key);
    }
}
