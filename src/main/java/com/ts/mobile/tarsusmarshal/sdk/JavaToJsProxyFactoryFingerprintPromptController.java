/*
 * Lets scripts in a V8 runtime drive a Java FingerprintPromptController. Scripts can show and hide
 * the prompt, set its title and prompt text, register a listener, and ask whether an OS lock
 * should be reported as a distinct error. createPrototype collects one V8Function per method name
 * in a map and converts the map into a single V8Object. Unlike most prototypes here it has no
 * __proto__ entry, so it inherits nothing from a class prototype fetched through
 * getPrototypeForClass.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.FingerprintPromptController;
import com.ts.mobile.sdk.FingerprintPromptControllerListener;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

/**
 * Implementation for FingerprintPromptController functions
 */

public class JavaToJsProxyFactoryFingerprintPromptController extends JavaToJsProxyFactory<FingerprintPromptController> {
    protected V8Object createPrototype(final V8 runtime) {
        HashMap<String, Object> map = new HashMap<>();
        {
            map.put("show", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintPromptController>() {
                public Object invokeOnJavaObject(FingerprintPromptController javaObject, V8Array parameters) {
                    // Calls with no result still return 0, so the script receives a number from
                    // each of them.
                    javaObject.show();
                    return 0;
                }
            }));
        }
        {
            map.put("hide", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintPromptController>() {
                public Object invokeOnJavaObject(FingerprintPromptController javaObject, V8Array parameters) {
                    javaObject.hide();
                    return 0;
                }
            }));
        }
        {
            map.put("setTitle", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintPromptController>() {
                public Object invokeOnJavaObject(FingerprintPromptController javaObject, V8Array parameters) {
                    Object title0 = parameters.get(0);
                    javaObject.setTitle(MarshallingUtils.isJsNull(title0) ? null : (String) title0);
                    return 0;
                }
            }));
        }
        {
            map.put("setPrompt", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintPromptController>() {
                public Object invokeOnJavaObject(FingerprintPromptController javaObject, V8Array parameters) {
                    Object prompt0 = parameters.get(0);
                    Object isError1 = parameters.get(1);
                    // Both arguments are read by position: the first is the text, cast to String,
                    // and the second is an error flag, cast to Boolean. Each becomes null when
                    // isJsNull says so. For example, setPrompt('Try again', true) passes the
                    // String and Boolean.TRUE.
                    javaObject.setPrompt(MarshallingUtils.isJsNull(prompt0) ? null : (String) prompt0, MarshallingUtils.isJsNull(isError1) ? null : (Boolean) isError1);
                    return 0;
                }
            }));
        }
        {
            map.put("setListener", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintPromptController>() {
                public Object invokeOnJavaObject(FingerprintPromptController javaObject, V8Array parameters) {
                    V8Object listener = (V8Object) parameters.get(0);
                    // marshalJsValueToInterface wraps the JS listener object as a
                    // FingerprintPromptControllerListener before the handle is released below, so
                    // the conversion runs while the handle is still valid.
                    javaObject.setListener((FingerprintPromptControllerListener) MarshallingUtils.marshalJsValueToInterface(listener, FingerprintPromptControllerListener.class));
                    if (listener != null) {
                        listener.release();
                    }
                    return 0;
                }
            }));
        }
        {
            map.put("shouldReportOsLockAsSpecificError", new V8Function(runtime, new JavaToJsProxyCallback<FingerprintPromptController>() {
                public Object invokeOnJavaObject(FingerprintPromptController javaObject, V8Array parameters) {
                    // The boolean answer goes back to the script unconverted.
                    return javaObject.shouldReportOsLockAsSpecificError();

                }
            }));
        }
        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
