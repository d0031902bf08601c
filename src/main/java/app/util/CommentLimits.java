/*
 * Reads the comment length limit from the module settings on every call, so a changed setting
 * applies at the next check.
 */
package app.util;

import app.prefs.ModulePrefs;

/**
 * The most characters a community comment may have: the company's COMMENT_MAX_LENGTH setting
 * (V4M030), 200 when it is not set.
 */
public class CommentLimits {

    public static final String KEY_MAX_LENGTH = "V4M030";
    public static final int DEFAULT_MAX_LENGTH = 200;

    public static int getMaxLength() {
        return ModulePrefs.getModuleInt(KEY_MAX_LENGTH, DEFAULT_MAX_LENGTH);
    }
}
