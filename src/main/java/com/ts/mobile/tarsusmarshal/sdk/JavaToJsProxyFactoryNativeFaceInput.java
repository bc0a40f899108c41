/*
 * Builds the JavaScript prototype for NativeFaceInput, exposing getter and setter pairs for the
 * prompt, the cancel and fallback button titles, and the fallback control request type. Getters
 * return the Java values, with the enum turned into its ordinal. Setters read their first
 * argument, map a JS null to a Java null, convert the value, call the Java setter and return 0.
 * The function map is copied, given a __proto__ entry for the NativeFaceInput prototype from
 * MarshallingUtils, and converted to a V8Object by V8ObjectUtils.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.NativeFaceInput;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryNativeFaceInput extends JavaToJsProxyFactory<NativeFaceInput> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> aMap;

        {
            Map<String, V8Function> bMap = new HashMap<>();


            {
                class MethodGetPrompt extends JavaToJsProxyCallback<NativeFaceInput> {
                    @Override
                    public Object invokeOnJavaObject(NativeFaceInput object, final V8Array args) {
                        return object.getPrompt();
                    }
                }
                bMap.put("getPrompt", new V8Function(runtime, new MethodGetPrompt()));
            }


            {
                class MethodSetPrompt extends JavaToJsProxyCallback<NativeFaceInput> {
                    @Override
                    public Object invokeOnJavaObject(NativeFaceInput object, final V8Array args) {
                        // Only args.get(0) is read, and a value isJsNull accepts is passed on as
                        // null. Any other value must be a String, or the cast throws
                        // ClassCastException.
                        java.lang.String prompt0_tmp = MarshallingUtils.isJsNull(args.get(0)) ? null : (java.lang.String)args.get(0);
                        object.setPrompt(prompt0_tmp);
                        // The JS caller receives 0 from every setter in this factory.
                        return 0;
                    }
                }
                bMap.put("setPrompt", new V8Function(runtime, new MethodSetPrompt()));
            }


            {
                class MethodGetCancelButtonTitle extends JavaToJsProxyCallback<NativeFaceInput> {
                    @Override
                    public Object invokeOnJavaObject(NativeFaceInput object, final V8Array args) {
                        return object.getCancelButtonTitle();
                    }
                }
                bMap.put("getCancelButtonTitle", new V8Function(runtime, new MethodGetCancelButtonTitle()));
            }


            {
                class MethodSetCancelButtonTitle extends JavaToJsProxyCallback<NativeFaceInput> {
                    @Override
                    public Object invokeOnJavaObject(NativeFaceInput object, final V8Array args) {
                        // Same null-or-String rule as setPrompt, so a JS null reaches
                        // setCancelButtonTitle as a Java null.
                        java.lang.String cancelButtonTitle0_tmp = MarshallingUtils.isJsNull(args.get(0)) ? null : (java.lang.String)args.get(0);
                        object.setCancelButtonTitle(cancelButtonTitle0_tmp);
                        return 0;
                    }
                }
                bMap.put("setCancelButtonTitle", new V8Function(runtime, new MethodSetCancelButtonTitle()));
            }


            {
                class MethodGetFallbackButtonTitle extends JavaToJsProxyCallback<NativeFaceInput> {
                    @Override
                    public Object invokeOnJavaObject(NativeFaceInput object, final V8Array args) {
                        return object.getFallbackButtonTitle();
                    }
                }
                bMap.put("getFallbackButtonTitle", new V8Function(runtime, new MethodGetFallbackButtonTitle()));
            }


            {
                class MethodSetFallbackButtonTitle extends JavaToJsProxyCallback<NativeFaceInput> {
                    @Override
                    public Object invokeOnJavaObject(NativeFaceInput object, final V8Array args) {
                        // Same rule for the fallback title: a JS null becomes a Java null, and any
                        // other value is cast to String.
                        java.lang.String fallbackButtonTitle0_tmp = MarshallingUtils.isJsNull(args.get(0)) ? null : (java.lang.String)args.get(0);
                        object.setFallbackButtonTitle(fallbackButtonTitle0_tmp);
                        return 0;
                    }
                }
                bMap.put("setFallbackButtonTitle", new V8Function(runtime, new MethodSetFallbackButtonTitle()));
            }


            {
                class MethodGetFallbackControlRequestType extends JavaToJsProxyCallback<NativeFaceInput> {
                    @Override
                    public Object invokeOnJavaObject(NativeFaceInput object, final V8Array args) {
                        // Null-checked so a missing type reaches scripts as null instead of
                        // throwing. Otherwise the ordinal is returned, so the first declared
                        // constant gives 0. The getter is called twice, once for the check and
                        // once for the value.
                        return object.getFallbackControlRequestType() == null ? null : object.getFallbackControlRequestType().ordinal();
                    }
                }
                bMap.put("getFallbackControlRequestType", new V8Function(runtime, new MethodGetFallbackControlRequestType()));
            }


            {
                class MethodSetFallbackControlRequestType extends JavaToJsProxyCallback<NativeFaceInput> {
                    @Override
                    public Object invokeOnJavaObject(NativeFaceInput object, final V8Array args) {
                        // A non-null argument must arrive as an Integer, which is passed to
                        // ControlRequestType.valueOf to get the constant. A value isJsNull accepts
                        // sets the Java field to null.
                        ControlRequestType fallbackControlRequestType0_tmp = MarshallingUtils.isJsNull(args.get(0)) ? null : ControlRequestType.valueOf((Integer)args.get(0));
                        object.setFallbackControlRequestType(fallbackControlRequestType0_tmp);
                        return 0;
                    }
                }
                bMap.put("setFallbackControlRequestType", new V8Function(runtime, new MethodSetFallbackControlRequestType()));
            }


            aMap = new HashMap<>(bMap);
            // The prototype goes into the widened copy, whose Object values can hold whatever
            // getPrototypeForClass returns, because bMap only takes V8Functions.
            aMap.put("__proto__", MarshallingUtils.getPrototypeForClass("NativeFaceInput", "com.ts.mobile.sdk", runtime));
        }

        return V8ObjectUtils.toV8Object(runtime, aMap);

    }
}
