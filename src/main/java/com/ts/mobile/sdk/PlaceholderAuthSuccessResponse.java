package com.ts.mobile.sdk;

/**
 * Placeholder response reporting a successful authentication.
 */
public abstract class PlaceholderAuthSuccessResponse extends PlaceholderInputResponse {
    public static String __tarsusInterfaceName = "PlaceholderAuthSuccessResponse";

    private String mPlaceholderToken;

    /**
     * @return Token proving the authentication.
     */
    public String getPlaceholderToken() {
        return mPlaceholderToken;
    }

    public void setPlaceholderToken(String placeholderToken) {
        mPlaceholderToken = placeholderToken;
    }
}
