/*
 * Builds the JS prototype for TicketWaitInput. It adds no functions of its own and only links to a
 * shared prototype.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TicketWaitInput;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaToJsProxyFactory for the
 * com.ts.mobile.sdk.TicketWaitInput object
 */
//CHECKSTYLE:OFF
public class JavaToJsProxyFactoryTicketWaitInput extends JavaToJsProxyFactory<TicketWaitInput> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        final Map<String, Object> ret = new HashMap<>();

        // There are no other entries, so every property JS finds through this object comes from
        // the prototype that MarshallingUtils returns for TicketWaitInput in com.ts.mobile.sdk.
        ret.put("__proto__",
                MarshallingUtils.getPrototypeForClass(
                        "TicketWaitInput", "com.ts.mobile.sdk", runtime));

        // move data to actual prototype object
        return V8ObjectUtils.toV8Object(runtime, ret);
    }
}
//CHECKSTYLE:ON
