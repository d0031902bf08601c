/*
 * Carries one download request: remote URL, local path, headers and a notifier. Callers chain
 * remote(url), local, callback and build. build adds default headers taken from the URL's query
 * string and from HttpDataSource before constructing the object.
 */
package com.pingan.common.core.download;

import android.net.Uri;

import com.pingan.common.core.http.core.HttpDataSource;

import java.util.HashMap;

public class DownloadParam {

    private String remoteUrl;
    private String localPath;
    private HashMap<String, String> headers;
    private DownloadNotifier mNotifier;

    /**
     * The given header map is stored itself, not copied.
     */
    public DownloadParam(String url, String path, HashMap<String, String> headers,
        DownloadNotifier notifier) {
        this.remoteUrl = url;
        this.localPath = path;
        this.headers = headers;
        this.mNotifier = notifier;
    }

    public static Builder remote(String url) {
        return new Builder(url);
    }


    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getLocalPath() {
        return localPath;
    }

    public DownloadNotifier getNotifier() {
        return mNotifier;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }


    public static class Builder {

        private String remoteUrl;
        private String localPath;
        private HashMap<String, String> headers = new HashMap<>();
        private DownloadNotifier mNotifier;

        public Builder(String remote) {
            this.remoteUrl = remote;
        }

        /**
         * 默认需要添加的 headers
         */
        private void addDefaultHeaders() {
            Uri uri = Uri.parse(remoteUrl);

            HashMap<String, String> map = new HashMap<String, String>();
            if (null != uri && uri.isHierarchical()) {
                for (String key : uri.getQueryParameterNames()) {
                    map.put(key, uri.getQueryParameter(key));
                }
            }
            // These three keys are written last, so they replace any values given to addHeader
            // under the same names.
            headers.put("Referer", "https://www.sample.example");
            headers.put("headerMap", HttpDataSource.getInstance().getHeaderMap(map));
            headers.put("sid", HttpDataSource.getInstance().getSID());
        }

        /**
         * 添加header
         */
        public Builder addHeader(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
            return this;
        }


        public Builder local(String path) {
            this.localPath = path;
            return this;
        }


        public Builder callback(DownloadNotifier notifier) {
            this.mNotifier = notifier;
            return this;
        }

        /**
         * 构住请求参数
         */
        public DownloadParam build() {
            // Each build re-adds the defaults into the builder's own map, and every DownloadParam
            // from this builder shares that same map.
            addDefaultHeaders();
            return new DownloadParam(this.remoteUrl, this.localPath, this.headers, this.mNotifier);
        }
    }
}
