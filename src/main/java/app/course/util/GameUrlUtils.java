/*
 * Appends the current user's URL-encoded username and a signature to URLs that carry a type query
 * parameter, so a game page opened from such a URL gets both. The signature is SignUtils.sign
 * applied to the encoded username followed by SIGN_KEY, and encodeUsername supplies the same
 * encoded name for the parameter and the signed text.
 */
package app.course.util;

import android.util.Log;

import app.prefs.UserPrefs;
import app.util.SignUtils;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameUrlUtils {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * 把type参数跳转页面拼接用户名称、sign，保持游戏的时候获取到正确的username和sign
     */
    public static String appendUserParams(String url) {
        // Null or empty input yields an empty string, never null.
        if (url == null || url.equals("")) {
            return "";
        }
        if (url.contains("type")) {
            // The regex requires type to be a real parameter name right after ? or &, so
            // "?subtype=1" passes the contains check but does not match.
            Pattern p = Pattern.compile("(&|\\?)type=");
            Matcher m = p.matcher(url.toString());
            if (m.find() && m.groupCount() > 0) {
                url = new StringBuilder(url).append("&username=").append(encodeUsername(UserPrefs.getUsername()))
                        .append("&sign=")
                        .append(SignUtils.sign(encodeUsername(UserPrefs.getUsername()) + SIGN_KEY)).toString();
            }
        }

        return url;
    }

    public static String encodeUsername(String username) {
        // Null, empty or a failed encoding all give an empty string, which is then also what gets
        // signed.
        if (username == null || username.equals("")) {
            return "";
        }
        try {
            return URLEncoder.encode(new String(username.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            Log.e("H5GameUtils", e.toString());
        }
        return "";
    }
}
