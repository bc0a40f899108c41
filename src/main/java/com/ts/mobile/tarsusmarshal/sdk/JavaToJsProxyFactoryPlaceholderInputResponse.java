/*
 * Builds a JavaScript prototype for PlaceholderInputResponse that has no functions of its own,
 * only a __proto__ link to the class prototype from MarshallingUtils, so scripts see just what
 * that inherited prototype provides.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.PlaceholderInputResponse;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryPlaceholderInputResponse extends JavaToJsProxyFactory<PlaceholderInputResponse> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> functions = new HashMap<>();

        functions.put("__proto__", MarshallingUtils.getPrototypeForClass("PlaceholderInputResponse", "com.ts.mobile.sdk", runtime));

        return V8ObjectUtils.toV8Object(runtime, functions); 
    }
}
