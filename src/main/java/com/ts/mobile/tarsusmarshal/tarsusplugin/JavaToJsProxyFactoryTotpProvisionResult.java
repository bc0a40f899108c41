/*
 * Builds the JavaScript prototype for a TotpProvisionResult that defines no methods of its own,
 * only a __proto__ link to the prototype registered for this class in com.ts.mobile.tarsusplugin,
 * so every member comes from there.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpProvisionResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Proxy Factory for extensions to TotpProvisionResult
 */
public class JavaToJsProxyFactoryTotpProvisionResult extends JavaToJsProxyFactory<TotpProvisionResult> {

    @Override
    protected V8Object createPrototype(V8 runtime) {
        Map<String, Object> map = new HashMap<>();

        map.put("__proto__", MarshallingUtils.getPrototypeForClass("TotpProvisionResult", "com.ts.mobile.tarsusplugin", runtime));



        // The resulting V8Object holds just the prototype link.
        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
