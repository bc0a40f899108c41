package com.ts.mobile.sdk;

/**
 * Kind of the handle a user is identified by.
 */
public enum UserHandleType {
    /**
     * The handle is the user identifier.
     */
    UserId,
    /**
     * The handle is an identity token.
     */
    IdToken;

    /**
     * Returns the constant at the given ordinal
     */
    public static UserHandleType valueOf(Integer index) {
        return values()[index];
    }
}
