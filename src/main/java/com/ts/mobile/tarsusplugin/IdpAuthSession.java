package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.Map;

import org.json.JSONObject;

/**
 * Idp auth session. Represents an identity provider authentication session.
 */
public interface IdpAuthSession {

    /**
     * startSession takes invocationId first, which differs from the order of its javadoc, and
     * invocationId is the only argument that may be null. invokeIdp need not be implemented.
     * serializeContinuationData returns null both when the state is fine and when continuation
     * data cannot be saved, so callers must handle null.
     */
    String __tarsusInterfaceName = "IdpAuthSession";

    /**
     * Starts the session.
     * @param action - Policy action.
     * @param parameters - Parameters the session is starting with.
     * @param extraParams - Optional properties associated with the session.
     * @param invocationId - The invocation ID passed to the idp provider on initial invocation.
     */
    void startSession(
        @Nullable String invocationId,
        @NonNull JSONObject parameters,
        @NonNull PolicyAction action,
        @NonNull Map<String, Object> extraParams);

    /**
     * Invoke the auth flow for callback-based idps. Returns the negotiated promise of IdpInvocationResult object <br>
     * in case support for promise v-table is available, or a raw token (JSON encoded) otherwise. <br>
     * Does not need to be implemented.
     *
     * @return Promise - PromiseFuture<IdpInvocationResult, AuthenticationError>.
     */
    PromiseFuture<IdpInvocationResult, AuthenticationError> invokeIdp();

    /**
     * End the session.
     */
    void endSession();

    /**
     * Serializes continuation data for a session that is either in a suspended state, or in a "probably bad" state.
     * If the state of the session is not problematic, implementations should return null.
     * Null should be returned in case the underlying state of the plugin indicates continuation data cannot be saved.
     * @return The continuation for the session.
     */
    JSONObject serializeContinuationData();
}
