/*
 * Proxy whose getAnswers turns the JS array from the wrapped object into a Java list of
 * SecurityQuestionAndAnswer. It marshals each element in order and releases each element's handle
 * and then the array's handle.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.SecurityQuestionAndAnswer;
import com.ts.mobile.sdk.SecurityQuestionAnswersInputResponse;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.LinkedList;
import java.util.List;

public class JsToJavaProxySecurityQuestionAnswersInputResponse extends SecurityQuestionAnswersInputResponse implements JsMarshallingProxy {
	private V8Object underlyingObject;
	
	private V8 runtime;
	
	public JsToJavaProxySecurityQuestionAnswersInputResponse(V8Object underlyingObject) {
		this.underlyingObject = underlyingObject.twin();
		this.runtime = this.underlyingObject.getRuntime();
	}
	
	public V8Object getUnderlyingJsObject() {
		return this.underlyingObject;
	}	
	
	public List<SecurityQuestionAndAnswer> getAnswers() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getAnswers", args);
		
		args.release();

		List<SecurityQuestionAndAnswer> ret_java;
		
		// A JS null gives a null list, not an empty one, and the loop below is skipped.
		if (MarshallingUtils.isJsNull(ret)) {
			ret_java = null;
		}
		else {
			ret_java = new LinkedList<SecurityQuestionAndAnswer>();
		}
		
		if (ret_java != null) {
			V8Array retArray = (V8Array) ret;
			// The length is read once. For example, a JS array of two objects gives a LinkedList
			// of two marshalled items in the same order.
			for (int i_tarsmsh = 0, n_tarsmsh = retArray.length(); i_tarsmsh < n_tarsmsh; ++i_tarsmsh) {
				Object vItem_tarsmsh = retArray.get(i_tarsmsh);
				
				ret_java.add((SecurityQuestionAndAnswer) MarshallingUtils.marshalJsValueToInterface((V8Object) vItem_tarsmsh, SecurityQuestionAndAnswer.class));
				
				// Each element from get() is a separate handle, so it is released once it has been
				// marshalled.
				if (vItem_tarsmsh instanceof Releasable) {
					((Releasable) vItem_tarsmsh).release();
				}
			}
		}
		
		// The array handle is released last, after every element has been read.
		if (ret instanceof Releasable) {
			((Releasable) ret).release();
		}
		
		return ret_java;
	}

}
