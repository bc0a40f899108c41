package com.ts.mobile.sdk;

/**
 * Placeholder response reporting a failed authentication, with the authenticator's state.
 */
public abstract class PlaceholderAuthFailureResponse extends PlaceholderInputResponse {
    public static String __tarsusInterfaceName = "PlaceholderAuthFailureResponse";

    private AuthenticationError mFailureError;

    /**
     * @return The failure.
     */
    public AuthenticationError getFailureError() {
        return mFailureError;
    }

    public void setFailureError(AuthenticationError failureError) {
        mFailureError = failureError;
    }

    private Boolean mExpired;

    /**
     * @return Whether the authenticator has expired.
     */
    public Boolean getExpired() {
        return mExpired;
    }

    public void setExpired(Boolean expired) {
        mExpired = expired;
    }

    private Boolean mRegistered;

    /**
     * @return Whether the authenticator is registered.
     */
    public Boolean getRegistered() {
        return mRegistered;
    }

    public void setRegistered(Boolean registered) {
        mRegistered = registered;
    }

    private AuthenticatorRegistrationStatus mRegistrationStatus;

    /**
     * @return Registration status of the authenticator.
     */
    public AuthenticatorRegistrationStatus getRegistrationStatus() {
        return mRegistrationStatus;
    }

    public void setRegistrationStatus(AuthenticatorRegistrationStatus registrationStatus) {
        mRegistrationStatus = registrationStatus;
    }

    private Boolean mLocked;

    /**
     * @return Whether the authenticator is locked.
     */
    public Boolean getLocked() {
        return mLocked;
    }

    public void setLocked(Boolean locked) {
        mLocked = locked;
    }
}
