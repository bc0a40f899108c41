/*
 * Bridges an asynchronous Java TransportProvider into script code as a sendRequest function that
 * returns a JavaScript promise. The script's request object is marshalled into a TransportRequest,
 * and the Java call yields an ObservableFuture. A listener on that future settles the promise: a
 * TransportResponse resolves it and an AuthenticationError rejects it, each first marshalled into
 * a V8 value.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.TransportProvider;
import com.ts.mobile.sdk.TransportRequest;
import com.ts.mobile.sdk.TransportResponse;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

public class JavaToJsProxyFactoryTransportProvider extends JavaToJsProxyFactory<TransportProvider> {
	@Override
	protected V8Object createPrototype(final V8 runtime)
	{
		HashMap<String, V8Function> strcts = new HashMap<String, V8Function>();
		strcts.put("sendRequest", new V8Function(runtime, new JavaToJsProxyCallback<TransportProvider>() {
			@SuppressWarnings("unchecked")
			@Override
			public Object invokeOnJavaObject(TransportProvider object, V8Array parameters) {
				// The argument is cast straight to V8Object, so the script must pass an object
				// here.
				V8Object v = (V8Object)parameters.get(0);
				final JsPromise retPromise = new JsPromise(runtime);
				object.sendRequest(MarshallingUtils.marshalJsValueToInterface(v, TransportRequest.class)).addListener(new ObservableFuture.Listener<TransportResponse, AuthenticationError>() {
					@Override
					public void onComplete(TransportResponse result) {
						V8Value retPromiseV8Value = MarshallingUtils.marshalInterfaceToJsValue(result, runtime);
						// The local handle is released after the promise has taken the value, so
						// each completion frees the handle it created.
						retPromise.accept(retPromiseV8Value);
						if(retPromiseV8Value != null) {
							retPromiseV8Value.release();
						}
					}

					@Override
					public void onReject(AuthenticationError error) {
						V8Value retPromiseV8Value = MarshallingUtils.marshalInterfaceToJsValue(error, runtime);
						retPromise.reject(retPromiseV8Value);
						if(retPromiseV8Value != null) {
							retPromiseV8Value.release();
						}
					}
				});
				// The argument handle is released once the request has been started; the listener
				// uses only the result or error it receives.
				if(v != null) {
					v.release();
				}
				// The promise object goes back to the script at once, without waiting for the
				// future to settle.
				return retPromise.getV8Object();
			}
		}));

		return V8ObjectUtils.toV8Object(runtime, strcts);
	}

}
