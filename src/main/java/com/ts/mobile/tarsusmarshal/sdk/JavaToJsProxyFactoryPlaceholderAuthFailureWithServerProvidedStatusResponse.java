/*
 * Builds the JavaScript prototype through which scripts reach a Java
 * PlaceholderAuthFailureWithServerProvidedStatusResponse, with one getter and one setter for its
 * failure error. createPrototype collects named V8Function entries in a map, and V8ObjectUtils
 * turns that map into one V8Object. Each function wraps a JavaToJsProxyCallback whose
 * invokeOnJavaObject runs against the Java receiver of the call. The getter marshals the Java
 * error out to a JS value, and the setter marshals a JS object back into an AuthenticationError
 * before storing it.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.PlaceholderAuthFailureWithServerProvidedStatusResponse;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryPlaceholderAuthFailureWithServerProvidedStatusResponse extends JavaToJsProxyFactory<PlaceholderAuthFailureWithServerProvidedStatusResponse> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> functions = new HashMap<>();

        // The __proto__ key chains this prototype to the shared one for the SDK class, so members
        // defined there stay reachable from scripts.
        functions.put("__proto__", MarshallingUtils.getPrototypeForClass("PlaceholderAuthFailureWithServerProvidedStatusResponse", "com.ts.mobile.sdk", runtime));

        // PlaceholderAuthFailureWithServerProvidedStatusResponse::getFailureError
        functions.put("getFailureError", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthFailureWithServerProvidedStatusResponse>() {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthFailureWithServerProvidedStatusResponse receiver, V8Array parameters) {
                return MarshallingUtils.marshalInterfaceToJsValue(receiver.getFailureError(), runtime);
            }
        }));

        // PlaceholderAuthFailureWithServerProvidedStatusResponse::setFailureError
        functions.put("setFailureError", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthFailureWithServerProvidedStatusResponse>() {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthFailureWithServerProvidedStatusResponse receiver, V8Array parameters) {
                Object failureError = parameters.get(0);
                receiver.setFailureError((com.ts.mobile.sdk.AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)failureError, com.ts.mobile.sdk.AuthenticationError.class));
                // The JS argument is released only after marshalling has read it, because
                // parameters.get hands out a handle the caller must free; a null argument holds no
                // handle and is skipped.
                if (failureError != null) ((Releasable)failureError).release();

                // Setters hand a fixed 0 back to the script.
                return 0;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, functions); 
    }
}
