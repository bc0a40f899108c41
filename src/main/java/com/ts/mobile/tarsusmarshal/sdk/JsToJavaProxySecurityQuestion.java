/*
 * Read-only proxy for a JS security question. Each getter calls the JS method of the same name
 * with an empty argument array, releases the array and returns the string or Boolean result. A JS
 * null becomes a Java null.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.SecurityQuestion;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxySecurityQuestion implements SecurityQuestion, JsMarshallingProxy {
	private V8Object underlyingObject;
	
	private V8 runtime;
	
	public JsToJavaProxySecurityQuestion(V8Object underlyingObject) {
		// The twinned handle keeps the JS object usable by this proxy even after the caller
		// releases its own handle.
		this.underlyingObject = underlyingObject.twin();
		this.runtime = this.underlyingObject.getRuntime();
	}
	
	public V8Object getUnderlyingJsObject() {
		return this.underlyingObject;
	}	
	
	public String getSecurityQuestionId() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getSecurityQuestionId", args);
		
		args.release();

		
		// This expects a string or null from JS, and a JS null gives a Java null.
		return (String) (MarshallingUtils.isJsNull(ret) ? null : ret);
	}

	public String getSecurityQuestionText() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getSecurityQuestionText", args);
		
		args.release();

		
		return (String) (MarshallingUtils.isJsNull(ret) ? null : ret);
	}

	public Boolean getAnswered() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getAnswered", args);
		
		args.release();

		
		// A JS null gives a Java null rather than false, so callers must handle three states.
		return (Boolean) (MarshallingUtils.isJsNull(ret) ? null : ret);
	}

}
