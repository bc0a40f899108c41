package com.ts.mobile.sdk;

/**
 * Specifies whether the SDK downloads the assets (such as images) that UI styles refer to.
 */
public enum UIAssetsDownloadMode {
    /**
     * UI assets are not downloaded.
     */
    Disabled,
    /**
     * UI assets are downloaded.
     */
    Enabled;

    /**
     * Returns the constant at the given ordinal
     */
    public static UIAssetsDownloadMode valueOf(Integer index) {
        return values()[index];
    }
}
