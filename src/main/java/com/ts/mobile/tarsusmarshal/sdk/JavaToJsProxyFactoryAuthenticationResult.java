/*
 * Builds the JavaScript prototype for AuthenticationResult with three getters. getToken and
 * getDeviceId return what the Java methods give, while getData goes through
 * MarshallingUtils.jsonToDictionary to become a V8 value.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationResult;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryAuthenticationResult extends JavaToJsProxyFactory<AuthenticationResult> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, V8Function> m = new HashMap<String, V8Function>();
        m.put("getToken", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationResult>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationResult object, final V8Array parameters) {
                    return object
                            .getToken();
            }
        }));
        m.put("getDeviceId", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationResult>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationResult object, final V8Array parameters) {
                    return object
                            .getDeviceId();
            }
        }));
        m.put("getData", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationResult>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationResult object, final V8Array parameters) {
                    // Unlike the other two getters, the data is converted before it is handed to
                    // V8. jsonToDictionary builds that value from the result of getData, using the
                    // runtime passed in.
                    return MarshallingUtils.jsonToDictionary(object
                            
                            .getData(), runtime);
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, m);
    }

}
