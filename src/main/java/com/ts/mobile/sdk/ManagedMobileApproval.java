package com.ts.mobile.sdk;

import java.util.List;

/**
 * A mobile approval as presented in an approvals session.
 */
public interface ManagedMobileApproval {
    public static String __tarsusInterfaceName = "ManagedMobileApproval";

    /**
     * @return The approval.
     */
    MobileApproval getApproval();

    /**
     * @return Actions that can be performed on the approval.
     */
    List<MobileApprovalAction> getAvailableActions();
}
