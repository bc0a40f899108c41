/*
 * Proxy for a JS question-and-answer pair. getQuestion and getAnswer marshal the JS objects they
 * get back into SecurityQuestion and SecurityQuestionAnswer and release each JS handle after
 * conversion. getIsRemoved passes a boolean through, with a JS null mapped to null.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.SecurityQuestion;
import com.ts.mobile.sdk.SecurityQuestionAndAnswer;
import com.ts.mobile.sdk.SecurityQuestionAnswer;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxySecurityQuestionAndAnswer extends SecurityQuestionAndAnswer implements JsMarshallingProxy {
	private V8Object underlyingObject;
	
	private V8 runtime;
	
	public JsToJavaProxySecurityQuestionAndAnswer(V8Object underlyingObject) {
		this.underlyingObject = underlyingObject.twin();
		this.runtime = this.underlyingObject.getRuntime();
	}
	
	public V8Object getUnderlyingJsObject() {
		return this.underlyingObject;
	}	
	
	public SecurityQuestion getQuestion() {
		V8Array args = new V8Array(this.runtime);
		
		V8Object ret = (V8Object) MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getQuestion", args);
		
		args.release();

		// The value is marshalled while ret is still live, and the handle is released after
		// conversion. A null ret skips the release.
		SecurityQuestion ret_java = (SecurityQuestion) MarshallingUtils.marshalJsValueToInterface(ret, SecurityQuestion.class);
		
		if (ret != null) {
			ret.release();
		}
		
		return ret_java;
	}

	public SecurityQuestionAnswer getAnswer() {
		V8Array args = new V8Array(this.runtime);
		
		V8Object ret = (V8Object) MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getAnswer", args);
		
		args.release();

		// Same order as getQuestion: convert first, then release the JS handle.
		SecurityQuestionAnswer ret_java = (SecurityQuestionAnswer) MarshallingUtils.marshalJsValueToInterface(ret, SecurityQuestionAnswer.class);
		
		if (ret != null) {
			ret.release();
		}
		
		return ret_java;
	}

	public Boolean getIsRemoved() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getIsRemoved", args);
		
		args.release();

		
		// A JS null gives a Java null rather than false.
		return (Boolean) (MarshallingUtils.isJsNull(ret) ? null : ret);
	}

}
