package com.ts.mobile.sdk;

/**
 * Properties which may extend {@link AuthenticationError}
 */
public enum AuthenticationErrorProperty {
    AuthenticatorExternalConfigErrorReason,
    AuthenticatorInvalidInputErrorDescription,
    InvalidIdTokenErrorReason,
    /**
     * A user record accessed by the operation is not actively registered on the server.
     */
    UserRecordDeleted,
    /**
     * The type of the action that failed
     */
    AuthenticationErrorFailingActionType,
    /**
     * The Authentication error reason
     */
    AuthenticationErrorReason;

    /**
     * Returns the constant at the given ordinal
     */
    public static AuthenticationErrorProperty valueOf(Integer integer) {
        // Maps by ordinal over 0 to 5. For example, 3 gives UserRecordDeleted. Out-of-range values
        // throw.
        return values()[integer];
    }
}
