/*
 * Builds a standalone JS prototype for TicketId with three getters. The format enum is reduced to
 * a number, and the value and its alternate representation are passed as strings. No function
 * reads the parameters array.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TicketId;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

//CHECKSTYLE:OFF
public class JavaToJsProxyFactoryTicketId extends JavaToJsProxyFactory<TicketId> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        final Map<String, Object> ret = new HashMap<>();

        // The ordinal follows declaration order in the Java enum, so reordering its constants
        // changes the numbers JS sees; the second constant, for example, is sent as 1. A null
        // format throws NullPointerException.
        ret.put("getFormat", new V8Function(runtime, new JavaToJsProxyCallback<TicketId> () {
            @Override
            public Object invokeOnJavaObject(final TicketId javaObject,
                                          final V8Array parameters) {
                // enum values are passed to JS as their ordinal
                return javaObject.getFormat().ordinal();
            }
        }));

        ret.put("getValue", new V8Function(runtime, new JavaToJsProxyCallback<TicketId> () {
            @Override
            public Object invokeOnJavaObject(final TicketId javaObject,
                                          final V8Array parameters) {
                final String result = javaObject.getValue();
                return result;
            }
        }));

        // Returned unchanged, like getValue; neither getter converts between the two forms.
        ret.put("getValueAltRepresentation", new V8Function(runtime, new JavaToJsProxyCallback<TicketId> () {
            @Override
            public Object invokeOnJavaObject(final TicketId javaObject,
                                          final V8Array parameters) {
                final String result = javaObject.getValueAltRepresentation();
                return result;
            }
        }));

        // move data to actual prototype object
        return V8ObjectUtils.toV8Object(runtime, ret);
    }
}
//CHECKSTYLE:ON
