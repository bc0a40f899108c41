/*
 * Builds the JavaScript prototype for a TotpProvisionEscapeRequest, which wraps an
 * ActionEscapeRequest. The prototype is chained to the one registered for this class, and a getter
 * and setter are added. The getter marshals the Java ActionEscapeRequest out to JS. The setter
 * marshals a JS object into an ActionEscapeRequest and releases the handle after the Java setter
 * returns.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpProvisionEscapeRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Proxy Factory for extensions to TotpProvisionEscapeRequest
 */
public class JavaToJsProxyFactoryTotpProvisionEscapeRequest extends JavaToJsProxyFactory<TotpProvisionEscapeRequest> {

    @Override
    protected V8Object createPrototype(V8 runtime) {
        Map<String, Object> map = new HashMap<>();

        // Assigning under the __proto__ key makes members missing from this map resolve through
        // the prototype registered for TotpProvisionEscapeRequest.
        map.put("__proto__", MarshallingUtils.getPrototypeForClass("TotpProvisionEscapeRequest", "com.ts.mobile.tarsusplugin", runtime));


        map.put("getEscapeRequest", new V8Function(runtime, new JavaToJsProxyCallback<TotpProvisionEscapeRequest>() {
            // getEscapeRequest(void):ActionEscapeRequest
            @Override
            public Object invokeOnJavaObject(TotpProvisionEscapeRequest thisObj, V8Array parameters) {

                // The escape request is marshalled into a JS value on this runtime before it is
                // returned.
                return MarshallingUtils.marshalInterfaceToJsValue(
                        thisObj.getEscapeRequest(), runtime);
            }
        }));
        map.put("setEscapeRequest", new V8Function(runtime, new JavaToJsProxyCallback<TotpProvisionEscapeRequest>() {
            // setEscapeRequest(escapeRequest:ActionEscapeRequest):undefined
            @Override
            public Object invokeOnJavaObject(TotpProvisionEscapeRequest thisObj, V8Array parameters) {
                final V8Object escapeRequest = (V8Object) parameters.get(0);

                // The script object is marshalled into a Java ActionEscapeRequest first, and only
                // after the setter returns is the handle released; a null argument skips the
                // release.
                thisObj.setEscapeRequest((ActionEscapeRequest) MarshallingUtils.marshalJsValueToInterface(escapeRequest, ActionEscapeRequest.class));
                if (escapeRequest != null) {
                    escapeRequest.release();
                }

                // The script-side signature returns undefined, and the callback hands back 0 as
                // its result.
                return 0;
            }
        }));


        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
