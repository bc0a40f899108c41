/*
 * Builds the JavaScript prototype for AuthenticatorDescription, mapping each JS method name to a
 * V8Function that reads one value from the wrapped Java object. Most getters pass the Java value
 * straight back. getType and getRegistrationStatus send enum ordinals, and
 * getCredentialRecoveryEscapeOption is marshalled into a V8 value. None of them reads the JS
 * arguments.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryAuthenticatorDescription extends JavaToJsProxyFactory<AuthenticatorDescription> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        // Unlike AuthenticationError, no __proto__ entry is added here, so the map holds only
        // functions and can be typed as V8Function.
        Map<String, V8Function> m = new HashMap<String, V8Function>();
        m.put("getAuthenticatorId", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorDescription>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticatorDescription object, final V8Array parameters) {
                    return object
                            .getAuthenticatorId();
            }
        }));
        m.put("getType", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorDescription>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticatorDescription object, final V8Array parameters) {
                    // The type goes to JS as its ordinal, so JS compares positions in the enum
                    // declaration: the first constant is 0. Adding or reordering constants shifts
                    // every later number.
                    return object
                            .getType()
                            .ordinal();
            }
        }));
        m.put("getName", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorDescription>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticatorDescription object, final V8Array parameters) {
                    return object
                            .getName();
            }
        }));
        // The getters from getExpired through getEnabled return whatever the Java getters give,
        // with no conversion in this callback.
        m.put("getExpired", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorDescription>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticatorDescription object, final V8Array parameters) {
                    return object
                            .getExpired();
            }
        }));
        m.put("getRegistered", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorDescription>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticatorDescription object, final V8Array parameters) {
                    return object
                            .getRegistered();
            }
        }));
        m.put("getRegistrationStatus", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorDescription>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticatorDescription object, final V8Array parameters) {
                    // Registration status also crosses as an ordinal, with the same dependence on
                    // enum order as getType.
                    return object
                            .getRegistrationStatus()
                            .ordinal();
            }
        }));
        m.put("getLocked", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorDescription>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticatorDescription object, final V8Array parameters) {
                    return object
                            .getLocked();
            }
        }));
        m.put("getDefaultAuthenticator", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorDescription>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticatorDescription object, final V8Array parameters) {
                    return object
                            .getDefaultAuthenticator();
            }
        }));
        m.put("getSupportedOnDevice", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorDescription>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticatorDescription object, final V8Array parameters) {
                    return object
                            .getSupportedOnDevice();
            }
        }));
        m.put("getEnabled", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorDescription>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticatorDescription object, final V8Array parameters) {
                    return object
                            .getEnabled();
            }
        }));
        m.put("getCredentialRecoveryEscapeOption", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticatorDescription>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticatorDescription object, final V8Array parameters) {
                    // The recovery option is an object, so it is marshalled into a V8 value before
                    // returning. It is not released here because it is the return value.
                    return MarshallingUtils.marshalInterfaceToJsValue(object
                            .getCredentialRecoveryEscapeOption(), runtime);
            }
        }));

        // The map becomes the prototype, with one property per getter.
        return V8ObjectUtils.toV8Object(runtime, m);
    }

}
