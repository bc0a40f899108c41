/*
 * Exposes a JavaScript object describing a pending ticket wait as a Java TicketWaitingInformation.
 * The title and text are read as strings, and the ticket identifier is marshalled into a TicketId.
 * Nothing is cached, so each getter makes a fresh call into the JS object, and each call releases
 * its argument array before converting the result.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.TicketId;
import com.ts.mobile.sdk.TicketWaitingInformation;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyTicketWaitingInformation implements TicketWaitingInformation, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyTicketWaitingInformation(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public String getTitle() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getTitle", parameters);
        parameters.release();
        String result = MarshallingUtils.isJsNull(result_js) ? null : (String)result_js;
        return result;
    }

    @Override
    public String getText() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getText", parameters);
        parameters.release();
        String result = MarshallingUtils.isJsNull(result_js) ? null : (String)result_js;
        return result;
    }

    @Nullable
    @Override
    public TicketId getTicketId() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getTicketId", parameters);
        parameters.release();
        // Unlike the string getters, this one makes no isJsNull check: the raw result goes
        // straight to marshalJsValueToInterface, which decides what a JS null ticket id becomes.
        // The result handle is then released because this method does not keep it.
        TicketId result = (TicketId) MarshallingUtils.marshalJsValueToInterface((V8Object) result_js, TicketId.class );
        if (result_js != null) {
            ((Releasable) result_js).release();
        }
        return result;
    }

}
