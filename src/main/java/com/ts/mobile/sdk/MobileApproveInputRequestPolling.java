package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.MobileApproveInputRequestPollingImpl;

/**
 * Mobile approve input requesting the SDK to poll the server for the approval's outcome.
 */
public abstract class MobileApproveInputRequestPolling extends MobileApproveInput {
    public static String __tarsusInterfaceName = "MobileApproveInputRequestPolling";

    private Integer mPollingTimeout;

    /**
     * @return Timeout of a long polling request, or {@code null} for plain polling.
     */
    public Integer getPollingTimeout() {
        return mPollingTimeout;
    }

    public void setPollingTimeout(Integer pollingTimeout) {
        mPollingTimeout = pollingTimeout;
    }

    /**
     * Create a polling request
     * @return new mobile approve input
     */
    public static MobileApproveInputRequestPolling createRequestPollingInput() {
        return MobileApproveInputRequestPollingImpl.createRequestPollingInputImpl();
    }

    /**
     * Create a long polling request
     * @param pollingTimeout timeout of the long polling request
     * @return new mobile approve input
     */
    public static MobileApproveInputRequestPolling createRequestLongPollingInput(@NonNull Integer pollingTimeout) {
        return MobileApproveInputRequestPollingImpl.createRequestLongPollingInputImpl(pollingTimeout);
    }
}
