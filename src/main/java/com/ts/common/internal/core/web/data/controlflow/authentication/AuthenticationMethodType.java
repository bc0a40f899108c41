/*
 * Names an authentication method by a string, with shared constant instances for each known method
 * and a parser that maps raw names onto them. Equality and hash codes use only the name, so a
 * parsed instance equals the constant with the same name even when it is a different object.
 * fromMethodName lowercases its input before matching. Centralized pin and pattern names fold into
 * the plain PIN and PATTERN, names with the placeholder prefix get a new instance, and any other
 * name is rejected.
 */
package com.ts.common.internal.core.web.data.controlflow.authentication;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Represents a type of authentication method.
 *
 */

public class AuthenticationMethodType implements Serializable {

    //region Statics
    public static final String NAME_PIN = "pin";
    public static final String NAME_PATTERN = "pattern";
    public static final String NAME_FINGERPRINT = "fingerprint";
    public static final String NAME_PASSWORD = "password";
    public static final String NAME_OTP = "otp";
    public static final String NAME_FACE = "face";
    public static final String NAME_VOICE = "voice";
    public static final String NAME_EYE = "eye";
    public static final String NAME_QUESTIONS = "question";
    public static final String NAME_VOICE_SERVER = "voice_server";
    public static final String NAME_FACE_SERVER = "face_server";
    /**
     * Appended to a base name, so "pin" becomes "pin_centralized"; only pin and pattern have such
     * variants here.
     */
    public static final String NAME_CENTRALISED_SUFFIX = "_centralized";
    public static final String NAME_PIN_CENTRALISED = NAME_PIN + NAME_CENTRALISED_SUFFIX;
    public static final String NAME_PATTERN_CENTRALISED = NAME_PATTERN + NAME_CENTRALISED_SUFFIX;

    /**
     * Shared instances that getTypeFromName returns; the public constructor can still make other
     * objects equal to them.
     */
    public static final AuthenticationMethodType PIN = new AuthenticationMethodType(NAME_PIN);
    public static final AuthenticationMethodType PATTERN = new AuthenticationMethodType(NAME_PATTERN);
    public static final AuthenticationMethodType FINGERPRINT = new AuthenticationMethodType(NAME_FINGERPRINT);
    public static final AuthenticationMethodType PASSWORD = new AuthenticationMethodType(NAME_PASSWORD);
    public static final AuthenticationMethodType OTP = new AuthenticationMethodType(NAME_OTP);
    public static final AuthenticationMethodType FACE = new AuthenticationMethodType(NAME_FACE);
    public static final AuthenticationMethodType VOICE = new AuthenticationMethodType(NAME_VOICE);
    public static final AuthenticationMethodType EYE = new AuthenticationMethodType(NAME_EYE);
    public static final AuthenticationMethodType QUESTIONS = new AuthenticationMethodType(NAME_QUESTIONS);
    public static final AuthenticationMethodType VOICE_SERVER = new AuthenticationMethodType(NAME_VOICE_SERVER);
    public static final AuthenticationMethodType FACE_SERVER = new AuthenticationMethodType(NAME_FACE_SERVER);

    public static final String NAME_PLACEHOLDER_PREFIX = "placeholder";
    //endregion

    private String mName;

    /**
     * The name is stored as given, not lowercased, so new AuthenticationMethodType("PIN") does not
     * equal PIN.
     */
    public AuthenticationMethodType(String name) {
        mName = name;
    }

    /**
     * Returns the method name associated to this {@link AuthenticationMethodType}.
     *
     * @return The method name.
     */
    @NonNull
    public String methodName() {
        return mName;
    }

    /**
     * Checks whether this is a placeholder method, i.e. its name starts with
     * {@link #NAME_PLACEHOLDER_PREFIX}.
     *
     * @return <code>true</code> if we are dealing with placeholder method, <code>false</code> otherwise.
     */
    public boolean isPlaceholder() {
        // A case-sensitive prefix test on the stored name: "Placeholder1" passed to the
        // constructor gives false, but through fromMethodName it is lowercased first and gives
        // true.
        return methodName().startsWith(NAME_PLACEHOLDER_PREFIX);
    }

    /**
     * Factory method that generates an authentication method based on a name.
     *
     * @param name The technical name of the method.
     * @return An authentication method.
     */
    @NonNull
    public static AuthenticationMethodType fromMethodName(
            @NonNull final String name) {
        // For example "PIN_Centralized" becomes "pin_centralized" and yields PIN.
        return getTypeFromName(name.toLowerCase());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means an instance of a subclass never equals a base instance with the
        // same name.
        if (o == null || getClass() != o.getClass()) return false;

        AuthenticationMethodType that = (AuthenticationMethodType) o;

        return mName.equals(that.mName);

    }

    @Override
    public int hashCode() {
        // Uses the name alone to stay consistent with equals.
        return mName.hashCode();
    }

    @NonNull
    private static AuthenticationMethodType getTypeFromName(String lowercaseName) {
        switch (lowercaseName) {
            case NAME_PASSWORD:
                return PASSWORD;
            case NAME_OTP:
                return OTP;
            case NAME_FACE:
                return FACE;
            case NAME_VOICE:
                return VOICE;
            case NAME_EYE:
                return EYE;
            case NAME_QUESTIONS:
                return QUESTIONS;
            case NAME_PIN:
            // Falls through so the centralized name maps to the same shared PIN instance.
            case NAME_PIN_CENTRALISED:
                return PIN;
            case NAME_PATTERN:
            case NAME_PATTERN_CENTRALISED:
                return PATTERN;
            case NAME_FINGERPRINT:
                return FINGERPRINT;
            case NAME_VOICE_SERVER:
                return VOICE_SERVER;
            case NAME_FACE_SERVER:
                return FACE_SERVER;
            default:
                // Placeholder methods have a name starting with NAME_PLACEHOLDER_PREFIX
                if (lowercaseName.startsWith(NAME_PLACEHOLDER_PREFIX)) {
                    // A new object on each call, but it equals any other instance with the same
                    // lowercased name.
                    return new AuthenticationMethodType(lowercaseName);
                }

                // Any other name, such as "sms", ends here with an exception rather than a default
                // type.
                throw new IllegalArgumentException(
                        "Unknown method name: " + lowercaseName);
        }
    }
}
