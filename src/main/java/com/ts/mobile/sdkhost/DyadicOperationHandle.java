/*
 * A pending operation that exposes a token id and a server request; finalize takes a JSON response
 * and resolves to a Boolean or an AuthenticationError.
 */
package com.ts.mobile.sdkhost;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.PromiseFuture;

import org.json.JSONObject;

public interface DyadicOperationHandle {
String __tarsusInterfaceName = "DyadicOperationHandle";
String getTokenId();
JSONObject getServerRequest();
PromiseFuture<Boolean, AuthenticationError> finalize(@NonNull JSONObject response);
}
