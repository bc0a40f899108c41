package com.ts.mobile.sdk;

/**
 * Actions that can be performed on a managed mobile approval.
 */
public enum MobileApprovalAction {
    /**
     * Approve the request
     */
    Approve,
    /**
     * Deny the request
     */
    Deny;

    public static MobileApprovalAction valueOf(Integer index){
        return MobileApprovalAction.class.getEnumConstants()[index];
    }
}
