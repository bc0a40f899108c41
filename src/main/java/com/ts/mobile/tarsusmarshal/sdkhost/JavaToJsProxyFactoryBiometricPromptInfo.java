/*
 * Builds the JavaScript prototype object that a V8 runtime uses for BiometricPromptInfo values.
 * createPrototype gathers named V8Function members in a map and then turns the map into one
 * V8Object. Each member wraps a JavaToJsProxyCallback, which is given a BiometricPromptInfo and
 * the JS argument array and forwards to the matching Java getter or setter. The members form
 * getter/setter pairs for four text properties and one confirmation flag. The prototype is also
 * chained to a class prototype looked up by name and package.
 */
package com.ts.mobile.tarsusmarshal.sdkhost;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdkhost.BiometricPromptInfo;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryBiometricPromptInfo extends JavaToJsProxyFactory<BiometricPromptInfo> {
    
    @Override
    protected V8Object createPrototype(V8 runtime) {
        Map<String, Object> members = new HashMap<>();
        // The "__proto__" entry links this prototype to the one MarshallingUtils returns for the
        // name "BiometricPromptInfo" in package "com.ts.mobile.sdkhost", so JS property lookups
        // that miss these members continue there. None of the other factories in this package set
        // this key.
        members.put("__proto__", MarshallingUtils.getPrototypeForClass("BiometricPromptInfo", "com.ts.mobile.sdkhost", runtime));
        
        // Getters ignore the argument array and hand the Java String straight back as the
        // V8Function's result, with no JSON or interface marshalling.
        members.put("getLocalizedTitle", new V8Function(runtime, new JavaToJsProxyCallback<BiometricPromptInfo>() {

            @Override
            public Object invokeOnJavaObject(BiometricPromptInfo thisObj, V8Array args) {
                return thisObj.getLocalizedTitle();
            }
            
        }));
        
        // Setters read only the first JS argument, and any extra arguments are ignored.
        members.put("setLocalizedTitle", new V8Function(runtime, new JavaToJsProxyCallback<BiometricPromptInfo>() {

            @Override
            public Object invokeOnJavaObject(BiometricPromptInfo thisObj, V8Array args) {
                Object p0 = args.get(0);
                // A JS null becomes Java null, and any other value is cast to String, so passing a
                // number or object throws ClassCastException instead of being converted.
                thisObj.setLocalizedTitle((String) (MarshallingUtils.isJsNull(p0) ? null : p0));
                // Setters return 0, so JS callers receive the number 0 as the call's result.
                return 0;
            }
            
        }));
                
        members.put("getLocalizedSubtitle", new V8Function(runtime, new JavaToJsProxyCallback<BiometricPromptInfo>() {

            @Override
            public Object invokeOnJavaObject(BiometricPromptInfo thisObj, V8Array args) {
                return thisObj.getLocalizedSubtitle();
            }
            
        }));
        
        members.put("setLocalizedSubtitle", new V8Function(runtime, new JavaToJsProxyCallback<BiometricPromptInfo>() {

            @Override
            public Object invokeOnJavaObject(BiometricPromptInfo thisObj, V8Array args) {
                Object p0 = args.get(0);
                thisObj.setLocalizedSubtitle((String) (MarshallingUtils.isJsNull(p0) ? null : p0));
                return 0;
            }
            
        }));
                
        members.put("getLocalizedPrompt", new V8Function(runtime, new JavaToJsProxyCallback<BiometricPromptInfo>() {

            @Override
            public Object invokeOnJavaObject(BiometricPromptInfo thisObj, V8Array args) {
                return thisObj.getLocalizedPrompt();
            }
            
        }));
        
        members.put("setLocalizedPrompt", new V8Function(runtime, new JavaToJsProxyCallback<BiometricPromptInfo>() {

            @Override
            public Object invokeOnJavaObject(BiometricPromptInfo thisObj, V8Array args) {
                Object p0 = args.get(0);
                thisObj.setLocalizedPrompt((String) (MarshallingUtils.isJsNull(p0) ? null : p0));
                return 0;
            }
            
        }));
                
        members.put("getFallbackButtonTitle", new V8Function(runtime, new JavaToJsProxyCallback<BiometricPromptInfo>() {

            @Override
            public Object invokeOnJavaObject(BiometricPromptInfo thisObj, V8Array args) {
                return thisObj.getFallbackButtonTitle();
            }
            
        }));
        
        members.put("setFallbackButtonTitle", new V8Function(runtime, new JavaToJsProxyCallback<BiometricPromptInfo>() {

            @Override
            public Object invokeOnJavaObject(BiometricPromptInfo thisObj, V8Array args) {
                Object p0 = args.get(0);
                thisObj.setFallbackButtonTitle((String) (MarshallingUtils.isJsNull(p0) ? null : p0));
                return 0;
            }
            
        }));
                
        members.put("getCancelButtonTitle", new V8Function(runtime, new JavaToJsProxyCallback<BiometricPromptInfo>() {

            @Override
            public Object invokeOnJavaObject(BiometricPromptInfo thisObj, V8Array args) {
                return thisObj.getCancelButtonTitle();
            }
            
        }));
        
        members.put("setCancelButtonTitle", new V8Function(runtime, new JavaToJsProxyCallback<BiometricPromptInfo>() {

            @Override
            public Object invokeOnJavaObject(BiometricPromptInfo thisObj, V8Array args) {
                Object p0 = args.get(0);
                thisObj.setCancelButtonTitle((String) (MarshallingUtils.isJsNull(p0) ? null : p0));
                return 0;
            }
            
        }));
                
        members.put("getRequireConfirmation", new V8Function(runtime, new JavaToJsProxyCallback<BiometricPromptInfo>() {

            @Override
            public Object invokeOnJavaObject(BiometricPromptInfo thisObj, V8Array args) {
                // The flag is returned exactly as the Java getter gives it, with no conversion.
                return thisObj.getRequireConfirmation();
            }
            
        }));
        
        members.put("setRequireConfirmation", new V8Function(runtime, new JavaToJsProxyCallback<BiometricPromptInfo>() {

            @Override
            public Object invokeOnJavaObject(BiometricPromptInfo thisObj, V8Array args) {
                Object p0 = args.get(0);
                // Unlike the text setters, the cast here is to Boolean, so JS must pass true or
                // false. A JS null sets the flag to Java null, and a string such as "true" throws
                // ClassCastException.
                thisObj.setRequireConfirmation((Boolean) (MarshallingUtils.isJsNull(p0) ? null : p0));
                return 0;
            }
            
        }));
        
        // V8ObjectUtils.toV8Object places every map entry, the __proto__ link plus all twelve
        // functions, into a new V8Object in the given runtime, and that object is the prototype
        // returned.
        return V8ObjectUtils.toV8Object(runtime, members);
    }
        
}
