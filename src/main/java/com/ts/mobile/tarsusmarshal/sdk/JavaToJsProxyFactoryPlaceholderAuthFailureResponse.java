/*
 * Builds the JavaScript prototype for PlaceholderAuthFailureResponse proxies as getter and setter
 * pairs for five properties, plus a __proto__ entry. Getters read from the Java instance and
 * convert the result for V8: booleans pass through, the registration status becomes an enum
 * ordinal, and the failure error is marshalled as an interface. Setters read argument 0 of the
 * JavaScript call, cast or convert it, call the Java setter and return 0. Where a setter checks
 * isJsNull, a JavaScript null becomes a Java null.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticatorRegistrationStatus;
import com.ts.mobile.sdk.PlaceholderAuthFailureResponse;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory responsible for creating the "prototypes" of proxy object instances of class PlaceholderAuthFailureResponse. 
 * To create the prototypes for super classes, the same algorithm is run. The resulting prototypes
 * will have an internal field called __proto__ holding a pointer to the prototype of the parent class
 */
public class JavaToJsProxyFactoryPlaceholderAuthFailureResponse extends JavaToJsProxyFactory<PlaceholderAuthFailureResponse> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        
        Map<String, Object> prototype = new HashMap<String, Object>();

        prototype.put("getFailureError", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthFailureResponse> () {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthFailureResponse instance, V8Array parameters) {
                AuthenticationError result = instance.getFailureError();

                // The AuthenticationError is an interface object, so it goes through
                // marshalInterfaceToJsValue in the captured runtime rather than being returned
                // directly.
                Object returnValue = MarshallingUtils.marshalInterfaceToJsValue(result, runtime);
                return returnValue;
            }
        }));
        prototype.put("setFailureError", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthFailureResponse> () {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthFailureResponse instance, V8Array parameters) {
                // Argument 0 is cast straight to V8Object, without the isJsNull check the boolean
                // setters use. The cast and the marshalling into AuthenticationError both happen
                // before the Java setter sees the value.
                V8Object failureErrorParameterJavascriptObject = (V8Object) parameters.get(0);
                AuthenticationError failureErrorParameter = (AuthenticationError) MarshallingUtils.marshalJsValueToInterface(failureErrorParameterJavascriptObject, AuthenticationError.class);
                instance.setFailureError(failureErrorParameter);
                // The V8Object handle taken from the parameters is released only after the Java
                // setter has run, and only when it is non-null. J2V8 handles obtained from an
                // array hold native memory until they are released.
                if (failureErrorParameterJavascriptObject != null)
                {
                    ((Releasable) failureErrorParameterJavascriptObject).release();
                }
                // Setters hand the number 0 back to JavaScript rather than a value read from the
                // instance.
                return 0;
            }
        }));
        prototype.put("getExpired", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthFailureResponse> () {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthFailureResponse instance, V8Array parameters) {
                Boolean result = instance.getExpired();

                Object returnValue = result;
                return returnValue;
            }
        }));
        prototype.put("setExpired", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthFailureResponse> () {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthFailureResponse instance, V8Array parameters) {
                // isJsNull is checked first so that a JavaScript null becomes a Java null instead
                // of failing the Boolean cast. True and false pass through as Boolean.
                Boolean expiredParameter = MarshallingUtils.isJsNull(parameters.get(0)) ? null : (Boolean) parameters.get(0);
                instance.setExpired(expiredParameter);
                return 0;
            }
        }));
        prototype.put("getRegistered", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthFailureResponse> () {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthFailureResponse instance, V8Array parameters) {
                Boolean result = instance.getRegistered();

                Object returnValue = result;
                return returnValue;
            }
        }));
        prototype.put("setRegistered", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthFailureResponse> () {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthFailureResponse instance, V8Array parameters) {
                Boolean registeredParameter = MarshallingUtils.isJsNull(parameters.get(0)) ? null : (Boolean) parameters.get(0);
                instance.setRegistered(registeredParameter);
                return 0;
            }
        }));
        prototype.put("getRegistrationStatus", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthFailureResponse> () {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthFailureResponse instance, V8Array parameters) {
                AuthenticatorRegistrationStatus result = instance.getRegistrationStatus();

                // The status is sent as its ordinal, so a status declared second in the enum
                // reaches JavaScript as 1.
                Object returnValue = result.ordinal();
                return returnValue;
            }
        }));
        prototype.put("setRegistrationStatus", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthFailureResponse> () {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthFailureResponse instance, V8Array parameters) {
                // JavaScript passes a number here, matching the getter, which hands out an
                // ordinal. The number is turned back into a status by the enum's valueOf(Integer),
                // and a JavaScript null becomes null.
                AuthenticatorRegistrationStatus registrationStatusParameter = MarshallingUtils.isJsNull(parameters.get(0)) ? null : AuthenticatorRegistrationStatus.valueOf((Integer) parameters.get(0));
                instance.setRegistrationStatus(registrationStatusParameter);
                return 0;
            }
        }));
        prototype.put("getLocked", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthFailureResponse> () {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthFailureResponse instance, V8Array parameters) {
                Boolean result = instance.getLocked();

                Object returnValue = result;
                return returnValue;
            }
        }));
        prototype.put("setLocked", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthFailureResponse> () {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthFailureResponse instance, V8Array parameters) {
                Boolean lockedParameter = MarshallingUtils.isJsNull(parameters.get(0)) ? null : (Boolean) parameters.get(0);
                instance.setLocked(lockedParameter);
                return 0;
            }
        }));
        // This prototype is looked up with this class's own name in the com.ts.mobile.sdk package,
        // within the same runtime, so it and the object built below belong to one V8 instance.
        prototype.put("__proto__", MarshallingUtils.getPrototypeForClass("PlaceholderAuthFailureResponse", "com.ts.mobile.sdk", runtime));

        // Conversion happens only after every entry, including __proto__, is in the map, so the V8
        // object is built in one step from the complete set.
        return V8ObjectUtils.toV8Object(runtime, prototype);
    }
}
