/*
 * Builds a prototype with a single onCancel function, so scripts in a V8 runtime can call onCancel
 * on a Java FingerprintPromptControllerListener. There is no __proto__ entry, so nothing is
 * inherited from a class prototype.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.FingerprintPromptControllerListener;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;

/**
 * Implementation for FingerprintPromptControllerListener functions
 */

public class JavaToJsProxyFactoryFingerprintPromptControllerListener extends JavaToJsProxyFactory<FingerprintPromptControllerListener> {
    protected V8Object createPrototype(final V8 runtime) {
        HashMap<String, Object> map = new HashMap<>();
        {
            map.put("onCancel", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintPromptControllerListener>() {
                public Object invokeOnJavaObject(FingerprintPromptControllerListener javaObject, V8Array parameters) {
                    javaObject.onCancel();
                    // The call takes no arguments, and the script receives 0 whatever onCancel
                    // does.
                    return 0;
                }
            }));
        }
        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
