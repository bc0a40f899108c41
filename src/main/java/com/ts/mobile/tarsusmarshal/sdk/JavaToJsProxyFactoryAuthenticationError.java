/*
 * Builds the JavaScript prototype for AuthenticationError objects, chained via __proto__ to the
 * prototype that MarshallingUtils.getPrototypeForClass returns for AuthenticationError in
 * com.ts.mobile.sdk. The four property getters take a number from JS, map it to an
 * AuthenticationErrorProperty, and return the Java value. Enum results go back as ordinals, and
 * getData is converted with jsonToDictionary.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorProperty;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryAuthenticationError extends JavaToJsProxyFactory<AuthenticationError> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        // Values are Object rather than V8Function because the map also carries the __proto__
        // entry. V8ObjectUtils.toV8Object turns that entry into the prototype link of the
        // resulting object.
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("__proto__", MarshallingUtils.getPrototypeForClass("AuthenticationError", "com.ts.mobile.sdk", runtime));
        m.put("getPublicStringProperty", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationError>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationError object, final V8Array parameters) {
                    Object v8property = parameters.get(0);
                    // JS passes the property as a number, and AuthenticationErrorProperty.valueOf
                    // maps that Integer to a constant. When isJsNull reports the argument as null,
                    // the getter is called with a null property.
                    AuthenticationErrorProperty property = MarshallingUtils.isJsNull(v8property) ? null : AuthenticationErrorProperty.valueOf((Integer)v8property);
                    return object
                            .getPublicStringProperty(property);
            }
        }));
        m.put("getPublicNumberProperty", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationError>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationError object, final V8Array parameters) {
                    Object v8property = parameters.get(0);
                    AuthenticationErrorProperty property = MarshallingUtils.isJsNull(v8property) ? null : AuthenticationErrorProperty.valueOf((Integer)v8property);
                    return object
                            .getPublicNumberProperty(property);
            }
        }));
        m.put("getPublicBooleanProperty", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationError>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationError object, final V8Array parameters) {
                    Object v8property = parameters.get(0);
                    AuthenticationErrorProperty property = MarshallingUtils.isJsNull(v8property) ? null : AuthenticationErrorProperty.valueOf((Integer)v8property);
                    return object
                            .getPublicBooleanProperty(property);
            }
        }));
        m.put("getPublicSymbolicProperty", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationError>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationError object, final V8Array parameters) {
                    Object v8property = parameters.get(0);
                    AuthenticationErrorProperty property = MarshallingUtils.isJsNull(v8property) ? null : AuthenticationErrorProperty.valueOf((Integer)v8property);
                    // The symbolic value crosses to JS as its ordinal, so its position in the enum
                    // declaration is what JS sees: the third constant arrives as 2. Reordering the
                    // enum changes these numbers.
                    return object
                            .getPublicSymbolicProperty(property)
                            .ordinal();
            }
        }));
        m.put("getErrorCode", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationError>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationError object, final V8Array parameters) {
                    // Error codes are likewise sent as ordinals, so JS code compares against
                    // position numbers, not constant names.
                    return object
                            .getErrorCode()
                            .ordinal();
            }
        }));
        m.put("getMessage", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationError>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationError object, final V8Array parameters) {
                    return object
                            .getMessage();
            }
        }));
        m.put("getData", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationError>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationError object, final V8Array parameters) {
                    // The result of getData is converted by jsonToDictionary into a V8 value
                    // before it is returned to JS.
                    return MarshallingUtils.jsonToDictionary(object
                            
                            .getData(), runtime);
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, m);
    }

}
