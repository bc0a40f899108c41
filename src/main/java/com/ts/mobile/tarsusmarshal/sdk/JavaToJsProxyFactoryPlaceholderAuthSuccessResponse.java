/*
 * Builds the JavaScript prototype for a Java PlaceholderAuthSuccessResponse, giving scripts a
 * getter and a setter for its placeholder token. The V8Function wrappers and a __proto__ link to
 * the class prototype from MarshallingUtils are gathered in a map, which V8ObjectUtils turns into
 * a single V8Object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.PlaceholderAuthSuccessResponse;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryPlaceholderAuthSuccessResponse extends JavaToJsProxyFactory<PlaceholderAuthSuccessResponse> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> functions = new HashMap<>();

        functions.put("__proto__", MarshallingUtils.getPrototypeForClass("PlaceholderAuthSuccessResponse", "com.ts.mobile.sdk", runtime));

        // PlaceholderAuthSuccessResponse::getPlaceholderToken
        functions.put("getPlaceholderToken", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthSuccessResponse>() {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthSuccessResponse receiver, V8Array parameters) {
                // The token is a String, so it is returned directly with no marshalling step.
                return receiver.getPlaceholderToken();
            }
        }));

        // PlaceholderAuthSuccessResponse::setPlaceholderToken
        functions.put("setPlaceholderToken", new V8Function(runtime, new JavaToJsProxyCallback<PlaceholderAuthSuccessResponse>() {
            @Override
            public Object invokeOnJavaObject(PlaceholderAuthSuccessResponse receiver, V8Array parameters) {
                Object placeholderToken = parameters.get(0);
                // A JS null, as judged by isJsNull, clears the token to Java null. Any other
                // argument is cast to String, so a number or an object throws ClassCastException.
                receiver.setPlaceholderToken((String)(MarshallingUtils.isJsNull(placeholderToken) ? null : placeholderToken));
                return 0;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, functions); 
    }
}
