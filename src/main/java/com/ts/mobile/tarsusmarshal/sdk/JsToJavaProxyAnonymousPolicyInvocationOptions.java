/*
 * Gives Java read and write access to the flow id of a JS anonymous policy invocation options
 * object. It does this by calling getFlowId and setFlowId on a twin handle of that object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.AnonymousPolicyInvocationOptions;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * JsToJavaProxyAnonymousPolicyInvocationOptions wraps a V8Object containing a JSAnonymousPolicyInvocationOptions.
 * It acts as a Java-compliant intermediary that converts Java method calls into function
 * calls on the wrapped JS object, e.g. "JSAnonymousPolicyInvocationOptions.doSomething()" becomes
 * "underlyingJsObject.doSomething()".
 */
public class JsToJavaProxyAnonymousPolicyInvocationOptions extends AnonymousPolicyInvocationOptions implements JsMarshallingProxy {
	private V8Object underlyingObject;
	private V8 runtime;
	
	/**
	 * Takes a twin so the proxy keeps its own handle to the JS object. The runtime is read from
	 * that twin, so later argument arrays belong to the same V8 instance.
	 */
	public JsToJavaProxyAnonymousPolicyInvocationOptions(V8Object underlyingObject) {
		this.underlyingObject = underlyingObject.twin();
		runtime = this.underlyingObject.getRuntime();
	}
	
	public V8Object getUnderlyingJsObject() {
		return underlyingObject;
	}
	
	
	public String getFlowId() {
		
		V8Array functionParams = new V8Array(runtime);
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getFlowId", functionParams);
		functionParams.release();
		String result;
		// JS null becomes Java null; any other result must be a JS string for the cast to succeed.
		result = MarshallingUtils.isJsNull(functionResult) ? null : (String)functionResult;
		return result;
	}
	
	public void setFlowId(String flowId) {
		
		String v8FlowId = null;
		v8FlowId = flowId;
		// The flow id is pushed as a primitive string, so the only handles to release are the
		// argument array and whatever setFlowId returns.
		V8Array functionParams = new V8Array(runtime).push(v8FlowId);
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setFlowId", functionParams);
		functionParams.release();
		if (functionResult instanceof Releasable) {
			((Releasable)functionResult).release();
		}
	}
}
