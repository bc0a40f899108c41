/*
 * Presents a JS approval management session to Java as ApprovalManagementSessionServices. approve,
 * deny and requestRefreshApprovals convert their Java arguments to V8 values, call the JS function
 * of the same name and release the argument handles. Each then returns a PromiseFuture, which a
 * JsPromiseListener hooked to the returned JS promise either completes with the converted result
 * or rejects with an AuthenticationError. finishSession and getUiContext are plain synchronous
 * calls on the same twin handle.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.ApprovalManagementSessionServices;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationResult;
import com.ts.mobile.sdk.ManagedMobileApproval;
import com.ts.mobile.sdk.UIContext;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.Map;

/**
 * JsToJavaProxyApprovalManagementSessionServices wraps a V8Object containing a JSApprovalManagementSessionServices.
 * It acts as a Java-compliant intermediary that converts Java method calls into function
 * calls on the wrapped JS object, e.g. "JSApprovalManagementSessionServices.doSomething()" becomes
 * "underlyingJsObject.doSomething()".
 */
public class JsToJavaProxyApprovalManagementSessionServices implements ApprovalManagementSessionServices, JsMarshallingProxy {
	/**
	 * Twin handle owned by this proxy. Every forwarded call, and every callback it registers,
	 * works through this handle.
	 */
	private V8Object underlyingObject;
	private V8 runtime;
	
	public JsToJavaProxyApprovalManagementSessionServices(V8Object underlyingObject) {
		this.underlyingObject = underlyingObject.twin();
		runtime = this.underlyingObject.getRuntime();
	}
	
	public V8Object getUnderlyingJsObject() {
		return underlyingObject;
	}
	
	
	/**
	 * The approval is converted to a JS object and the optional user information to a JS value by
	 * canonicalMapObjectToJsonValue. They are passed in that order.
	 */
	public PromiseFuture<AuthenticationResult, AuthenticationError> approve(@NonNull ManagedMobileApproval approval, @Nullable Map<String, Object> userInformation) {
		
		V8Value v8Approval = null;
		v8Approval = MarshallingUtils.marshalInterfaceToJsValue(approval, runtime);
		V8Value v8UserInformation = null;
		v8UserInformation = MarshallingUtils.canonicalMapObjectToJsonValue((java.util.Map)userInformation, runtime);
		V8Array functionParams = new V8Array(runtime).push(v8Approval).push(v8UserInformation);
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "approve", functionParams);
		functionParams.release();
		// The Java-side argument handles are released as soon as the call returns. This frees only
		// the Java references and does not touch the JS objects themselves.
		if (v8Approval != null) {
			v8Approval.release();
		}
		if (v8UserInformation != null) {
			v8UserInformation.release();
		}
		// The future is returned immediately and settles later, when the JS promise does. The
		// listener captures it, so it must stay effectively final.
		PromiseFuture<AuthenticationResult, AuthenticationError> retPromise = new PromiseFuture<AuthenticationResult, AuthenticationError>();
		// The call result is cast to V8Object as the promise to observe. hookPromiseListener
		// attaches the accept and reject callbacks below to it.
		MarshallingUtils.hookPromiseListener((V8Object)functionResult, new JsPromiseListener() {
			
			public void accept(Object promiseResult) {
				AuthenticationResult result;
				// The resolved value is converted to an AuthenticationResult view before its
				// handle is released, and only then is the future completed.
				V8Object v8Result = (V8Object)promiseResult;
				result = MarshallingUtils.marshalJsValueToInterface(v8Result,com.ts.mobile.sdk.AuthenticationResult.class);
				if (v8Result != null) {
					v8Result.release();
				}
				retPromise.complete(result);
			}
			
			public void reject(Object error) {
				// The rejection value is converted to an AuthenticationError and its handle
				// released before the future is rejected with that error.
				AuthenticationError errObj = MarshallingUtils.marshalJsValueToInterface((V8Object)error,com.ts.mobile.sdk.AuthenticationError.class);
				if (error != null) {
					((Releasable)error).release();
				}
				retPromise.reject(errObj);
			}
		});
		return retPromise;
	}
	
	public PromiseFuture<Boolean, AuthenticationError> deny(@NonNull ManagedMobileApproval approval) {
		
		V8Value v8Approval = null;
		v8Approval = MarshallingUtils.marshalInterfaceToJsValue(approval, runtime);
		V8Array functionParams = new V8Array(runtime).push(v8Approval);
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "deny", functionParams);
		functionParams.release();
		if (v8Approval != null) {
			v8Approval.release();
		}
		PromiseFuture<Boolean, AuthenticationError> retPromise = new PromiseFuture<Boolean, AuthenticationError>();
		MarshallingUtils.hookPromiseListener((V8Object)functionResult, new JsPromiseListener() {
			
			public void accept(Object promiseResult) {
				Boolean result;
				// A resolved JS null completes the future with null rather than false; any other
				// value must be a JS boolean.
				result = MarshallingUtils.isJsNull(promiseResult) ? null : (Boolean)promiseResult;
				retPromise.complete(result);
			}
			
			public void reject(Object error) {
				AuthenticationError errObj = MarshallingUtils.marshalJsValueToInterface((V8Object)error,com.ts.mobile.sdk.AuthenticationError.class);
				if (error != null) {
					((Releasable)error).release();
				}
				retPromise.reject(errObj);
			}
		});
		return retPromise;
	}
	
	public PromiseFuture<Boolean, AuthenticationError> requestRefreshApprovals() {
		
		V8Array functionParams = new V8Array(runtime);
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "requestRefreshApprovals", functionParams);
		functionParams.release();
		PromiseFuture<Boolean, AuthenticationError> retPromise = new PromiseFuture<Boolean, AuthenticationError>();
		MarshallingUtils.hookPromiseListener((V8Object)functionResult, new JsPromiseListener() {
			
			public void accept(Object promiseResult) {
				Boolean result;
				// Same rule as deny: JS null gives null, and anything else is cast to Boolean.
				result = MarshallingUtils.isJsNull(promiseResult) ? null : (Boolean)promiseResult;
				retPromise.complete(result);
			}
			
			public void reject(Object error) {
				AuthenticationError errObj = MarshallingUtils.marshalJsValueToInterface((V8Object)error,com.ts.mobile.sdk.AuthenticationError.class);
				if (error != null) {
					((Releasable)error).release();
				}
				retPromise.reject(errObj);
			}
		});
		return retPromise;
	}
	
	public void finishSession() {
		
		V8Array functionParams = new V8Array(runtime);
		// No arguments are sent. Any handle the JS function returns is released and its value
		// discarded.
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "finishSession", functionParams);
		functionParams.release();
		if (functionResult instanceof Releasable) {
			((Releasable)functionResult).release();
		}
	}
	
	public UIContext getUiContext() {
		
		V8Array functionParams = new V8Array(runtime);
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getUiContext", functionParams);
		functionParams.release();
		UIContext result;
		V8Object v8Result = (V8Object)functionResult;
		// The UI context view is built from the returned handle before that handle is released. A
		// null result skips the release.
		result = MarshallingUtils.marshalJsValueToInterface(v8Result,com.ts.mobile.sdk.UIContext.class);
		if (v8Result != null) {
			v8Result.release();
		}
		return result;
	}
}
