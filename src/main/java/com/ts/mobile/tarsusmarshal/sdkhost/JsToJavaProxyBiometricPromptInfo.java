/*
 * Presents a JavaScript object as a Java BiometricPromptInfo by forwarding each getter and setter
 * to the JS method of the same name on the wrapped object. Every call follows the same path: build
 * a V8Array of arguments on the cached runtime, run the JS method through MarshallingUtils,
 * release the argument array, then map the result back. Getters turn a JS null into Java null and
 * otherwise cast the raw value, while setters discard whatever is returned. Five properties are
 * strings and one, requireConfirmation, is a Boolean.
 */
package com.ts.mobile.tarsusmarshal.sdkhost;

import androidx.annotation.Nullable;

public class JsToJavaProxyBiometricPromptInfo extends com.ts.mobile.sdkhost.BiometricPromptInfo implements com.ts.mobile.tarsusmarshal.JsMarshallingProxy {
	/**
	 * Handle to the JS object, obtained by twinning in the constructor and returned unchanged by
	 * getUnderlyingJsObject.
	 */
	private com.eclipsesource.v8.V8Object underlyingObject;
	/**
	 * Runtime that owns the wrapped object, cached so each call can allocate its argument array
	 * there.
	 */
	private com.eclipsesource.v8.V8 runtime;

	public JsToJavaProxyBiometricPromptInfo(com.eclipsesource.v8.V8Object twinJsObject) {
		// twin() makes a second handle to the same JS object, so the caller may release the handle
		// it passed in without invalidating this proxy.
		underlyingObject = twinJsObject.twin();
		runtime = underlyingObject.getRuntime();
	}

	@Override
	public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
		return underlyingObject;
	}

	// Getter of localizedTitle (JsToJavaProperty)
	@Override
	@Nullable
	public String getLocalizedTitle() {
		// The helper takes an argument array even for a zero-argument call. It is released right
		// after the call to free its native handle.
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object getterRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getLocalizedTitle", args);
		args.release();
		// isJsNull catches a JS null result and gives Java null. Any other value is cast straight
		// to String, so a non-string from script fails here with ClassCastException.
		return (String)(com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(getterRet)?null:getterRet);
	}

	// Setter of localizedTitle (JsToJavaProperty)
	@Override
	public void setLocalizedTitle(@Nullable String value) {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(value);
		// The JS setter's return value is unused. If it is a Releasable handle, such as an object,
		// it is released below; plain values need no cleanup.
		Object setterRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setLocalizedTitle", args);
		args.release();
		if (setterRet instanceof com.eclipsesource.v8.Releasable) {
			((com.eclipsesource.v8.Releasable)setterRet).release();
		}
		return;
	}

	// Getter of localizedSubtitle (JsToJavaProperty)
	@Override
	@Nullable
	public String getLocalizedSubtitle() {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object getterRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getLocalizedSubtitle", args);
		args.release();
		return (String)(com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(getterRet)?null:getterRet);
	}

	// Setter of localizedSubtitle (JsToJavaProperty)
	@Override
	public void setLocalizedSubtitle(@Nullable String value) {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(value);
		Object setterRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setLocalizedSubtitle", args);
		args.release();
		if (setterRet instanceof com.eclipsesource.v8.Releasable) {
			((com.eclipsesource.v8.Releasable)setterRet).release();
		}
		return;
	}

	// Getter of localizedPrompt (JsToJavaProperty)
	@Override
	@Nullable
	public String getLocalizedPrompt() {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object getterRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getLocalizedPrompt", args);
		args.release();
		// Example: if script's getLocalizedPrompt returns null, this returns null; if it returns
		// the string "Scan", that String is returned unchanged.
		return (String)(com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(getterRet)?null:getterRet);
	}

	// Setter of localizedPrompt (JsToJavaProperty)
	@Override
	public void setLocalizedPrompt(@Nullable String value) {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(value);
		Object setterRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setLocalizedPrompt", args);
		args.release();
		if (setterRet instanceof com.eclipsesource.v8.Releasable) {
			((com.eclipsesource.v8.Releasable)setterRet).release();
		}
		return;
	}

	// Getter of fallbackButtonTitle (JsToJavaProperty)
	@Override
	@Nullable
	public String getFallbackButtonTitle() {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object getterRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getFallbackButtonTitle", args);
		args.release();
		return (String)(com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(getterRet)?null:getterRet);
	}

	// Setter of fallbackButtonTitle (JsToJavaProperty)
	@Override
	public void setFallbackButtonTitle(@Nullable String value) {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(value);
		Object setterRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setFallbackButtonTitle", args);
		args.release();
		if (setterRet instanceof com.eclipsesource.v8.Releasable) {
			((com.eclipsesource.v8.Releasable)setterRet).release();
		}
		return;
	}

	// Getter of cancelButtonTitle (JsToJavaProperty)
	@Override
	@Nullable
	public String getCancelButtonTitle() {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object getterRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getCancelButtonTitle", args);
		args.release();
		return (String)(com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(getterRet)?null:getterRet);
	}

	// Setter of cancelButtonTitle (JsToJavaProperty)
	@Override
	public void setCancelButtonTitle(@Nullable String value) {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(value);
		Object setterRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setCancelButtonTitle", args);
		args.release();
		if (setterRet instanceof com.eclipsesource.v8.Releasable) {
			((com.eclipsesource.v8.Releasable)setterRet).release();
		}
		return;
	}

	// Getter of requireConfirmation (JsToJavaProperty)
	@Override
	@Nullable
	public Boolean getRequireConfirmation() {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object getterRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getRequireConfirmation", args);
		args.release();
		// Same null mapping as the string getters, but the cast is to Boolean. A JS true or false
		// arrives as a Boolean, while a JS number would fail the cast.
		return (Boolean)(com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(getterRet)?null:getterRet);
	}

	// Setter of requireConfirmation (JsToJavaProperty)
	@Override
	public void setRequireConfirmation(@Nullable Boolean value) {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(value);
		// The Boolean goes to script as the single argument; cleanup mirrors the string setters.
		Object setterRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setRequireConfirmation", args);
		args.release();
		if (setterRet instanceof com.eclipsesource.v8.Releasable) {
			((com.eclipsesource.v8.Releasable)setterRet).release();
		}
		return;
	}

}
