/*
 * Builds the JavaScript prototype through which scripts in a V8 runtime read and write the FIDO
 * response of a Java FidoAuthSuccessResponse. createPrototype gathers named V8Function callbacks
 * in a map and converts the map into one V8Object. Each callback receives the Java object it is
 * invoked on, plus the call's arguments.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.FidoAuthSuccessResponse;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

/**
 * Implementation for FidoAuthSuccessResponse functions
 */

public class JavaToJsProxyFactoryFidoAuthSuccessResponse extends JavaToJsProxyFactory<FidoAuthSuccessResponse> {
    protected V8Object createPrototype(final V8 runtime) {
        HashMap<String, Object> map = new HashMap<>();
        // The __proto__ entry chains this object to the class prototype that getPrototypeForClass
        // resolves by class name and package.
        map.put("__proto__", MarshallingUtils.getPrototypeForClass("FidoAuthSuccessResponse", "com.ts.mobile.sdk", runtime));
        {
            map.put("getFidoResponse", new V8Function(runtime, new JavaToJsProxyCallback<FidoAuthSuccessResponse>() {
                public Object invokeOnJavaObject(FidoAuthSuccessResponse javaObject, V8Array parameters) {
                    return MarshallingUtils.jsonToDictionary(javaObject.getFidoResponse(), runtime);

                }
            }));
        }
        {
            map.put("setFidoResponse", new V8Function(runtime, new JavaToJsProxyCallback<FidoAuthSuccessResponse>() {
                public Object invokeOnJavaObject(FidoAuthSuccessResponse javaObject, V8Array parameters) {
                    V8Object fidoResponse = (V8Object) parameters.get(0);
                    // The dictionary is converted to JSON before the handle is released below,
                    // because reading a released V8Object would fail. setFidoResponse then
                    // receives the JSON form.
                    javaObject.setFidoResponse(MarshallingUtils.dictionaryToJson(fidoResponse));
                    if (fidoResponse != null) {
                        fidoResponse.release();
                    }
                    return 0;
                }
            }));
        }
        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
