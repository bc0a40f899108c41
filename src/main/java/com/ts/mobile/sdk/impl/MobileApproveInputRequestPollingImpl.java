/*
 * Builds mobile-approve polling requests in two forms: plain polling with no timeout, or long
 * polling with a non-null timeout.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.MobileApproveInputRequestPolling;

public class MobileApproveInputRequestPollingImpl extends MobileApproveInputRequestPolling {
    /**
     * Plain polling leaves the timeout unset; only the long-polling factory sets it.
     */
    public static MobileApproveInputRequestPolling createRequestPollingInputImpl() {
        return new MobileApproveInputRequestPollingImpl();
    }

    public static MobileApproveInputRequestPolling createRequestLongPollingInputImpl(
        @NonNull Integer pollingTimeout
    ) {
        MobileApproveInputRequestPolling inputRequest = new MobileApproveInputRequestPollingImpl();
        inputRequest.setPollingTimeout(pollingTimeout);

        return inputRequest;
    }
}
