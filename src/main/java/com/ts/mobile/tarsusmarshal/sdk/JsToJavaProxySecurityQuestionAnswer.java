/*
 * Wraps a JS security-question answer and returns its text by calling the JS getAnswerText method.
 * A JS null becomes a Java null, and the argument array is released after each call.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.SecurityQuestionAnswer;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxySecurityQuestionAnswer extends SecurityQuestionAnswer implements JsMarshallingProxy {
	private V8Object underlyingObject;
	
	private V8 runtime;
	
	public JsToJavaProxySecurityQuestionAnswer(V8Object underlyingObject) {
		// Twinning gives the proxy its own handle, separate from the caller's.
		this.underlyingObject = underlyingObject.twin();
		this.runtime = this.underlyingObject.getRuntime();
	}
	
	public V8Object getUnderlyingJsObject() {
		return this.underlyingObject;
	}	
	
	public String getAnswerText() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getAnswerText", args);
		
		args.release();

		
		return (String) (MarshallingUtils.isJsNull(ret) ? null : ret);
	}

}
