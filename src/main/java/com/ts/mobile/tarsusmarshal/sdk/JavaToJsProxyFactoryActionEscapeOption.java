/*
 * Builds the JavaScript prototype for ActionEscapeOption values. Each function on it calls one
 * getter on the Java object given to its callback and returns the value to script. The getters are
 * id, presentation and display name. Nothing is set from JavaScript, so the prototype is
 * read-only.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ActionEscapeOption;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryActionEscapeOption extends JavaToJsProxyFactory<ActionEscapeOption> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        // Maps each JavaScript method name to a V8Function bound to this runtime. The whole map
        // becomes the prototype's properties in a single conversion at the end.
        Map<String, V8Function> funcs = new HashMap<String, V8Function>();

        funcs.put("getId", new V8Function(runtime, new JavaToJsProxyCallback<ActionEscapeOption>() {
            @Override
            public Object invokeOnJavaObject(final ActionEscapeOption javaObject, final V8Array parameters) {
                return javaObject.getId();
            }
        }));

        funcs.put("getPresentation", new V8Function(runtime, new JavaToJsProxyCallback<ActionEscapeOption>() {
            @Override
            public Object invokeOnJavaObject(final ActionEscapeOption javaObject, final V8Array parameters) {
                // The enum is handed to JavaScript as its zero-based ordinal, so the first
                // constant arrives as 0 and the third as 2. Reordering the Java enum changes the
                // numbers script sees. A null presentation throws NullPointerException here.
                return javaObject.getPresentation().ordinal();
            }
        }));

        funcs.put("getDisplayName", new V8Function(runtime, new JavaToJsProxyCallback<ActionEscapeOption>() {
            @Override
            public Object invokeOnJavaObject(final ActionEscapeOption javaObject, final V8Array parameters) {
                return javaObject.getDisplayName();
            }
        }));

        // Turns the name-to-function map into one V8Object, with each key as a property holding
        // its function.
        return V8ObjectUtils.toV8Object(runtime, funcs);
    }
}
