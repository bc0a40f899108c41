package com.ts.mobile.sdk;

/**
 * Specifies the mode of an AuthenticatorSession
 */
public enum  AuthenticatorSessionMode{
    Authentication,
    Registration;

    /**
     * The index is the declaration position: 0 is Authentication, 1 is Registration.
     */
    public static AuthenticatorSessionMode valueOf(Integer index){
        return AuthenticatorSessionMode.class.getEnumConstants()[index];
    }
}
