/*
 * Presents a JavaScript one-time-password object as a MobileApproveOtp by forwarding getValue,
 * getFormat and getQrAlternativeRepresentation to JS methods of the same name. Text results pass
 * through with JS null mapped to Java null. The format object is marshalled into an OtpFormat
 * through MarshallingUtils.marshalJsValueToInterface and its temporary handle is then released.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.MobileApproveOtp;
import com.ts.mobile.sdk.OtpFormat;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyMobileApproveOtp implements MobileApproveOtp, JsMarshallingProxy {
    private V8Object underlyingObject;
    private V8 runtime;

    /**
     * Constructor for this class.
     *
     * @param underlyingObject Reference to the object that this proxy will delegate to.
     */
    public JsToJavaProxyMobileApproveOtp(final V8Object underlyingObject) {
        // The twinned handle lets the caller release the object it passed in while this proxy
        // keeps working.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    
    @Override
    public String getValue() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getValue", parameters );
        parameters.release();
        // JS null becomes Java null; otherwise the result is cast to String.
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }
    @Override
    public OtpFormat getFormat() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getFormat", parameters );
        parameters.release();
        OtpFormat out_result;
        // The JS result is cast to V8Object and marshalled into an OtpFormat.
        out_result = (OtpFormat) MarshallingUtils.marshalJsValueToInterface((V8Object)result, OtpFormat.class);
        // The temporary handle is released after marshalling, and the release is skipped when the
        // JS call returned null.
        if (result != null) { ((Releasable) result).release(); }
        return out_result;
    }
    @Override
    @Nullable
    public String getQrAlternativeRepresentation() {
        final V8Array parameters = new V8Array(this.runtime);
        final Object result = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getQrAlternativeRepresentation", parameters );
        parameters.release();
        // The alternative QR text may be absent, in which case JS null is returned here as Java
        // null.
        return (String) (MarshallingUtils.isJsNull(result) ? null : result);
    }
    
}
