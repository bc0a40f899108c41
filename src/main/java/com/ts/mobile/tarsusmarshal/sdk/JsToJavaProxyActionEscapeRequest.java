/*
 * Exposes a JS escape request to Java as an ActionEscapeRequest, sending its option and parameter
 * accessors to the JS functions of the same names. The getters turn the returned JS object into an
 * ActionEscapeOption view or a JSONObject and then release the returned handle. The setters
 * convert the Java value to a V8 value and pass it as the only argument. They then release the
 * argument array, the converted value and any handle the JS function returned.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.ActionEscapeOption;
import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import org.json.JSONObject;

/**
 * JsToJavaProxyActionEscapeRequest wraps a V8Object containing a JSActionEscapeRequest.
 * It acts as a Java-compliant intermediary that converts Java method calls into function
 * calls on the wrapped JS object, e.g. "JSActionEscapeRequest.doSomething()" becomes
 * "underlyingJsObject.doSomething()".
 */
public class JsToJavaProxyActionEscapeRequest extends ActionEscapeRequest implements JsMarshallingProxy {
	/**
	 * Twin of the constructor argument, owned by this proxy and used for every forwarded call.
	 */
	private V8Object underlyingObject;
	private V8 runtime;
	
	public JsToJavaProxyActionEscapeRequest(V8Object underlyingObject) {
		this.underlyingObject = underlyingObject.twin();
		runtime = this.underlyingObject.getRuntime();
	}
	
	public V8Object getUnderlyingJsObject() {
		return underlyingObject;
	}
	
	
	public ActionEscapeOption getEscapeOption() {
		
		V8Array functionParams = new V8Array(runtime);
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getEscapeOption", functionParams);
		functionParams.release();
		ActionEscapeOption result;
		// If the call yields null, the cast gives null and the release below is skipped.
		V8Object v8Result = (V8Object)functionResult;
		result = MarshallingUtils.marshalJsValueToInterface(v8Result,com.ts.mobile.sdk.ActionEscapeOption.class);
		// The Java view has already been built from this handle, so the handle can be released
		// before returning.
		if (v8Result != null) {
			v8Result.release();
		}
		return result;
	}
	
	public void setEscapeOption(ActionEscapeOption escapeOption) {
		
		V8Value v8EscapeOption = null;
		v8EscapeOption = MarshallingUtils.marshalInterfaceToJsValue(escapeOption, runtime);
		// push returns the array itself, so the converted option is added in the same expression
		// that creates the array.
		V8Array functionParams = new V8Array(runtime).push(v8EscapeOption);
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setEscapeOption", functionParams);
		functionParams.release();
		if (v8EscapeOption != null) {
			v8EscapeOption.release();
		}
		// The JS setter may still return a value. If that value is a native handle, it is released
		// so it does not stay allocated.
		if (functionResult instanceof Releasable) {
			((Releasable)functionResult).release();
		}
	}
	
	@Nullable
	public JSONObject getEscapeParameters() {
		
		V8Array functionParams = new V8Array(runtime);
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getEscapeParameters", functionParams);
		functionParams.release();
		JSONObject result;
		V8Object v8Result = (V8Object)functionResult;
		// The JS dictionary is turned into a JSONObject before its handle is released, so the
		// returned object does not depend on the V8 handle.
		result = MarshallingUtils.dictionaryToJson(v8Result);
		if (v8Result != null) {
			v8Result.release();
		}
		return result;
	}
	
	public void setEscapeParameters(@Nullable JSONObject escapeParameters) {
		
		V8Value v8EscapeParameters = null;
		// The parameters are converted with jsonToDictionary, and the null check below skips the
		// release when that conversion produced no handle.
		v8EscapeParameters = MarshallingUtils.jsonToDictionary(escapeParameters, runtime);
		V8Array functionParams = new V8Array(runtime).push(v8EscapeParameters);
		Object functionResult = MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setEscapeParameters", functionParams);
		functionParams.release();
		if (v8EscapeParameters != null) {
			v8EscapeParameters.release();
		}
		if (functionResult instanceof Releasable) {
			((Releasable)functionResult).release();
		}
	}
}
