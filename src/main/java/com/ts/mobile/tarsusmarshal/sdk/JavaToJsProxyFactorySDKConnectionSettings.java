/*
 * Builds the JavaScript prototype through which script code reads and changes a Java
 * SDKConnectionSettings object. createPrototype collects named V8Function callbacks into a map,
 * links the map to the shared SDKConnectionSettings prototype through a __proto__ entry, and
 * converts the map into one V8Object with V8ObjectUtils. Each callback receives the Java object it
 * is invoked on and the JS argument array, calls the matching Java getter or setter, and hands a
 * plain value back. Strings and booleans pass through as they are, JS nulls become Java nulls on
 * the way in, and the crypto mode crosses the boundary as an integer rather than an enum.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ConnectionCryptoMode;
import com.ts.mobile.sdk.SDKConnectionSettings;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactorySDKConnectionSettings extends JavaToJsProxyFactory<SDKConnectionSettings> {
    @Override protected V8Object createPrototype(final V8 runtime) {
        // Keys become property names on the prototype; HashMap order does not matter because
        // toV8Object sets each entry by its name.
        Map<String, Object> properties = new HashMap<>();
        {
            // Chains this prototype to the one getPrototypeForClass resolves for
            // SDKConnectionSettings in com.ts.mobile.sdk, so properties not defined here are
            // looked up there.
            properties.put("__proto__", MarshallingUtils.getPrototypeForClass("SDKConnectionSettings", "com.ts.mobile.sdk", runtime));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("setSendFlowIdAsHttpHeader", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    // Only the first JS argument is read; any further arguments passed by the
                    // script are ignored.
                    Object param_sendFlowIdAsHttpHeader = parameters.get(0);
                    // A value that isJsNull reports as null becomes Java null before the cast, so
                    // setSendFlowIdAsHttpHeader(null) is reached instead of a failing cast; any
                    // other non-Boolean value, such as a string, throws ClassCastException at the
                    // cast.
                    if (MarshallingUtils.isJsNull(param_sendFlowIdAsHttpHeader)) {
                        param_sendFlowIdAsHttpHeader = null;
                    }
                    jvo.setSendFlowIdAsHttpHeader((java.lang.Boolean) param_sendFlowIdAsHttpHeader);
                    // The Java setter returns nothing, so 0 is handed back as the result the
                    // script sees.
                    return 0;
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("shouldSendFlowIdAsHttpHeader", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    return jvo.shouldSendFlowIdAsHttpHeader();
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getServerAddress", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    // Getter callbacks ignore their JS arguments and return the Java value
                    // directly, with no wrapping or conversion in this callback.
                    return jvo.getServerAddress();
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("setServerAddress", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    Object param_serverAddress = parameters.get(0);
                    // Same null handling as the flow-id setter: a JS null clears the address,
                    // while a number or an object would fail the String cast.
                    if (MarshallingUtils.isJsNull(param_serverAddress)) {
                        param_serverAddress = null;
                    }
                    jvo.setServerAddress((java.lang.String) param_serverAddress);
                    return 0;
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getRealm", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    return jvo.getRealm();
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("setRealm", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    Object param_realmId = parameters.get(0);
                    // Follows the setServerAddress pattern: the first argument, nulled if isJsNull
                    // says so, is cast to String and passed to setRealm.
                    if (MarshallingUtils.isJsNull(param_realmId)) {
                        param_realmId = null;
                    }
                    jvo.setRealm((java.lang.String) param_realmId);
                    return 0;
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getAppId", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    return jvo.getAppId();
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("setAppId", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    Object param_appId = parameters.get(0);
                    if (MarshallingUtils.isJsNull(param_appId)) {
                        param_appId = null;
                    }
                    jvo.setAppId((java.lang.String) param_appId);
                    return 0;
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getTokenName", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    return jvo.getTokenName();
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("setTokenName", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    Object param_tokenName = parameters.get(0);
                    if (MarshallingUtils.isJsNull(param_tokenName)) {
                        param_tokenName = null;
                    }
                    jvo.setTokenName((java.lang.String) param_tokenName);
                    return 0;
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getToken", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    // The token is returned to script code as the raw String from the Java object,
                    // with no checks in this callback.
                    return jvo.getToken();
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("setToken", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    Object param_token = parameters.get(0);
                    if (MarshallingUtils.isJsNull(param_token)) {
                        param_token = null;
                    }
                    jvo.setToken((java.lang.String) param_token);
                    return 0;
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("getCryptoMode", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    // The mode leaves Java as its enum ordinal, an int: the first constant
                    // declared in ConnectionCryptoMode becomes 0, the second 1, and so on, so
                    // reordering the constants changes what scripts receive.
                    return jvo.getCryptoMode().ordinal();
                }
            }));
        }
        {
            final V8 runtime_ = runtime;
            properties.put("setCryptoMode", new V8Function(runtime_, new JavaToJsProxyCallback<SDKConnectionSettings>() {
                @Override
                public Object invokeOnJavaObject(final SDKConnectionSettings jvo, final V8Array parameters) {
                    Object param_cryptoMode = parameters.get(0);
                    // Unlike the String setters, the mode arrives as an Integer and is turned back
                    // into the enum by ConnectionCryptoMode.valueOf(Integer); a JS null sets a
                    // null mode, and a non-integer value fails the Integer cast. A round trip
                    // through getCryptoMode and setCryptoMode only keeps the same mode if valueOf
                    // maps each number back to the constant at that ordinal.
                    jvo.setCryptoMode(MarshallingUtils.isJsNull(param_cryptoMode) ? null : ConnectionCryptoMode.valueOf((Integer) param_cryptoMode));
                    return 0;
                }
            }));
        }
        // Converts the assembled map into a single JS object in the given runtime, which is the
        // prototype this factory returns.
        return V8ObjectUtils.toV8Object(runtime, properties);
    }
}
