/*
 * Builds a standalone JS prototype for TicketWaitingInformation with three read-only functions.
 * Title and text are returned as strings. The ticket id is converted through MarshallingUtils, so
 * JS gets a marshalled value rather than the Java reference.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TicketId;
import com.ts.mobile.sdk.TicketWaitingInformation;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaToJsProxyFactory for the
 * com.ts.mobile.sdk.TicketWaitingInformation object
 */
//CHECKSTYLE:OFF
public class JavaToJsProxyFactoryTicketWaitingInformation
    extends JavaToJsProxyFactory<TicketWaitingInformation> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        final Map<String, Object> ret = new HashMap<>();

        // Title and text ignore the JS arguments and return the Java strings unchanged.
        ret.put("getTitle", new V8Function(runtime, new JavaToJsProxyCallback<TicketWaitingInformation> () {
            @Override
            public Object invokeOnJavaObject(final TicketWaitingInformation javaObject,
                                          final V8Array parameters) {
                final String result = javaObject.getTitle();
                return result;
            }
        }));

        ret.put("getText", new V8Function(runtime, new JavaToJsProxyCallback<TicketWaitingInformation> () {
            @Override
            public Object invokeOnJavaObject(final TicketWaitingInformation javaObject,
                                          final V8Array parameters) {
                final String result = javaObject.getText();
                return result;
            }
        }));

        ret.put("getTicketId",
                new V8Function(runtime, new JavaToJsProxyCallback<TicketWaitingInformation> () {
            @Override
            public Object invokeOnJavaObject(final TicketWaitingInformation javaObject,
                                          final V8Array parameters) {
                // The TicketId is marshalled rather than returned directly because a V8 callback
                // can only hand back primitives, strings or V8 values. The resulting handle is not
                // released here.
                final TicketId result = javaObject.getTicketId();
                final Object marshalledResult =
                        MarshallingUtils.marshalInterfaceToJsValue(result, runtime);
                return marshalledResult;
            }
        }));

        // move data to actual prototype object
        return V8ObjectUtils.toV8Object(runtime, ret);
    }
}
//CHECKSTYLE:ON
