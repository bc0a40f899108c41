/*
 * Builds a JavaScript prototype for AuthenticationActionParameter that defines no methods of its
 * own. Its only property is the link to the class prototype from MarshallingUtils.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationActionParameter;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryAuthenticationActionParameter extends JavaToJsProxyFactory<AuthenticationActionParameter>  {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> protoProps = new HashMap<String, Object>();

        // With no other entries, every property lookup on this prototype falls through to the
        // class prototype.
        protoProps.put("__proto__", MarshallingUtils.getPrototypeForClass("AuthenticationActionParameter", "com.ts.mobile.sdk", runtime));

        return V8ObjectUtils.toV8Object(runtime, protoProps);
    }
}
