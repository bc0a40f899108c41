package com.ts.mobile.sdk;

/**
 * Every field is plain storage with a public setter. Nothing checks that the error and the flags
 * agree with each other.
 */
public abstract class FidoAuthFailureResponse extends FidoInputResponse {

    public static String __tarsusInterfaceName = "FidoAuthFailureResponse";

    /**
     * The failure error.
     */
    private AuthenticationError mFailureError;

    public AuthenticationError getFailureError() {
        return mFailureError;
    }

    public void setFailureError(AuthenticationError failureError) {
        mFailureError = failureError;
    }

    /**
     * Flag specifying whether the token used for communication with FIDO2 service expired.
     */
    private Boolean mExpired;

    /**
     * The expired, registered and locked flags are boxed Boolean values, so each stays null until
     * set. Unboxing them in a condition throws NullPointerException.
     */
    public Boolean getExpired() {
        return mExpired;
    }

    public void setExpired(Boolean expired) {
        mExpired = expired;
    }

    /**
     * Flag specifying whether device has been successfully registered with FIDO2 service
     */
    private Boolean mRegistered;

    public Boolean getRegistered() {
        return mRegistered;
    }

    public void setRegistered(Boolean registered) {
        mRegistered = registered;
    }

    /**
     * Registration status of remote FIDO2 authenticator
     */
    private AuthenticatorRegistrationStatus mRegistrationStatus;

    public AuthenticatorRegistrationStatus getRegistrationStatus() {
        return mRegistrationStatus;
    }

    public void setRegistrationStatus(AuthenticatorRegistrationStatus registrationStatus) {
        mRegistrationStatus = registrationStatus;
    }

    /**
     * Flag specifying whether the authenticator keys are locked.
     */
    private Boolean mLocked;

    public Boolean getLocked() {
        return mLocked;
    }

    public void setLocked(Boolean locked) {
        mLocked = locked;
    }


}
