/*
 * Provides a null-safe empty check for collections and splits keyword text into label strings.
 */
package com.pingan.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists and keywords: empty checks, and a question's keyword text split into labels.
 */
public class KeywordUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Splits keywords separated by commas (either width), semicolons or blanks into labels;
     * empty pieces are dropped, so null or blank text gives an empty list.
     */
    public static List<String> toLabelList(String keywords) {
        List<String> labels = new ArrayList<>();
        if (keywords == null) {
            return labels;
        }
        // Runs of separators, 、 included, act as one; only a leading separator leaves an empty
        // piece, which is dropped: " a，b;;c" gives [a, b, c].
        for (String piece : keywords.split("[,，;；、\\s]+")) {
            if (!piece.isEmpty()) {
                labels.add(piece);
            }
        }
        return labels;
    }
}
