/*
 * Presents a JS QR-scan session as ScanQrSession. startSession converts its input map and policy
 * action into JS values, calls the JS method and then releases both. endSession is forwarded with
 * no arguments. getScanQrResponse calls a JS method that returns a promise and links it to a
 * PromiseFuture. The future completes when the promise resolves, with the result marshalled into
 * an InputOrControlResponse.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.QrCodeFormat;
import com.ts.mobile.sdk.ScanQrCodeInput;
import com.ts.mobile.sdk.ScanQrSession;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.Map;

public class JsToJavaProxyScanQrSession implements ScanQrSession, JsMarshallingProxy {
	private V8Object underlyingObject;
	
	private V8 runtime;
	
	public JsToJavaProxyScanQrSession(V8Object underlyingObject) {
		this.underlyingObject = underlyingObject.twin();
		this.runtime = this.underlyingObject.getRuntime();
	}
	
	public V8Object getUnderlyingJsObject() {
		return this.underlyingObject;
	}	
	
	public void startSession(@Nullable Map<String,Object> inputData, @Nullable PolicyAction policyAction) {
//marshal
		V8Value inputData_v8 = MarshallingUtils.canonicalMapObjectToJsonValue(inputData, this.runtime);
//marshal
		V8Value policyAction_v8 = MarshallingUtils.marshalInterfaceToJsValue(policyAction, this.runtime);
		// Both inputs are converted before the argument array is built. Either can be null, as the
		// annotations and the null checks below allow.
		V8Array args = new V8Array(this.runtime);
		
		args = args.push(inputData_v8);
		args = args.push(policyAction_v8);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "startSession", args);
		
		args.release();

		// The converted values are released only after the JS call, because the args array refers
		// to them until then.
		if (inputData_v8 != null) {
			inputData_v8.release();
		}
		
		if (policyAction_v8 != null) {
			policyAction_v8.release();
		}
		
		if (ret instanceof Releasable) {
			((Releasable) ret).release();
		}
	}

	public void endSession() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "endSession", args);
		
		args.release();

		if (ret instanceof Releasable) {
			((Releasable) ret).release();
		}
	}

	public PromiseFuture<InputOrControlResponse<ScanQrCodeInput>,Void> getScanQrResponse(@NonNull String scanResultRequestedInCallbackId, @NonNull QrCodeFormat qrCodeFormat) {
		V8Array args = new V8Array(this.runtime);
		
		args = args.push(scanResultRequestedInCallbackId);
		
		// The format goes to JS as its ordinal, so qrCodeFormat must not be null.
		int qrCodeFormat_v8 = qrCodeFormat.ordinal();
		args = args.push(qrCodeFormat_v8);
		
		// The cast expects the JS method to return a promise object, which is then hooked below.
		V8Object promise = (V8Object) MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getScanQrResponse", args);
		
		args.release();

		// The future is returned at once and stays incomplete until the JS promise resolves and
		// accept runs.
		PromiseFuture<InputOrControlResponse<ScanQrCodeInput>,Void> retPromise = new PromiseFuture<InputOrControlResponse<ScanQrCodeInput>,Void>();
		
		MarshallingUtils.hookPromiseListener(promise, new JsPromiseListener() {
			@Override
			public void reject(Object msg) { 	}			    		
			@SuppressWarnings("unchecked")
			@Override
			public void accept(Object ret) {
				V8Object ret_v8 = (V8Object) ret;
				// The resolved object is marshalled against the raw InputOrControlResponse class.
				// The cast to the ScanQrCodeInput-typed form is therefore unchecked, hence the
				// suppression on accept.
				InputOrControlResponse<ScanQrCodeInput> ret_java = (InputOrControlResponse<ScanQrCodeInput>) MarshallingUtils.marshalJsValueToInterface(ret_v8, InputOrControlResponse.class);
				
				if (ret_v8 != null) {
					// The handle is released after marshalling and before the future completes, so
					// listeners never see a live JS handle.
					ret_v8.release();
				}
				
				retPromise.complete(ret_java);
			}
		});
		
		return retPromise;
	}

}
