/*
 * Lets Java read a JS escape option through the ActionEscapeOption interface. Each getter calls
 * the JS function of the same name on a retained twin handle with an empty argument array, then
 * converts the result, turning JS null into Java null.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.ActionEscapeOption;
import com.ts.mobile.sdk.ActionEscapeOptionPresentation;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

/**
 * JsToJavaProxyActionEscapeOption wraps a V8Object containing a JSActionEscapeOption.
 * It acts as a Java-compliant intermediary that converts Java method calls into function
 * calls on the wrapped JS object, e.g. "JSActionEscapeOption.doSomething()" becomes
 * "underlyingJsObject.doSomething()".
 */
public class JsToJavaProxyActionEscapeOption implements ActionEscapeOption, JsMarshallingProxy {
	/**
	 * Twin handle taken in the constructor and owned by this proxy, so the caller may release its
	 * own handle. getUnderlyingJsObject returns this same handle.
	 */
	private V8Object underlyingObject;
	/**
	 * Runtime of the wrapped object; every argument array this proxy builds is created in it.
	 */
	private V8 runtime;
	
	public JsToJavaProxyActionEscapeOption(V8Object underlyingObject) {
		this.underlyingObject = underlyingObject.twin();
		runtime = this.underlyingObject.getRuntime();
	}
	
	public V8Object getUnderlyingJsObject() {
		return underlyingObject;
	}
	
	
	public String getId() {
		
		// The empty argument array is a native J2V8 handle, so it is released straight after the
		// call.
		V8Array functionParams = new V8Array(runtime);
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getId", functionParams);
		functionParams.release();
		String result;
		result = MarshallingUtils.isJsNull(functionResult) ? null : (String)functionResult;
		return result;
	}
	
	public ActionEscapeOptionPresentation getPresentation() {
		
		V8Array functionParams = new V8Array(runtime);
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getPresentation", functionParams);
		functionParams.release();
		ActionEscapeOptionPresentation result;
		// JS returns the presentation as an integer, and ActionEscapeOptionPresentation.valueOf
		// maps it to the enum. For example, a JS result of 2 becomes valueOf(2), while a JS null
		// gives a null presentation.
		result = MarshallingUtils.isJsNull(functionResult) ? null : ActionEscapeOptionPresentation.valueOf((Integer)functionResult);
		return result;
	}
	
	@Nullable
	public String getDisplayName() {
		
		V8Array functionParams = new V8Array(runtime);
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getDisplayName", functionParams);
		functionParams.release();
		String result;
		result = MarshallingUtils.isJsNull(functionResult) ? null : (String)functionResult;
		return result;
	}
}
