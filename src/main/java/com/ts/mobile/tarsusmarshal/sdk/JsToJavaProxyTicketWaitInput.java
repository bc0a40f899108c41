/*
 * Holds a twinned handle to a JavaScript ticket-wait input object so it can travel through Java
 * code as a TicketWaitInput and be unwrapped back to the same JS object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.TicketWaitInput;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;

public class JsToJavaProxyTicketWaitInput extends TicketWaitInput implements JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyTicketWaitInput(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

}
