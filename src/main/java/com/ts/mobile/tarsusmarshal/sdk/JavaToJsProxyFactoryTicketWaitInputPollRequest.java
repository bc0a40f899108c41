/*
 * Builds the JS prototype for TicketWaitInputPollRequest. It is chained to the shared prototype
 * for that class and adds a getter and a setter for the polling timeout. The timeout crosses as an
 * Integer in both directions, and JS null maps to Java null.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TicketWaitInputPollRequest;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaToJsProxyFactory for the
 * com.ts.mobile.sdk.TicketWaitInputPollRequest object
 */
//CHECKSTYLE:OFF
public class JavaToJsProxyFactoryTicketWaitInputPollRequest
    extends JavaToJsProxyFactory<TicketWaitInputPollRequest> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        final Map<String, Object> ret = new HashMap<>();

        ret.put("__proto__",
                MarshallingUtils.getPrototypeForClass(
                        "TicketWaitInputPollRequest", "com.ts.mobile.sdk", runtime));

        ret.put("getPollingTimeout",
                new V8Function(runtime, new JavaToJsProxyCallback<TicketWaitInputPollRequest> () {
            @Override
            public Object invokeOnJavaObject(final TicketWaitInputPollRequest javaObject,
                                          final V8Array parameters) {
                // The boxed Integer is returned directly, so a null timeout is handed back as null
                // rather than being turned into 0.
                final Integer result = javaObject.getPollingTimeout();
                return result;
            }
        }));

        ret.put("setPollingTimeout",
                new V8Function(runtime, new JavaToJsProxyCallback<TicketWaitInputPollRequest> () {
            @Override
            public Object invokeOnJavaObject(final TicketWaitInputPollRequest javaObject,
                                          final V8Array parameters) {
                final Object _pollingTimeout = parameters.get(0);
                final Integer pollingTimeout;
                // isJsNull decides the null case, so clearing the timeout from JS sets a Java
                // null.
                if (MarshallingUtils.isJsNull(_pollingTimeout)) {
                    pollingTimeout = null;
                }
                else {
                    // A non-null argument must already be an Integer. A JS whole number such as 30
                    // arrives as Integer, but a fractional one such as 2.5 arrives as Double and
                    // makes this cast throw ClassCastException.
                    pollingTimeout = (Integer)_pollingTimeout;
                }
                javaObject.setPollingTimeout(pollingTimeout);
                return 0;
            }
        }));

        // move data to actual prototype object
        return V8ObjectUtils.toV8Object(runtime, ret);
    }
}
//CHECKSTYLE:ON
