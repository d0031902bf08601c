/*
 * Keeps up to five recent search keywords, newest first, in a static LinkedList that is loaded
 * lazily from one comma-joined user preference and written back on each add.
 */
package app.config;

import android.text.TextUtils;

import app.prefs.UserPrefs;

import java.util.LinkedList;

/**
 * 搜索历史记录管理
 */
public class SearchHistory {

    /**
     * Null until the first load; the methods below load it on demand.
     */
    public static LinkedList<String> searchHistory;

    /**
     * 加载搜索历史
     */
    public static LinkedList<String> getSearchHistory() {
        if (searchHistory == null) {
            loadSearchHistory();
        }
        return searchHistory;
    }

    /**
     * 清除搜索历史
     */
    public static void clearSearchHistory() {
        // If the history was never loaded, neither the list nor the stored string is cleared.
        if (searchHistory != null) {
            searchHistory.clear();
            UserPrefs.putUserString("V4U045", "");
        }
    }

    public static void loadSearchHistory() {
        searchHistory = new LinkedList<String>();
        String strSearchHistory = UserPrefs.getUserString("V4U045", "");
        if (!TextUtils.isEmpty(strSearchHistory)) {
            String[] strSearchHistoryArr = strSearchHistory.split(",");
            // Walking backwards while pushing onto the front keeps the stored order, so "a,b,c,"
            // loads as [a, b, c]; empty parts such as the one after the trailing comma are
            // skipped.
            for (int i = strSearchHistoryArr.length - 1; i >= 0; i--) {
                if (!TextUtils.isEmpty(strSearchHistoryArr[i])) {
                    searchHistory.push(strSearchHistoryArr[i]);
                }
            }
        }

        while (searchHistory.size() > 5) {
            searchHistory.removeLast();
        }
    }

    /**
     * 新增搜索历史记录
     */
    public static void addSearchHistory(String keyWord) {
        if (searchHistory == null) {
            loadSearchHistory();
        }

        // Removing first moves a repeated keyword to the front instead of storing it twice, e.g.
        // adding "b" to [a, b, c] gives [b, a, c].
        searchHistory.remove(keyWord);
        searchHistory.push(keyWord);
        if (searchHistory.size() > 5) {
            searchHistory.removeLast();
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String record : searchHistory) {
            // Each entry is followed by a comma, leaving a trailing one that the loader skips as
            // an empty part.
            stringBuilder.append(record).append(",");
        }
        if (stringBuilder.length() > 0) {
            UserPrefs.putUserString("V4U045", stringBuilder.toString());
        }
    }
}
