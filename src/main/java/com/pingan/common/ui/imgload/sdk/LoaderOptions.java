/*
 * An immutable value made by its Builder: the private constructor copies every builder field once,
 * so later builder calls do not change options already built, and one builder can build several.
 * With the no-argument Builder the url stays null, and every int not set stays 0 except the corner
 * bits; what a 0 resource id means is left to the ISDKImgLoader engine.
 */
package com.pingan.common.ui.imgload.sdk;

/**
 * What to load into an image view: a url or a local resource, the placeholder and error images,
 * the corner radius (dp) with its corner bits (1 top left, 2 top right, 4 bottom left, 8 bottom
 * right) and a listener.
 */
public class LoaderOptions {

    /** Told when a load finishes. */
    public interface SDKImgLoaderListener {
        void onSuccess();

        void onFail();
    }

    private final String url;
    private final int localResId;
    private final int defResId;
    private final int errorResId;
    private final int dp;
    private final int coners;
    private final SDKImgLoaderListener loaderListener;

    private LoaderOptions(Builder builder) {
        url = builder.url;
        localResId = builder.localResId;
        defResId = builder.defResId;
        errorResId = builder.errorResId;
        dp = builder.dp;
        coners = builder.coners;
        loaderListener = builder.loaderListener;
    }

    public String getUrl() {
        return url;
    }

    public int getLocalResId() {
        return localResId;
    }

    public int getDefResId() {
        return defResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getDp() {
        return dp;
    }

    public int getConers() {
        return coners;
    }

    public SDKImgLoaderListener getLoaderListener() {
        return loaderListener;
    }

    public static class Builder {
        private String url;
        private int localResId;
        private int defResId;
        private int errorResId;
        private int dp;
        /**
         * 15 is 1|2|4|8, so every corner is rounded by default; addConers(3) would round only the
         * top two.
         */
        private int coners = 15;
        private SDKImgLoaderListener loaderListener;

        public Builder() {
        }

        public Builder(String url) {
            this.url = url;
        }

        public Builder addLocalResId(int localResId) {
            this.localResId = localResId;
            return this;
        }

        /** The placeholder, also shown when the load fails. */
        public Builder addDefResId(int defResId) {
            // No other setter touches errorResId, so the error image can only be the placeholder
            // or 0.
            this.defResId = defResId;
            this.errorResId = defResId;
            return this;
        }

        public Builder addRoundDp(int dp) {
            this.dp = dp;
            return this;
        }

        /**
         * Replaces the whole bit set instead of adding to it: addConers(4) after the default
         * leaves only the bottom left corner.
         */
        public Builder addConers(int coners) {
            this.coners = coners;
            return this;
        }

        public Builder addListener(SDKImgLoaderListener loaderListener) {
            this.loaderListener = loaderListener;
            return this;
        }

        public LoaderOptions build() {
            return new LoaderOptions(this);
        }
    }
}
