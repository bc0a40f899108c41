/*
 * Wraps a JS redirect-input object so Java code can use it as a RedirectInput. Each getter and
 * setter calls the JS method of the same name with a new V8Array of arguments. Afterwards it
 * releases that array and every V8 handle it created or got back. Enums cross to JS as integers,
 * and JSON objects cross as JS dictionaries.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.Nullable;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.RedirectInput;
import com.ts.mobile.sdk.RedirectResponseType;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import org.json.JSONObject;

public class JsToJavaProxyRedirectInput extends RedirectInput implements JsMarshallingProxy {
	private V8Object underlyingObject;
	
	private V8 runtime;
	
	public JsToJavaProxyRedirectInput(V8Object underlyingObject) {
		// twin() gives the proxy its own handle to the same JS object, so the caller can release
		// the handle it passed in. The runtime comes from that handle, so later argument arrays
		// are built in the same V8 runtime.
		this.underlyingObject = underlyingObject.twin();
		this.runtime = this.underlyingObject.getRuntime();
	}
	
	public V8Object getUnderlyingJsObject() {
		return this.underlyingObject;
	}	
	
	public RedirectResponseType getRedirectResponse() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getRedirectResponse", args);
		
		args.release();
		
		// A JS null becomes a Java null. Any other value is cast to int and passed to the enum's
		// own valueOf(int).
		return MarshallingUtils.isJsNull(ret) ? null : RedirectResponseType.valueOf((int) ret);
	}

	public void setRedirectResponse(RedirectResponseType redirectResponse) {
		V8Array args = new V8Array(this.runtime);
		
		// The enum goes to JS as its ordinal, so redirectResponse must not be null.
		int redirectResponse_v8 = redirectResponse.ordinal();
		args = args.push(redirectResponse_v8);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setRedirectResponse", args);
		
		args.release();

		if (ret instanceof Releasable) {
			((Releasable) ret).release();
		}
	}

	@Nullable
	public JSONObject getAdditionalParametersOverride() {
		V8Array args = new V8Array(this.runtime);
		
		V8Object ret = (V8Object) MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getAdditionalParametersOverride", args);
		
		args.release();

		// The dictionary is converted while ret is still live, and ret is released only
		// afterwards.
		JSONObject ret_java = MarshallingUtils.dictionaryToJson(ret);
		
		if (ret != null) {
			ret.release();
		}
		
		return ret_java;
	}

	public void setAdditionalParametersOverride(@Nullable JSONObject additionalParametersOverride) {
		V8Value additionalParametersOverride_v8 = MarshallingUtils.jsonToDictionary(additionalParametersOverride, this.runtime);
		V8Array args = new V8Array(this.runtime);
		
		args = args.push(additionalParametersOverride_v8);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setAdditionalParametersOverride", args);
		
		args.release();

		// This method created the dictionary, so it releases it once the JS call has returned. The
		// value can be null when the input is null, hence the check.
		if (additionalParametersOverride_v8 != null) {
			additionalParametersOverride_v8.release();
		}
		
		if (ret instanceof Releasable) {
			((Releasable) ret).release();
		}
	}

}
