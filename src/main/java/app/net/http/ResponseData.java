/*
 * Collects a request's fields in insertion order, plus the headers and body that HttpManager reads
 * when sending. HttpManager also writes statusCode back into the same object from its worker
 * thread. Every typed put funnels into put, so a subclass that overrides put changes them all.
 */
package app.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What one request sends: query fields, headers and an optional JSON body; once the server has
 * answered, also the status code it gave.
 */
public class ResponseData {

    /**
     * LinkedHashMap keeps put order for the query string; putting a tag again replaces its value
     * but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    private String body;
    volatile int statusCode;

    /** Every put of a field ends here. */
    public void put(String tag, String val) {
        params.put(tag, val);
    }

    public void putString(String tag, String val) {
        put(tag, val);
    }

    public void putInt(String tag, int val) {
        put(tag, String.valueOf(val));
    }

    public void putLong(String tag, long val) {
        put(tag, String.valueOf(val));
    }

    /** The headers sent with the request; callers add to this map. */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    /** 0 until a response has come. */
    public int getStatusCode() {
        return statusCode;
    }

    /** "?a=1&b=2", URL-encoded, or "" when there are no fields. */
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // For a = "x y" and b = null this yields "?a=x+y&b=", since URLEncoder encodes a space
            // as "+" and a null value becomes empty.
            sb.append(sb.length() == 0 ? '?' : '&').append(encode(e.getKey())).append('=')
                    .append(encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
