/*
 * Wraps a JavaScript poll request for a ticket wait as a Java TicketWaitInputPollRequest. Its
 * polling timeout is read and written through the JS object's own getter and setter.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.TicketWaitInputPollRequest;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyTicketWaitInputPollRequest extends TicketWaitInputPollRequest implements JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyTicketWaitInputPollRequest(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public Integer getPollingTimeout() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getPollingTimeout", parameters);
        parameters.release();
        // The timeout must come back from JS as an Integer, with JS null giving null; a fractional
        // or out-of-range number fails the cast.
        Integer result = MarshallingUtils.isJsNull(result_js) ? null : ((Integer)result_js).intValue();
        return result;
    }

    @Override
    public void setPollingTimeout(Integer pollingTimeout) {
        V8Array parameters = new V8Array(this.runtime);
        // The Integer is pushed as it is, with no marshalling step, so unlike the object-typed
        // setters there is no converted handle to release afterwards.
        parameters.push(pollingTimeout);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setPollingTimeout", parameters);
        parameters.release();
        // The setter's JS return value is ignored; it is released only when it holds a native
        // handle.
        if (result_js instanceof Releasable) {
            ((Releasable) result_js).release();
        }
    }

}
