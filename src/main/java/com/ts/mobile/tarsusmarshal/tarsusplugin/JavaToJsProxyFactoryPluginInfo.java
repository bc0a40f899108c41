/*
 * Builds the prototype that lets script code read and write a Java PluginInfo through paired
 * getters and setters. The pairs cover the plugin name, the major, minor and patch version
 * numbers, and the required plugin API level. Getters return the Java value directly. Setters read
 * argument 0, map JS null to Java null and otherwise cast it to String or Integer, then return 0.
 * The map also carries a __proto__ entry holding the prototype MarshallingUtils supplies for
 * PluginInfo in com.ts.mobile.tarsusplugin.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.PluginInfo;

import java.util.HashMap;

public class JavaToJsProxyFactoryPluginInfo extends JavaToJsProxyFactory<PluginInfo> {
    protected V8Object createPrototype(final V8 runtime) {
        final HashMap<String, Object> prototypeMap = new HashMap<>();

        // In JavaScript, __proto__ names an ordinary object's prototype. The functions added below
        // sit on this object itself, so they take precedence over same-named members further up
        // the chain.
        prototypeMap.put("__proto__", MarshallingUtils.getPrototypeForClass("PluginInfo", "com.ts.mobile.tarsusplugin", runtime));
        prototypeMap.put("getPluginName", new V8Function(runtime,
                new JavaToJsProxyCallback<PluginInfo>() {
            public Object invokeOnJavaObject(PluginInfo javaObject, final V8Array parameters) {
                // Strings and boxed Integers are returned as plain Java values, not through
                // marshalInterfaceToJsValue.
                String returnValue = javaObject.getPluginName();
                return returnValue;
            }
        }));
        prototypeMap.put("setPluginName", new V8Function(runtime,
                new JavaToJsProxyCallback<PluginInfo>() {
            public Object invokeOnJavaObject(PluginInfo javaObject, final V8Array parameters) {
                Object thisArg;
                String parametersValue_value;
                thisArg = parameters.get(0);
                // No release is needed, because a string argument comes out of V8Array.get as a
                // Java String, not a V8 handle.
                parametersValue_value = (MarshallingUtils.isJsNull(thisArg) ? null : (String)thisArg);

                javaObject.setPluginName(parametersValue_value);

                // Each setter returns 0 because the Java setter is void and the callback must
                // return something.
                return 0;
            }
        }));
        prototypeMap.put("getVersionMajor", new V8Function(runtime,
                new JavaToJsProxyCallback<PluginInfo>() {
            public Object invokeOnJavaObject(PluginInfo javaObject, final V8Array parameters) {
                Integer returnValue = javaObject.getVersionMajor();
                return returnValue;
            }
        }));
        prototypeMap.put("setVersionMajor", new V8Function(runtime,
                new JavaToJsProxyCallback<PluginInfo>() {
            public Object invokeOnJavaObject(PluginInfo javaObject, final V8Array parameters) {
                Object thisArg;
                Integer parametersValue_value;
                thisArg = parameters.get(0);
                // The Integer cast works only when the value arrives as a boxed Integer. J2V8
                // returns a non-integral number such as 1.5 as a Double, so that input throws
                // ClassCastException.
                parametersValue_value = (MarshallingUtils.isJsNull(thisArg) ? null : (Integer)thisArg);

                javaObject.setVersionMajor(parametersValue_value);

                return 0;
            }
        }));
        prototypeMap.put("getVersionMinor", new V8Function(runtime,
                new JavaToJsProxyCallback<PluginInfo>() {
            public Object invokeOnJavaObject(PluginInfo javaObject, final V8Array parameters) {
                Integer returnValue = javaObject.getVersionMinor();
                return returnValue;
            }
        }));
        prototypeMap.put("setVersionMinor", new V8Function(runtime,
                new JavaToJsProxyCallback<PluginInfo>() {
            public Object invokeOnJavaObject(PluginInfo javaObject, final V8Array parameters) {
                Object thisArg;
                Integer parametersValue_value;
                thisArg = parameters.get(0);
                // The same null-or-Integer rule applies here, so 3 stores 3, null stores null, and
                // 3.5 throws ClassCastException.
                parametersValue_value = (MarshallingUtils.isJsNull(thisArg) ? null : (Integer)thisArg);

                javaObject.setVersionMinor(parametersValue_value);

                return 0;
            }
        }));
        prototypeMap.put("getVersionPatch", new V8Function(runtime,
                new JavaToJsProxyCallback<PluginInfo>() {
            public Object invokeOnJavaObject(PluginInfo javaObject, final V8Array parameters) {
                Integer returnValue = javaObject.getVersionPatch();
                return returnValue;
            }
        }));
        prototypeMap.put("setVersionPatch", new V8Function(runtime,
                new JavaToJsProxyCallback<PluginInfo>() {
            public Object invokeOnJavaObject(PluginInfo javaObject, final V8Array parameters) {
                Object thisArg;
                Integer parametersValue_value;
                thisArg = parameters.get(0);
                parametersValue_value = (MarshallingUtils.isJsNull(thisArg) ? null : (Integer)thisArg);

                javaObject.setVersionPatch(parametersValue_value);

                return 0;
            }
        }));
        prototypeMap.put("getRequiredPluginApiLevel", new V8Function(runtime,
                new JavaToJsProxyCallback<PluginInfo>() {
            public Object invokeOnJavaObject(PluginInfo javaObject, final V8Array parameters) {
                Integer returnValue = javaObject.getRequiredPluginApiLevel();
                return returnValue;
            }
        }));
        prototypeMap.put("setRequiredPluginApiLevel", new V8Function(runtime,
                new JavaToJsProxyCallback<PluginInfo>() {
            public Object invokeOnJavaObject(PluginInfo javaObject, final V8Array parameters) {
                Object thisArg;
                Integer parametersValue_value;
                thisArg = parameters.get(0);
                // The API level follows the same conversion as the version fields. No range check
                // is made, so any integer, including a negative one, reaches the Java setter.
                parametersValue_value = (MarshallingUtils.isJsNull(thisArg) ? null : (Integer)thisArg);

                javaObject.setRequiredPluginApiLevel(parametersValue_value);

                return 0;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, prototypeMap);
    }
}
