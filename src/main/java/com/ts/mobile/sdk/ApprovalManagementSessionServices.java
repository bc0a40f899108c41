package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.Map;

/**
 * Session services related to approval mangement
 * 
 */
public interface ApprovalManagementSessionServices {
    /**
     * Interface fields are implicitly public static final, so this name is a constant. The methods
     * report results through futures. Per their docs, deny completes with Boolean.FALSE on
     * failure, while approve signals failure with AuthenticationError.
     */
    static String __tarsusInterfaceName = "ApprovalManagementSessionServices";
    /**
     * Force a refresh of cached approvals for an user
     *
     * @return future which completes with a Boolean result when operation is completed.
     */
    PromiseFuture<Boolean, AuthenticationError> requestRefreshApprovals();

    /**
     * Gets the UI context that will be used for presenting new UI and as the source
     * UI context for journey invocations started by the session
     *
     * @return the UI context
     */
    UIContext getUiContext();

    /**
     * Approve a given managed approval
     *
     * @param managedMobileApproval managed approval to approve
     * @param additionalParameters Additional context parameters to be used as part of the authentication transaction
     *                            such as structured data, client side component configuration etc
     * @return future which completes with AuthenticationResult, or with AuthenticationError if unable to complete successfully
     */
    PromiseFuture<AuthenticationResult, AuthenticationError> approve(@NonNull ManagedMobileApproval managedMobileApproval, @Nullable Map<String, Object> additionalParameters);

    /**
     * Deny a given managed approval
     *
     * @param managedMobileApproval managed approval to deny
     * @return future which completes with Boolean.TRUE with operation was successful, or with Boolean.FALSE if unable to complete successfully
     */
    PromiseFuture<Boolean, AuthenticationError> deny(@NonNull ManagedMobileApproval managedMobileApproval);

    /**
     * Finish the session
     */
    void finishSession();
}
