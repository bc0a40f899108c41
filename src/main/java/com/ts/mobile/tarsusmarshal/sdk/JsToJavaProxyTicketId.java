/*
 * Proxies a JavaScript ticket identifier as a Java TicketId. On each call it reads from the JS
 * object the ticket's format and its value, in both a main and an alternative form.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.TicketId;
import com.ts.mobile.sdk.TicketIdFormat;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyTicketId implements TicketId, JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyTicketId(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public TicketIdFormat getFormat() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getFormat", parameters);
        parameters.release();
        // The JS side returns the format as an integer code, which TicketIdFormat.valueOf(int)
        // maps to an enum constant. A JS null gives null without consulting the mapping.
        TicketIdFormat result = MarshallingUtils.isJsNull(result_js) ? null : TicketIdFormat.valueOf(((Integer)result_js).intValue());
        return result;
    }

    @Override
    public String getValue() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getValue", parameters);
        parameters.release();
        String result = MarshallingUtils.isJsNull(result_js) ? null : (String)result_js;
        return result;
    }

    @Nullable
    @Override
    public String getValueAltRepresentation() {
        // The alternative form is read from its own JS method and is not derived from getValue, so
        // either one may be null independently of the other.
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getValueAltRepresentation", parameters);
        parameters.release();
        String result = MarshallingUtils.isJsNull(result_js) ? null : (String)result_js;
        return result;
    }

}
