/*
 * Wraps a JS scan-QR-code input so Java code can read and set its QR code result. MarshallingUtils
 * converts the result between its JS form and the QrCodeResult interface. Every temporary V8
 * handle is released before the method returns.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.QrCodeResult;
import com.ts.mobile.sdk.ScanQrCodeInput;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxyScanQrCodeInput extends ScanQrCodeInput implements JsMarshallingProxy {
	private V8Object underlyingObject;
	
	private V8 runtime;
	
	public JsToJavaProxyScanQrCodeInput(V8Object underlyingObject) {
		this.underlyingObject = underlyingObject.twin();
		this.runtime = this.underlyingObject.getRuntime();
	}
	
	public V8Object getUnderlyingJsObject() {
		return this.underlyingObject;
	}	
	
	public QrCodeResult getQrCodeResult() {
		V8Array args = new V8Array(this.runtime);
		
		V8Object ret = (V8Object) MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getQrCodeResult", args);
		
		args.release();

		// The value is marshalled before ret is released, because conversion reads the live JS
		// handle. A null ret is passed to the marshaller, and only a non-null handle is released.
		QrCodeResult ret_java = (QrCodeResult) MarshallingUtils.marshalJsValueToInterface(ret, QrCodeResult.class);
		
		if (ret != null) {
			ret.release();
		}
		
		return ret_java;
	}

	public void setQrCodeResult(QrCodeResult qrCodeResult) {
//marshal
		V8Value qrCodeResult_v8 = MarshallingUtils.marshalInterfaceToJsValue(qrCodeResult, this.runtime);
		V8Array args = new V8Array(this.runtime);
		
		args = args.push(qrCodeResult_v8);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setQrCodeResult", args);
		
		args.release();

		// This method created the JS value, so it releases it after the call. The value can be
		// null, hence the check.
		if (qrCodeResult_v8 != null) {
			qrCodeResult_v8.release();
		}
		
		if (ret instanceof Releasable) {
			((Releasable) ret).release();
		}
	}

}
