package com.ts.mobile.sdk;

/**
 * Specifies possible interaction from user during authenticator selection (selection of authentication method).
 */
public enum  AuthenticatorSelectionResultType{
    SelectAuthenticator,
    Abort,
    Escape;

    /**
     * The index is the declaration position: 0 is SelectAuthenticator, 1 is Abort, 2 is Escape.
     * Reordering the constants changes this mapping.
     */
    public static AuthenticatorSelectionResultType valueOf(Integer index){
        return AuthenticatorSelectionResultType.class.getEnumConstants()[index];
    }
}
