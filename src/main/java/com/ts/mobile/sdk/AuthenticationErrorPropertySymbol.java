package com.ts.mobile.sdk;

/**
 * Values returned by getPublicSymbolicProperty. Each name begins with the name of an
 * AuthenticationErrorProperty constant.
 */
public enum AuthenticationErrorPropertySymbol {
    /**
     * The hardware is available but biometric enrollment is required
     */
    AuthenticatorExternalConfigErrorReasonBiometricsNotEnrolled,
    /**
     * The biometric sensor is temporarily unavailable, such as after multiple failed attempts
     */
    AuthenticatorExternalConfigErrorReasonBiometricsOsLockTemporary,
    /**
     * The biometric sensor has been permanently locked and requires authentication with device
     * credentials
     */
    AuthenticatorExternalConfigErrorReasonBiometricsOsLockPermanent,
    /**
     * The input is an incorrect TOTP code
     */
    AuthenticatorInvalidInputErrorDescriptionTotpIncorrectCheckDigit,
    /**
     * The supplied token has expired
     */
    InvalidIdTokenErrorReasonExpiredToken,
    /**
     * The supplied ID token is invalid for reasons other than its
     * expiry time
     */
    InvalidIdTokenErrorReasonBadToken,
    /**
     * FIDO re-attestation has failed
     */
    AuthenticationErrorReasonAttestationReverificationFailed,
    /*
    * The authenticator with the associated credential was rejected by the server because it has
    * likely been filtered out.
    * */
    AuthenticationErrorReasonCredentialFiltered,

    /**
     * A valid biometric needs to be enrolled to create and use keys with biometric priviledges
     */
    AuthenticatorExternalConfigErrorReasonGeneratedKeyIsNotSecure;

    /**
     * Returns the constant at the given ordinal
     */
    public static AuthenticationErrorPropertySymbol valueOf(Integer integer) {
        // Maps by ordinal over 0 to 8. For example, 8 gives
        // AuthenticatorExternalConfigErrorReasonGeneratedKeyIsNotSecure. Out-of-range values
        // throw.
        return values()[integer];
    }
}
