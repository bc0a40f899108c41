/*
 * Presents a JS connection-settings object as SDKConnectionSettings. Each accessor calls the JS
 * method of the same name with a new argument array and releases the array after the call. Strings
 * and Booleans pass through unchanged, and ConnectionCryptoMode goes to JS as its ordinal. On
 * every getter a JS null comes back as a Java null. The settings live in the JS object; the proxy
 * keeps only a twinned handle and its runtime.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdk.ConnectionCryptoMode;
import com.ts.mobile.sdk.SDKConnectionSettings;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

public class JsToJavaProxySDKConnectionSettings extends SDKConnectionSettings implements JsMarshallingProxy {
	private V8Object underlyingObject;
	
	private V8 runtime;
	
	public JsToJavaProxySDKConnectionSettings(V8Object underlyingObject) {
		// Twinning gives the proxy a handle of its own, independent of the caller's handle. Every
		// argument array is built on this handle's runtime.
		this.underlyingObject = underlyingObject.twin();
		this.runtime = this.underlyingObject.getRuntime();
	}
	
	public V8Object getUnderlyingJsObject() {
		return this.underlyingObject;
	}	
	
	public void setSendFlowIdAsHttpHeader(@NonNull Boolean enabled) {
		V8Array args = new V8Array(this.runtime);
		
		args = args.push(enabled);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setSendFlowIdAsHttpHeader", args);
		
		args.release();

		// A setter's result is not used. If the JS method returns an object anyway, its handle is
		// released here so it does not stay open.
		if (ret instanceof Releasable) {
			((Releasable) ret).release();
		}
	}

	public Boolean shouldSendFlowIdAsHttpHeader() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "shouldSendFlowIdAsHttpHeader", args);
		
		args.release();

		
		// This expects a boolean or null from JS. A JS null gives a Java null, not false, so
		// callers must allow for a missing value.
		return (Boolean) (MarshallingUtils.isJsNull(ret) ? null : ret);
	}

	public String getServerAddress() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getServerAddress", args);
		
		args.release();

		
		// A JS string comes back as a Java String. A JS null comes back as null, and any other
		// type would fail the cast.
		return (String) (MarshallingUtils.isJsNull(ret) ? null : ret);
	}

	public void setServerAddress(String url) {
		V8Array args = new V8Array(this.runtime);
		
		args = args.push(url);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setServerAddress", args);
		
		args.release();

		if (ret instanceof Releasable) {
			((Releasable) ret).release();
		}
	}

	public String getRealm() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getRealm", args);
		
		args.release();

		
		// Same mapping as getServerAddress: a JS null gives a Java null.
		return (String) (MarshallingUtils.isJsNull(ret) ? null : ret);
	}

	public void setRealm(String realm) {
		V8Array args = new V8Array(this.runtime);
		
		args = args.push(realm);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setRealm", args);
		
		args.release();

		if (ret instanceof Releasable) {
			((Releasable) ret).release();
		}
	}

	public String getAppId() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getAppId", args);
		
		args.release();

		
		// Same mapping: a string passes through and a JS null becomes null.
		return (String) (MarshallingUtils.isJsNull(ret) ? null : ret);
	}

	public void setAppId(String appId) {
		V8Array args = new V8Array(this.runtime);
		
		args = args.push(appId);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setAppId", args);
		
		args.release();

		if (ret instanceof Releasable) {
			((Releasable) ret).release();
		}
	}

	public String getTokenName() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getTokenName", args);
		
		args.release();

		
		// Same mapping: a string passes through and a JS null becomes null.
		return (String) (MarshallingUtils.isJsNull(ret) ? null : ret);
	}

	public void setTokenName(String tokenName) {
		V8Array args = new V8Array(this.runtime);
		
		args = args.push(tokenName);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setTokenName", args);
		
		args.release();

		if (ret instanceof Releasable) {
			((Releasable) ret).release();
		}
	}

	public String getToken() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getToken", args);
		
		args.release();

		
		// Same mapping: a string passes through and a JS null becomes null.
		return (String) (MarshallingUtils.isJsNull(ret) ? null : ret);
	}

	public void setToken(String token) {
		V8Array args = new V8Array(this.runtime);
		
		args = args.push(token);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setToken", args);
		
		args.release();

		if (ret instanceof Releasable) {
			((Releasable) ret).release();
		}
	}

	public ConnectionCryptoMode getCryptoMode() {
		V8Array args = new V8Array(this.runtime);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getCryptoMode", args);
		
		args.release();

		// Unless JS returns null, the integer is cast and turned back into a ConnectionCryptoMode
		// through the enum's own valueOf(int).
		return MarshallingUtils.isJsNull(ret) ? null : ConnectionCryptoMode.valueOf((int) ret);
	}

	public void setCryptoMode(ConnectionCryptoMode mode) {
		V8Array args = new V8Array(this.runtime);
		
		// The mode goes to JS as its ordinal, which is the integer that getCryptoMode reads back.
		// mode must not be null.
		int mode_v8 = mode.ordinal();
		args = args.push(mode_v8);
		
		Object ret = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setCryptoMode", args);
		
		args.release();

		if (ret instanceof Releasable) {
			((Releasable) ret).release();
		}
	}

}
