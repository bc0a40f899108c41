package com.ts.mobile.sdk;

/**
 * How the SDK treats a stored user record that turns out to be invalid.
 */
public enum InvalidUserRecordRecoveryMode {
    /**
     * Report the invalid record as an error
     */
    Fail,
    /**
     * Reset the invalid record and continue
     */
    ResetUserRecord;

    public static InvalidUserRecordRecoveryMode valueOf(Integer index){
        return InvalidUserRecordRecoveryMode.class.getEnumConstants()[index];
    }
}
