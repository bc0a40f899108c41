/*
 * Enumerates authenticator kinds and maps an integer index back to a constant.
 */
package com.ts.mobile.sdk;

public enum  AuthenticatorType{
    Password,
    Fingerprint,
    Pincode,
    Pattern,
    Otp,
    Face,
    Voice,
    Eye,
    Emoji,
    Questions,
    FaceID,
    Generic,
    MobileApprove,
    Totp,
    DeviceBiometrics,
    Fido2;

    /**
     * The index is the declaration position, so 0 is Password and 15 is Fido2.
     */
    public static AuthenticatorType valueOf(Integer index){
        return AuthenticatorType.class.getEnumConstants()[index];
    }
}
