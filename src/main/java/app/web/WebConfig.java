/*
 * Holds the options for opening a web page: URL, code, title, title-bar visibility, switches for
 * back, share, refresh and loading, timing values, a version and a tag. It is built through
 * setters that mostly return this, so calls can be chained. Being Serializable, it can be put into
 * an Intent extra or a Bundle.
 */
package app.web;

import java.io.Serializable;

public class WebConfig implements Serializable {
    /**
     * String fields start as "" rather than null, so getters return "" unless a setter was given
     * null.
     */
    public String url = "";
    public String title = "";
    public String code = "";
    public boolean visible = true;
    public boolean closeOnBack = false;
    public boolean loading = false;
    public boolean shareable = false;
    public boolean refreshable = false;
    /**
     * Unlike the other string fields, it starts as "-1" rather than empty.
     */
    public String version = "-1";
    public String tag = "";

    /**
     * timeout starts at -1, while the other long fields start at 0.
     */
    public long timeout = -1;
    public long startTime = 0;
    public long endTime = 0;
    public boolean secure = false;
    public long duration = 0;

    public WebConfig() {
    }

    /**
     * Other fields keep their defaults; e.g. new WebConfig(url) has visible true and timeout -1.
     */
    public WebConfig(String url) {
        this.url = url;
    }

    public WebConfig(String url, String code) {
        this.url = url;
        this.code = code;
    }

    /**
     * Returns this for chaining, e.g. new WebConfig(url).setCloseOnBack(true).setTimeout(30000).
     */
    public WebConfig setCloseOnBack(boolean closeOnBack) {
        this.closeOnBack = closeOnBack;
        return this;
    }

    public WebConfig setShareable(boolean shareable) {
        this.shareable = shareable;
        return this;
    }

    public WebConfig setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
        return this;
    }

    public WebConfig setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public WebConfig setCode(String code) {
        this.code = code;
        return this;
    }

    public WebConfig setLoading(boolean loading) {
        this.loading = loading;
        return this;
    }

    public WebConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Getters return fields as they are; nothing is checked, so negative times or an end before
     * the start pass through.
     */
    public long getStartTime() {
        return startTime;
    }

    public String getTag() {
        return tag;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getVersion() {
        return version;
    }

    public long getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isCloseOnBack() {
        return closeOnBack;
    }

    public boolean isShareable() {
        return shareable;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    public boolean isLoading() {
        return loading;
    }

    public WebConfig setSecure(boolean secure) {
        this.secure = secure;
        return this;
    }

    public WebConfig setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public WebConfig setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public WebConfig setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public WebConfig setVersion(String version) {
        this.version = version;
        return this;
    }

    /**
     * Unlike the other setters it returns void, so it cannot be placed in a chain.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public WebConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Whether the page shows its title bar: the same switch as setVisible. */
    public WebConfig setShowTitle(boolean showTitle) {
        return setVisible(showTitle);
    }

    /**
     * Both this and setShowTitle end up writing the same visible field.
     */
    public WebConfig setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
