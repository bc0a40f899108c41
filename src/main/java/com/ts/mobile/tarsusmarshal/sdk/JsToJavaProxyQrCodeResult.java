package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.QrCodeFormat;
import com.ts.mobile.sdk.QrCodeResult;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * The class is responsible for marshalling QrCodeResult objects.
 * 
 * 
 */
public class JsToJavaProxyQrCodeResult extends QrCodeResult implements JsMarshallingProxy
{
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Constructs QrCodeResult marshalling object assocatiated with JS object by keeping its twin copy.
     * The JS object twin copy must be released via. a call to release().
     * 
     * @param underlyingObject
     *            JS object
     */
    public JsToJavaProxyQrCodeResult(V8Object underlyingObject)
    {
        // The twin gives this proxy an independent handle, which the caller must release
        // separately.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    public V8Object getUnderlyingJsObject()
    {
        return this.underlyingObject;
    }

    @Override
    public String getQrCode()
    {
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getQrCode", params2);
        params2.release();
        // JS null maps to a null code. A value that is not a string throws ClassCastException.
        String result = MarshallingUtils.isJsNull(resultForMarshalling) ? null : (String)resultForMarshalling;
        return  result;
    }

    @Override
    public QrCodeFormat getQrCodeFormat()
    {
        V8Array params2 = new V8Array(this.runtime);
        Object resultForMarshalling = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getQrCodeFormat", params2);
        params2.release();
        QrCodeFormat result = null;
        if (!MarshallingUtils.isJsNull(resultForMarshalling))
            result = QrCodeFormat.valueOf((Integer)resultForMarshalling);
        return  result;
    }

}
