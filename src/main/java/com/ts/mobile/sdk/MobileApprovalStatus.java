package com.ts.mobile.sdk;

/**
 * Status of a mobile approval.
 */
public enum MobileApprovalStatus {
    /**
     * Waiting for the user
     */
    Pending,
    /**
     * Approved by the user
     */
    Approved,
    /**
     * Denied by the user
     */
    Denied,
    /**
     * Expired before the user answered
     */
    Expired;

    public static MobileApprovalStatus valueOf(Integer index){
        return MobileApprovalStatus.class.getEnumConstants()[index];
    }
}
