/*
 * Enumerates control operations and maps integer indexes back to them.
 */
package com.ts.mobile.sdk;

public enum  ControlRequestType{
    CancelAuthenticator,
    RetryAuthenticator,
    ChangeMethod,
    SelectMethod,
    AbortAuthentication;

    /**
     * Index 0 gives CancelAuthenticator and 4 gives AbortAuthentication.
     */
    public static ControlRequestType valueOf(Integer index){
        return ControlRequestType.class.getEnumConstants()[index];
    }
}
