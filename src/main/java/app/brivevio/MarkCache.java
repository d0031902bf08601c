/*
 * Keeps completion flags per resource id in a static map that is created on the first setMarked.
 * isMarked returns false for unknown ids and before any flag has been set.
 */
package app.brivevio;

import java.util.HashMap;
import java.util.Map;

public class MarkCache {

    public static Map<Long, Boolean> marks;

    public static boolean isMarked(long resId) {
        if (marks != null) {
            // The Boolean is checked for null so that a missing key is never unboxed.
            Boolean is = marks.get(resId);
            if (is != null) {
                return is;
            }
        }
        return false;
    }

    public static void setMarked(long resId, boolean marksCompleted) {
        if (marks == null) {
            marks = new HashMap<>();
        }

        marks.put(resId, marksCompleted);
    }
}
