/*
 * Builds the JavaScript prototype for FidoInputResponse objects in a V8 runtime. It adds no
 * methods of its own, only a __proto__ link to the class prototype that getPrototypeForClass
 * returns, so scripts see only what that prototype provides.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.FidoInputResponse;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

/**
 * Implementation for FidoInputResponse functions
 */

public class JavaToJsProxyFactoryFidoInputResponse extends JavaToJsProxyFactory<FidoInputResponse> {
    protected V8Object createPrototype(final V8 runtime) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("__proto__", MarshallingUtils.getPrototypeForClass("FidoInputResponse", "com.ts.mobile.sdk", runtime));
        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
