/*
 * Presents a JavaScript object as a Java DyadicOperationHandle by forwarding each method to the JS
 * method of the same name on a twinned handle. finalize is asynchronous: it converts the JSON
 * responses into a JS dictionary, calls script, and bridges the returned JS promise into a
 * PromiseFuture. That future completes with a Boolean or rejects with an AuthenticationError.
 * getServerRequest and getTokenId are synchronous and convert their results immediately.
 */
package com.ts.mobile.tarsusmarshal.sdkhost;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdkhost.DyadicOperationHandle;

import org.json.JSONObject;

public class JsToJavaProxyDyadicOperationHandle implements DyadicOperationHandle, com.ts.mobile.tarsusmarshal.JsMarshallingProxy {
	private com.eclipsesource.v8.V8Object underlyingObject;
	private com.eclipsesource.v8.V8 runtime;

	public JsToJavaProxyDyadicOperationHandle(com.eclipsesource.v8.V8Object twinJsObject) {
		underlyingObject = twinJsObject.twin();
		runtime = underlyingObject.getRuntime();
	}

	@Override
	public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
		return underlyingObject;
	}

	// finalize (JsToJavaPromise)
	@Override
	public com.ts.mobile.sdk.util.PromiseFuture<Boolean, AuthenticationError> finalize(@androidx.annotation.NonNull JSONObject dyadicOperationResponses) {
		// The JSON is rebuilt as a native dictionary owned by this method, so it is released after
		// the call along with the argument array.
		com.eclipsesource.v8.V8Value dyadicOperationResponsesV8 = com.ts.mobile.tarsusmarshal.MarshallingUtils.jsonToDictionary(dyadicOperationResponses, runtime);
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(dyadicOperationResponsesV8);
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "finalize", args);
		args.release();
		if (dyadicOperationResponsesV8 != null) dyadicOperationResponsesV8.release();
		final com.ts.mobile.sdk.util.PromiseFuture<Boolean, AuthenticationError> retPromise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		// The return value is treated as a JS promise. retPromise is returned at once and settled
		// later, when the listener fires.
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((com.eclipsesource.v8.V8Object)ret, new com.ts.mobile.tarsusmarshal.JsPromiseListener() {
			@Override
			public void accept(Object value) {
				Boolean marshalledRet = (Boolean)(com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(value)?null:value);
				retPromise.complete(marshalledRet);
			}

			@Override
			public void reject(Object value) {
				// The rejection value is marshalled into an AuthenticationError before its handle
				// is released, and that Java object rejects retPromise.
				AuthenticationError marshalledE = (AuthenticationError)com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)value, AuthenticationError.class);
				if (value != null) ((com.eclipsesource.v8.Releasable)value).release();
				retPromise.reject(marshalledE);
			}
		});
		return retPromise;
	}

	// getServerRequest (JsToJavaPlainCall)
	@Override
	public JSONObject getServerRequest() {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getServerRequest", args);
		args.release();
		JSONObject marshalledRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.dictionaryToJson((com.eclipsesource.v8.V8Object)ret);
		if (ret != null) ((com.eclipsesource.v8.Releasable)ret).release();
		return marshalledRet;
	}

	// getTokenId (JsToJavaPlainCall)
	@Override
	public String getTokenId() {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getTokenId", args);
		args.release();
		// Strings arrive as plain Java values, so unlike getServerRequest there is no handle to
		// release.
		String marshalledRet = (String)(com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(ret)?null:ret);
		return marshalledRet;
	}

}
