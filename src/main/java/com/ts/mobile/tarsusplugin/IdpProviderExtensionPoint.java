package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.PromiseFuture;

import org.json.JSONObject;

/**
 * Idp/Auth provider plugin extension point.
 */
public interface IdpProviderExtensionPoint extends ExtensionPointInterface {
    /**
     * canHandleIdp returns a boxed Boolean, and unboxing a null result throws
     * NullPointerException. resultParameters carries resumeDeeplinkUrl and resumeHttpHeaders,
     * where the headers look like [{"name":"Accept","value":["text/html"]}]. Resolve empty when
     * the data is not recognized, and reject with invalid_continuation_token when it is recognized
     * but invalid.
     */
    String __tarsusInterfaceName = "IdpProviderExtensionPoint";

    /**
     * Determine if the plugin can handle the (authentication) IDP.
     *
     * @param name The IDP name.
     * @return True if the IDP can be handled. False otherwise.
     */
    Boolean canHandleIdp(@NonNull String name);

    /**
     * Create an auth session for the idp authentication.
     *
     * @param name The plugin name.
     * @return The auth session.
     */
    IdpAuthSession createIdpAuthSession(@NonNull String name);

    /**
     * Must be implemented in order to support resuming from continuation data.
     * 
     * @param continuationData The continuation data (previously returned from `IdpAuthSession.serializeContinuationData`).
     * @param resultParameters - Must contain as special properties resumeDeeplinkUrl and resumeHttpHeaders
     * Headers follow the standard format of Tarsus, an array of objects with name,value pairs, where value is an array of strings. 
     * @return
     * Result of the operation as an IdpInvocationResult. Resolves to the same value `IdpAuthSession.invokeIdp` resolves to.
     * If the operation fails to determine whether the provided data contains continuation data, empty IdpInvocationResult (or rejection) should be returned.
     * To indicate that data contains an invalid continuation token, reject with invalid_continuation_token. 
     */
    PromiseFuture<IdpInvocationResult, AuthenticationError> resumeFromContinuation(@NonNull JSONObject continuationData, @NonNull JSONObject resultParameters);
}
