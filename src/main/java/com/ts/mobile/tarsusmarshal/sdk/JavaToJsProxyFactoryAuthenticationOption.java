/*
 * Builds the JavaScript prototype for AuthenticationOption. getAuthenticator marshals the single
 * authenticator object, and getSuggestedParameters builds a new JS array of marshalled
 * AuthenticationActionParameter values.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationActionParameter;
import com.ts.mobile.sdk.AuthenticationOption;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaToJsProxyFactoryAuthenticationOption extends JavaToJsProxyFactory<AuthenticationOption> {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, V8Function> m = new HashMap<String, V8Function>();
        m.put("getAuthenticator", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationOption>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationOption object, final V8Array parameters) {
                    return MarshallingUtils.marshalInterfaceToJsValue(object
                            .getAuthenticator(), runtime);
            }
        }));
        m.put("getSuggestedParameters", new V8Function(runtime, new JavaToJsProxyCallback<AuthenticationOption>() {
            @Override
            public Object invokeOnJavaObject(final com.ts.mobile.sdk.AuthenticationOption object, final V8Array parameters) {
                    List<AuthenticationActionParameter> list = 
                            object
                            .getSuggestedParameters();
                    // A fresh V8Array is made on every call and handed to the JS caller. A null
                    // list yields an empty array rather than null.
                    V8Array v8Array = new V8Array(runtime);
                    if (list != null) {
                        for(com.ts.mobile.sdk.AuthenticationActionParameter item : list) {
                            // Each parameter is marshalled, pushed, and then its local handle is
                            // released, since the array keeps its own reference. With three
                            // parameters the array ends with length 3 and no extra handles remain.
                            V8Value temp = MarshallingUtils.marshalInterfaceToJsValue(item, runtime);
                            v8Array.push(temp);
                            if (temp != null) {
                                temp.release();
                            }
                        }
                    }
                    return v8Array;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, m);
    }

}
