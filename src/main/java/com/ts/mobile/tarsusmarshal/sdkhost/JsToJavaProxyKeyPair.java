/*
 * Presents a JavaScript key-pair object as a Java KeyPair by forwarding each interface method to
 * the JS method of the same name on a twinned handle. setBiometricPromptInfo, publicKeyToJson,
 * closeKeyPair and the getters are synchronous: they run the JS method and convert its result at
 * once. Signing, encryption, decryption, key wrapping and key unwrapping are asynchronous. Each
 * returns a PromiseFuture right away and attaches a listener to the JS promise, which completes
 * the future with the converted result or rejects it with an AuthenticationError. Java interface
 * arguments are marshalled into JS values first, and enums cross the boundary as integers.
 */
package com.ts.mobile.tarsusmarshal.sdkhost;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.UIAuthenticatorSession;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdkhost.KeyBiometricProtectionMode;
import com.ts.mobile.sdkhost.KeyClass;
import com.ts.mobile.sdkhost.KeyPair;
import com.ts.mobile.sdkhost.SymmetricKey;

import org.json.JSONObject;

public class JsToJavaProxyKeyPair implements KeyPair, com.ts.mobile.tarsusmarshal.JsMarshallingProxy {
	/**
	 * Handle to the JS key pair, owned by this proxy through the twin made in the constructor.
	 */
	private com.eclipsesource.v8.V8Object underlyingObject;
	/**
	 * Runtime that owns the wrapped object and every argument array and marshalled value built
	 * here.
	 */
	private com.eclipsesource.v8.V8 runtime;

	public JsToJavaProxyKeyPair(com.eclipsesource.v8.V8Object twinJsObject) {
		// Twinning lets the caller release its own handle, while this proxy keeps the JS object
		// reachable through its separate one.
		underlyingObject = twinJsObject.twin();
		runtime = underlyingObject.getRuntime();
	}

	@Override
	public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
		return underlyingObject;
	}

	// setBiometricPromptInfo (JsToJavaPlainCall)
	@Override
	public void setBiometricPromptInfo(@androidx.annotation.NonNull com.ts.mobile.sdkhost.BiometricPromptInfo biometricPromptInfo, @androidx.annotation.Nullable UIHandler uiHandler, @androidx.annotation.Nullable UIAuthenticatorSession<com.ts.mobile.sdk.FingerprintInput> uiAuthenticatorSession) {
		// Each interface argument becomes a JS value owned by this method. uiHandler and
		// uiAuthenticatorSession are declared nullable, and the null checks before each release
		// below skip any value that marshalled to null.
		com.eclipsesource.v8.V8Value biometricPromptInfoV8 = com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue(biometricPromptInfo, runtime);
		com.eclipsesource.v8.V8Value uiHandlerV8 = com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue(uiHandler, runtime);
		com.eclipsesource.v8.V8Value uiAuthenticatorSessionV8 = com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue(uiAuthenticatorSession, runtime);
		// Order matters: the JS method receives prompt info, UI handler and session as its first,
		// second and third parameters.
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(biometricPromptInfoV8)
					.push(uiHandlerV8)
					.push(uiAuthenticatorSessionV8);
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "setBiometricPromptInfo", args);
		// The array is released first and each marshalled value separately after it, since
		// releasing the array does not release the values pushed into it.
		args.release();
		if (biometricPromptInfoV8 != null) biometricPromptInfoV8.release();
		if (uiHandlerV8 != null) uiHandlerV8.release();
		if (uiAuthenticatorSessionV8 != null) uiAuthenticatorSessionV8.release();
		// Any returned handle is discarded; plain values need no cleanup.
		if (ret instanceof com.eclipsesource.v8.Releasable) {
			((com.eclipsesource.v8.Releasable)ret).release();
		}
		return;
	}

	// signHex (JsToJavaPromise)
	@Override
	public com.ts.mobile.sdk.util.PromiseFuture<String, AuthenticationError> signHex(@androidx.annotation.NonNull String input) {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(input);
		// The hex input goes to script as a JS string. The returned value is handed to
		// hookPromiseListener as a promise object.
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "signHex", args);
		args.release();
		final com.ts.mobile.sdk.util.PromiseFuture<String, AuthenticationError> retPromise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		// retPromise is returned before the JS promise settles, so callers must wait on it rather
		// than expect a result on return.
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((com.eclipsesource.v8.V8Object)ret, new com.ts.mobile.tarsusmarshal.JsPromiseListener() {
			@Override
			public void accept(Object value) {
				// A resolved JS null becomes a null String. Otherwise the value is cast, so script
				// must resolve with a string.
				String marshalledRet = (String)(com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(value)?null:value);
				retPromise.complete(marshalledRet);
			}

			@Override
			public void reject(Object value) {
				// Each rejection is marshalled into an AuthenticationError while its handle is
				// still live, and only then released.
				AuthenticationError marshalledE = (AuthenticationError)com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)value, AuthenticationError.class);
				if (value != null) ((com.eclipsesource.v8.Releasable)value).release();
				retPromise.reject(marshalledE);
			}
		});
		return retPromise;
	}

	// encrypt (JsToJavaPromise)
	@Override
	public com.ts.mobile.sdk.util.PromiseFuture<String, AuthenticationError> encrypt(@androidx.annotation.NonNull String plaintext) {
		// encrypt, decrypt and signHex each push one string and yield a promise of one string;
		// only the JS method name differs.
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(plaintext);
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "encrypt", args);
		args.release();
		final com.ts.mobile.sdk.util.PromiseFuture<String, AuthenticationError> retPromise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((com.eclipsesource.v8.V8Object)ret, new com.ts.mobile.tarsusmarshal.JsPromiseListener() {
			@Override
			public void accept(Object value) {
				String marshalledRet = (String)(com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(value)?null:value);
				retPromise.complete(marshalledRet);
			}

			@Override
			public void reject(Object value) {
				AuthenticationError marshalledE = (AuthenticationError)com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)value, AuthenticationError.class);
				if (value != null) ((com.eclipsesource.v8.Releasable)value).release();
				retPromise.reject(marshalledE);
			}
		});
		return retPromise;
	}

	// decrypt (JsToJavaPromise)
	@Override
	public com.ts.mobile.sdk.util.PromiseFuture<String, AuthenticationError> decrypt(@androidx.annotation.NonNull String ciphertext) {
		// Decrypt mirrors encrypt, with the same resolution and error paths.
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(ciphertext);
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "decrypt", args);
		args.release();
		final com.ts.mobile.sdk.util.PromiseFuture<String, AuthenticationError> retPromise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((com.eclipsesource.v8.V8Object)ret, new com.ts.mobile.tarsusmarshal.JsPromiseListener() {
			@Override
			public void accept(Object value) {
				String marshalledRet = (String)(com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(value)?null:value);
				retPromise.complete(marshalledRet);
			}

			@Override
			public void reject(Object value) {
				AuthenticationError marshalledE = (AuthenticationError)com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)value, AuthenticationError.class);
				if (value != null) ((com.eclipsesource.v8.Releasable)value).release();
				retPromise.reject(marshalledE);
			}
		});
		return retPromise;
	}

	// unwrapAsymmetricKeyPairFromPrivateKeyHex (JsToJavaPromise)
	@Override
	public com.ts.mobile.sdk.util.PromiseFuture<KeyPair, AuthenticationError> unwrapAsymmetricKeyPairFromPrivateKeyHex(@androidx.annotation.NonNull String keyHex, @androidx.annotation.NonNull KeyClass asKeyClass) {
		// KeyClass is sent as its ordinal: the first constant is sent as 0, the second as 1, and
		// so on. Reordering the enum's constants therefore changes what script receives.
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(keyHex)
					.push(asKeyClass.ordinal());
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "unwrapAsymmetricKeyPairFromPrivateKeyHex", args);
		args.release();
		final com.ts.mobile.sdk.util.PromiseFuture<KeyPair, AuthenticationError> retPromise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((com.eclipsesource.v8.V8Object)ret, new com.ts.mobile.tarsusmarshal.JsPromiseListener() {
			@Override
			public void accept(Object value) {
				// The resolved object becomes a Java KeyPair before value is released. If the
				// result is a proxy of this kind, its constructor has already twinned the handle,
				// so the release leaves it usable.
				KeyPair marshalledRet = (KeyPair)com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)value, KeyPair.class);
				if (value != null) ((com.eclipsesource.v8.Releasable)value).release();
				retPromise.complete(marshalledRet);
			}

			@Override
			public void reject(Object value) {
				AuthenticationError marshalledE = (AuthenticationError)com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)value, AuthenticationError.class);
				if (value != null) ((com.eclipsesource.v8.Releasable)value).release();
				retPromise.reject(marshalledE);
			}
		});
		return retPromise;
	}

	// unwrapSymmetricKeyHex (JsToJavaPromise)
	@Override
	public com.ts.mobile.sdk.util.PromiseFuture<SymmetricKey, AuthenticationError> unwrapSymmetricKeyHex(@androidx.annotation.NonNull String keyHex, @androidx.annotation.NonNull KeyClass asKeyClass) {
		// asKeyClass uses the same ordinal encoding as in
		// unwrapAsymmetricKeyPairFromPrivateKeyHex.
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(keyHex)
					.push(asKeyClass.ordinal());
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "unwrapSymmetricKeyHex", args);
		args.release();
		final com.ts.mobile.sdk.util.PromiseFuture<SymmetricKey, AuthenticationError> retPromise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((com.eclipsesource.v8.V8Object)ret, new com.ts.mobile.tarsusmarshal.JsPromiseListener() {
			@Override
			public void accept(Object value) {
				// Resolves to a SymmetricKey rather than a KeyPair; conversion and release follow
				// the same order as the asymmetric case.
				SymmetricKey marshalledRet = (SymmetricKey)com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)value, SymmetricKey.class);
				if (value != null) ((com.eclipsesource.v8.Releasable)value).release();
				retPromise.complete(marshalledRet);
			}

			@Override
			public void reject(Object value) {
				AuthenticationError marshalledE = (AuthenticationError)com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)value, AuthenticationError.class);
				if (value != null) ((com.eclipsesource.v8.Releasable)value).release();
				retPromise.reject(marshalledE);
			}
		});
		return retPromise;
	}

	// wrapSymmetricKey (JsToJavaPromise)
	@Override
	public com.ts.mobile.sdk.util.PromiseFuture<String, AuthenticationError> wrapSymmetricKey(@androidx.annotation.NonNull com.ts.mobile.sdkhost.SymmetricKey symmetricKey) {
		// The Java SymmetricKey is marshalled into a JS value for the call. That value is released
		// right after the call returns, before the promise settles.
		com.eclipsesource.v8.V8Value symmetricKeyV8 = com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue(symmetricKey, runtime);
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime)
					.push(symmetricKeyV8);
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "wrapSymmetricKey", args);
		args.release();
		if (symmetricKeyV8 != null) symmetricKeyV8.release();
		final com.ts.mobile.sdk.util.PromiseFuture<String, AuthenticationError> retPromise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		// Resolution and rejection handling match signHex.
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((com.eclipsesource.v8.V8Object)ret, new com.ts.mobile.tarsusmarshal.JsPromiseListener() {
			@Override
			public void accept(Object value) {
				// The wrapped key comes back as a string, with a JS null mapped to null.
				String marshalledRet = (String)(com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(value)?null:value);
				retPromise.complete(marshalledRet);
			}

			@Override
			public void reject(Object value) {
				AuthenticationError marshalledE = (AuthenticationError)com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)value, AuthenticationError.class);
				if (value != null) ((com.eclipsesource.v8.Releasable)value).release();
				retPromise.reject(marshalledE);
			}
		});
		return retPromise;
	}

	// publicKeyToJson (JsToJavaPlainCall)
	@Override
	public JSONObject publicKeyToJson() {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "publicKeyToJson", args);
		args.release();
		// The public key arrives as a JS dictionary and is converted to a JSONObject before its
		// handle is released.
		JSONObject marshalledRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.dictionaryToJson((com.eclipsesource.v8.V8Object)ret);
		if (ret != null) ((com.eclipsesource.v8.Releasable)ret).release();
		return marshalledRet;
	}

	// closeKeyPair (JsToJavaPlainCall)
	@Override
	public void closeKeyPair() {
		// Takes no arguments, but the helper still needs an (empty) argument array.
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "closeKeyPair", args);
		args.release();
		// Nothing from closeKeyPair is used; any handle it returns is released here.
		if (ret instanceof com.eclipsesource.v8.Releasable) {
			((com.eclipsesource.v8.Releasable)ret).release();
		}
		return;
	}

	// getKeyClass (JsToJavaPlainCall)
	@Override
	public KeyClass getKeyClass() {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getKeyClass", args);
		args.release();
		// A JS null gives null. Otherwise the result is cast to Integer and mapped by
		// KeyClass.valueOf, so script must return an integer-valued number.
		KeyClass marshalledRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(ret)?null:KeyClass.valueOf((Integer)ret);
		return marshalledRet;
	}

	// getTag (JsToJavaPlainCall)
	@Override
	public String getTag() {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getTag", args);
		args.release();
		// The tag is a plain string. A JS null gives null, and any other type fails the cast.
		String marshalledRet = (String)(com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(ret)?null:ret);
		return marshalledRet;
	}

	// getBioProtected (JsToJavaPlainCall)
	@Override
	public KeyBiometricProtectionMode getBioProtected() {
		com.eclipsesource.v8.V8Array args = new com.eclipsesource.v8.V8Array(runtime);
		Object ret = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(underlyingObject, "getBioProtected", args);
		args.release();
		// The protection mode follows the getKeyClass path: null stays null, and an integer is
		// mapped through KeyBiometricProtectionMode.valueOf.
		KeyBiometricProtectionMode marshalledRet = com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(ret)?null:KeyBiometricProtectionMode.valueOf((Integer)ret);
		return marshalledRet;
	}

}
