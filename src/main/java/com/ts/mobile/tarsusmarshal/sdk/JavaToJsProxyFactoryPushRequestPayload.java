/*
 * Builds the JavaScript prototype for a Java PushRequestPayload. It exposes one title function
 * that returns the payload's title unchanged, with __proto__ linking to the class prototype from
 * MarshallingUtils before V8ObjectUtils turns the map into one V8Object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.PushRequestPayload;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryPushRequestPayload extends JavaToJsProxyFactory<PushRequestPayload> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> functions = new HashMap<>();

        functions.put("__proto__", MarshallingUtils.getPrototypeForClass("PushRequestPayload", "com.ts.mobile.sdk", runtime));

        // PushRequestPayload::title
        functions.put("title", new V8Function(runtime, new JavaToJsProxyCallback<PushRequestPayload>() {
            @Override
            public Object invokeOnJavaObject(PushRequestPayload receiver, V8Array parameters) {
                // The JS name is title rather than a get-prefixed name, matching the Java method
                // it calls.
                return receiver.title();
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, functions); 
    }
}
