/*
 * Adapts a JavaScript object held in a J2V8 runtime to the Java TarsusHost interface, so Java
 * callers reach host operations that the JS side implements. Each method packs its Java arguments
 * into a fresh V8Array, with enums sent as ordinals and JSON, maps and interface objects converted
 * through MarshallingUtils. It then invokes the JS method of the same name on the held object
 * through MarshallingUtils.executeRaisingJSFunction, releases the argument handles it created, and
 * converts the JS result into a Java value. Asynchronous methods instead treat the result as a JS
 * promise and return a PromiseFuture that a hooked JsPromiseListener settles later. The only
 * shared state is the twinned object handle and its runtime, both fixed in the constructor. Since
 * J2V8 ties a runtime to one thread at a time, calls must run where that runtime is usable.
 */
package com.ts.mobile.tarsusmarshal.sdkhost;

import com.eclipsesource.v8.V8Object;
import com.ts.mobile.sdkhost.TarsusHost;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.JsPromiseListener;

/**
 * Implementing JsMarshallingProxy lets marshalling code get back the raw V8Object behind this
 * proxy instead of wrapping it again.
 */
public class JsToJavaProxyTarsusHost implements TarsusHost, JsMarshallingProxy { 
	/**
	 * Handle owned by this proxy, made by twinning the constructor argument. Every method invokes
	 * its JS counterpart through it, so it must stay unreleased for as long as the proxy is in
	 * use.
	 */
	private com.eclipsesource.v8.V8Object underlyingObject;
	/**
	 * Runtime of the wrapped object, cached so each method can create argument arrays and
	 * converted values in the same runtime as the object they are passed to.
	 */
	private com.eclipsesource.v8.V8 runtime;
	
	public JsToJavaProxyTarsusHost(com.eclipsesource.v8.V8Object underlyingObject) {
		// twin() gives a second J2V8 handle to the same JS object, so the caller may release its
		// own handle without invalidating this proxy's.
		this.underlyingObject = underlyingObject.twin();
		// Taken from the twin rather than from the argument, so it stays tied to the handle this
		// proxy actually keeps.
		this.runtime = this.underlyingObject.getRuntime();
	}
	
	/**
	 * Returns the internal handle itself, not a new twin; a caller that releases it breaks every
	 * later call on this proxy.
	 */
	public com.eclipsesource.v8.V8Object getUnderlyingJsObject() {
		return this.underlyingObject;
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> initialize(@androidx.annotation.NonNull java.util.List<com.ts.mobile.sdk.CollectorType> availableCollectors)
	{
		// A null list is tolerated despite the annotation and yields an empty JS array, so the JS
		// side always receives an array.
		com.eclipsesource.v8.V8Array collectors = new com.eclipsesource.v8.V8Array(this.runtime);
		if (availableCollectors != null) {
			for(com.ts.mobile.sdk.CollectorType cc : availableCollectors) {
				// Each collector is sent as its enum ordinal, so the JS side must number its
				// collector types in the same order as CollectorType; for example, the third
				// constant arrives as 2. Reordering the Java enum silently changes what JS sees.
				collectors.push(cc.ordinal());
			}
		}
		// The collectors array is wrapped as the single argument, so the JS function receives one
		// array parameter rather than one parameter per collector.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(collectors);
		// The JS method is looked up by this exact string on the wrapped object, so renaming
		// either side breaks the call.
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "initialize", jsFuncArgs);
		
		// Both arrays are separate native handles: releasing the outer argument array does not
		// free the nested collectors array, so each is released on its own once the call has
		// returned.
		jsFuncArgs.release();
		collectors.release();
		
		com.ts.mobile.sdk.util.PromiseFuture<java.lang.Boolean, com.ts.mobile.sdk.AuthenticationError> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		// The JS result is cast straight to V8Object and treated as a promise; a JS implementation
		// that returns a non-object here makes the cast throw ClassCastException before any
		// listener is hooked.
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				java.lang.Boolean result = null;
				// A JS null maps to a Java null result; any other value is cast to Boolean and
				// throws ClassCastException if the JS promise resolved with a different type.
				if(!com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(value)) {
					result = (java.lang.Boolean)value;
				}
				promise.complete(result);
			}
			 
			@Override
			public void reject(java.lang.Object value) {
				// The rejection value is converted into an AuthenticationError first and released
				// only afterwards, because the handle must still be live while
				// marshalJsValueToInterface reads it.
				com.ts.mobile.sdk.AuthenticationError result = (com.ts.mobile.sdk.AuthenticationError) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.AuthenticationError.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.reject(result);
			}
		});
		return promise;
	}
	
	public void setLogLevel(@androidx.annotation.NonNull com.ts.mobile.sdk.LogLevel level)
	{
		// The level travels as its ordinal, so the JS log-level numbering must match the order of
		// LogLevel constants.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(level.ordinal());
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setLogLevel", jsFuncArgs);
		jsFuncArgs.release();
		
		// The JS result is ignored; it is released only when it is a handle, since primitive
		// results such as undefined come back as plain Java values with nothing to free.
		if(jsretVal instanceof com.eclipsesource.v8.Releasable) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
	}
	
	public void log(@androidx.annotation.NonNull com.ts.mobile.sdk.LogLevel level, @androidx.annotation.NonNull java.lang.String tag, @androidx.annotation.NonNull java.lang.String message)
	{
		// Arguments reach the JS log function positionally as level ordinal, tag, message;
		// changing the push order changes their meaning on the JS side.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(level.ordinal()).push(tag).push(message);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "log", jsFuncArgs);
		jsFuncArgs.release();
		
		if(jsretVal instanceof com.eclipsesource.v8.Releasable) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
	}
	
	public org.json.JSONObject readStorageKey(@androidx.annotation.NonNull java.lang.String key)
	{
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(key);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "readStorageKey", jsFuncArgs);
		jsFuncArgs.release();
		
		// The result is cast to V8Object and converted to JSONObject; whatever dictionaryToJson
		// returns for a null or missing entry is passed straight back to the caller.
		org.json.JSONObject retVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.dictionaryToJson((com.eclipsesource.v8.V8Object)jsretVal);
		// The handle is freed only after conversion, since dictionaryToJson reads it.
		if(jsretVal != null) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
		return retVal;
	}
	
	public void writeStorageKey(@androidx.annotation.NonNull java.lang.String key, @androidx.annotation.NonNull org.json.JSONObject obj)
	{
		// The JSONObject is converted into a JS value in this runtime before the call; that
		// converted handle is owned here and released after the call.
		com.eclipsesource.v8.V8Value v8obj = com.ts.mobile.tarsusmarshal.MarshallingUtils.jsonToDictionary(obj, this.runtime);
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(key).push(v8obj);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "writeStorageKey", jsFuncArgs);
		jsFuncArgs.release();
		
		// Released only after the call returns, because the JS function reads it through the
		// argument array during the call.
		if(v8obj != null) {
			v8obj.release();
		}
		
		if(jsretVal instanceof com.eclipsesource.v8.Releasable) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
	}
	
	public void deleteStorageKey(@androidx.annotation.NonNull java.lang.String key)
	{
		// Same call shape as the write above, minus the value; the JS result is discarded.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(key);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "deleteStorageKey", jsFuncArgs);
		jsFuncArgs.release();
		
		if(jsretVal instanceof com.eclipsesource.v8.Releasable) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
	}
	
	/**
	 * Mirrors readStorageKey but calls the distinct JS method readSessionStorageKey, so the two
	 * stores are kept apart by the JS implementation, not by anything in this class.
	 */
	public org.json.JSONObject readSessionStorageKey(@androidx.annotation.NonNull java.lang.String key)
	{
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(key);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "readSessionStorageKey", jsFuncArgs);
		jsFuncArgs.release();
		
		org.json.JSONObject retVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.dictionaryToJson((com.eclipsesource.v8.V8Object)jsretVal);
		if(jsretVal != null) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
		return retVal;
	}
	
	public void writeSessionStorageKey(@androidx.annotation.NonNull java.lang.String key, @androidx.annotation.NonNull org.json.JSONObject obj)
	{
		// Same conversion and release sequence as writeStorageKey, aimed at the session variant of
		// the JS method.
		com.eclipsesource.v8.V8Value v8obj = com.ts.mobile.tarsusmarshal.MarshallingUtils.jsonToDictionary(obj, this.runtime);
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(key).push(v8obj);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "writeSessionStorageKey", jsFuncArgs);
		jsFuncArgs.release();
		
		if(v8obj != null) {
			v8obj.release();
		}
		
		if(jsretVal instanceof com.eclipsesource.v8.Releasable) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
	}
	
	public void deleteSessionStorageKey(@androidx.annotation.NonNull java.lang.String key)
	{
		// Discards the JS result after releasing any handle it carries, exactly as
		// deleteStorageKey does.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(key);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "deleteSessionStorageKey", jsFuncArgs);
		jsFuncArgs.release();
		
		if(jsretVal instanceof com.eclipsesource.v8.Releasable) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.sdkhost.KeyPair, com.ts.mobile.sdk.AuthenticationError> generateKeyPair(@androidx.annotation.NonNull java.lang.String keyId, @androidx.annotation.NonNull com.ts.mobile.sdkhost.KeyClass keyClass, @androidx.annotation.NonNull com.ts.mobile.sdkhost.KeyBiometricProtectionMode bioOptions, @androidx.annotation.NonNull java.lang.Boolean usePop)
	{
		// Positional JS arguments are key id, key-class ordinal, biometric-mode ordinal and the
		// proof-of-possession flag; both enums rely on matching ordinal order on the JS side.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(keyId).push(keyClass.ordinal()).push(bioOptions.ordinal()).push(usePop);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "generateKeyPair", jsFuncArgs);
		jsFuncArgs.release();
		
		com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.sdkhost.KeyPair, com.ts.mobile.sdk.AuthenticationError> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				// The resolved JS object is turned into a Java KeyPair through
				// marshalJsValueToInterface before its handle is released, so the completed future
				// carries the marshalled form rather than the raw handle.
				com.ts.mobile.sdkhost.KeyPair result = (com.ts.mobile.sdkhost.KeyPair) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdkhost.KeyPair.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.complete(result);
			}
			 
			@Override
			public void reject(java.lang.Object value) {
				com.ts.mobile.sdk.AuthenticationError result = (com.ts.mobile.sdk.AuthenticationError) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.AuthenticationError.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.reject(result);
			}
		});
		return promise;
	}
	
	/**
	 * Synchronous lookup: the JS function must return the key-pair object directly, not a promise,
	 * because the result is marshalled immediately.
	 */
	public com.ts.mobile.sdkhost.KeyPair getKeyPair(@androidx.annotation.NonNull java.lang.String keyId, @androidx.annotation.NonNull com.ts.mobile.sdkhost.KeyClass keyClass, @androidx.annotation.NonNull com.ts.mobile.sdkhost.KeyBiometricProtectionMode bioOptions)
	{
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(keyId).push(keyClass.ordinal()).push(bioOptions.ordinal());
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getKeyPair", jsFuncArgs);
		jsFuncArgs.release();
		
		// A JS result that is not an object makes the V8Object cast throw; what a null result
		// marshals to is decided by marshalJsValueToInterface.
		com.ts.mobile.sdkhost.KeyPair retVal = (com.ts.mobile.sdkhost.KeyPair) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) jsretVal, com.ts.mobile.sdkhost.KeyPair.class);
		if(jsretVal != null) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
		return retVal;
	}
	
	public void deleteKeyPair(@androidx.annotation.NonNull java.lang.String keyId)
	{
		// Only the key id is sent; no key class or protection mode is needed by this JS method.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(keyId);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "deleteKeyPair", jsFuncArgs);
		jsFuncArgs.release();
		
		if(jsretVal instanceof com.eclipsesource.v8.Releasable) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<java.lang.String, com.ts.mobile.sdk.AuthenticationError> generateKeyPairExternalRepresentation(@androidx.annotation.NonNull com.ts.mobile.sdkhost.KeyClass keyClass)
	{
		// Resolves to a String, or to null when the JS promise resolves with a JS null; the
		// accepted value is not released because strings come back as plain Java values.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(keyClass.ordinal());
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "generateKeyPairExternalRepresentation", jsFuncArgs);
		jsFuncArgs.release();
		
		com.ts.mobile.sdk.util.PromiseFuture<java.lang.String, com.ts.mobile.sdk.AuthenticationError> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				java.lang.String result = null;
				// Cast to String throws ClassCastException if the promise resolved with a non-null
				// value of another type.
				if(!com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(value)) {
					result = (java.lang.String)value;
				}
				promise.complete(result);
			}
			 
			@Override
			public void reject(java.lang.Object value) {
				com.ts.mobile.sdk.AuthenticationError result = (com.ts.mobile.sdk.AuthenticationError) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.AuthenticationError.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.reject(result);
			}
		});
		return promise;
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<java.lang.String, com.ts.mobile.sdk.AuthenticationError> generateHexSeededKeyPairExternalRepresentation(@androidx.annotation.NonNull com.ts.mobile.sdkhost.KeyClass keyClass, @androidx.annotation.NonNull java.lang.String seedHex, @androidx.annotation.NonNull java.lang.String infoHex, @androidx.annotation.Nullable java.lang.String saltHex)
	{
		// Argument order is key-class ordinal, seed, info, salt; saltHex may be null and is pushed
		// as-is in fourth place, leaving its handling to the JS side.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(keyClass.ordinal()).push(seedHex).push(infoHex).push(saltHex);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "generateHexSeededKeyPairExternalRepresentation", jsFuncArgs);
		jsFuncArgs.release();
		
		com.ts.mobile.sdk.util.PromiseFuture<java.lang.String, com.ts.mobile.sdk.AuthenticationError> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				java.lang.String result = null;
				if(!com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(value)) {
					result = (java.lang.String)value;
				}
				promise.complete(result);
			}
			 
			@Override
			public void reject(java.lang.Object value) {
				com.ts.mobile.sdk.AuthenticationError result = (com.ts.mobile.sdk.AuthenticationError) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.AuthenticationError.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.reject(result);
			}
		});
		return promise;
	}
	
	public com.ts.mobile.sdkhost.KeyPair importVolatileKeyPair(@androidx.annotation.NonNull com.ts.mobile.sdkhost.KeyClass keyClass, @androidx.annotation.NonNull java.lang.String der)
	{
		// Imports a key pair from the given string and returns it synchronously, marshalled to
		// KeyPair like getKeyPair.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(keyClass.ordinal()).push(der);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "importVolatileKeyPair", jsFuncArgs);
		jsFuncArgs.release();
		
		com.ts.mobile.sdkhost.KeyPair retVal = (com.ts.mobile.sdkhost.KeyPair) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) jsretVal, com.ts.mobile.sdkhost.KeyPair.class);
		if(jsretVal != null) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
		return retVal;
	}
	
	public com.ts.mobile.sdkhost.KeyPair importVolatileKeyPairFromPublicKeyHex(@androidx.annotation.NonNull com.ts.mobile.sdkhost.KeyClass keyClass, @androidx.annotation.NonNull java.lang.String pubKeyEDAFHex)
	{
		// Same as importVolatileKeyPair except the key material is the public-key hex string; the
		// JS result must again be an object.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(keyClass.ordinal()).push(pubKeyEDAFHex);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "importVolatileKeyPairFromPublicKeyHex", jsFuncArgs);
		jsFuncArgs.release();
		
		com.ts.mobile.sdkhost.KeyPair retVal = (com.ts.mobile.sdkhost.KeyPair) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) jsretVal, com.ts.mobile.sdkhost.KeyPair.class);
		if(jsretVal != null) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
		return retVal;
	}
	
	public com.ts.mobile.sdkhost.SymmetricKey importVolatileSymmetricKey(@androidx.annotation.NonNull java.lang.String keyHex, @androidx.annotation.NonNull com.ts.mobile.sdkhost.KeyClass algorithm)
	{
		// Unlike the key-pair imports, the key hex comes first and the key-class ordinal second;
		// the JS function must expect that order.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(keyHex).push(algorithm.ordinal());
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "importVolatileSymmetricKey", jsFuncArgs);
		jsFuncArgs.release();
		
		com.ts.mobile.sdkhost.SymmetricKey retVal = (com.ts.mobile.sdkhost.SymmetricKey) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) jsretVal, com.ts.mobile.sdkhost.SymmetricKey.class);
		if(jsretVal != null) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
		return retVal;
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.sdkhost.CollectionResult, java.lang.Void> promiseCollectionResult(@androidx.annotation.Nullable java.util.List<com.ts.mobile.sdk.CollectorType> selectedCollectors)
	{
		// Unlike initialize, the list is declared nullable; null produces an empty array rather
		// than an omitted argument.
		com.eclipsesource.v8.V8Array collectors = new com.eclipsesource.v8.V8Array(this.runtime);
		if (selectedCollectors != null) {
			for(com.ts.mobile.sdk.CollectorType cc : selectedCollectors) {
				collectors.push(cc.ordinal());
			}
		}
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(collectors);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "promiseCollectionResult", jsFuncArgs);
		
		jsFuncArgs.release();
		collectors.release();
		
		com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.sdkhost.CollectionResult, java.lang.Void> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				com.ts.mobile.sdkhost.CollectionResult result = (com.ts.mobile.sdkhost.CollectionResult) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdkhost.CollectionResult.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.complete(result);
			}
			
			// With a Void error type nothing is marshalled here, and the returned future is never
			// settled if the JS promise rejects, so callers waiting on it get no error signal.
			@Override
			public void reject(java.lang.Object value) {
				// rejections are ignored
			}
			
		});
		return promise;
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<java.lang.String, java.lang.Void> generatePbkdf2HmacSha1HexString(@androidx.annotation.NonNull java.lang.String password, @androidx.annotation.NonNull java.lang.String salt, @androidx.annotation.NonNull java.lang.Integer iterations, @androidx.annotation.NonNull java.lang.Integer totalBytes)
	{
		// Password, salt, iteration count and output length in bytes are passed positionally; for
		// example 1000 iterations and 20 bytes would be pushed as the third and fourth arguments.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(password).push(salt).push(iterations).push(totalBytes);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "generatePbkdf2HmacSha1HexString", jsFuncArgs);
		jsFuncArgs.release();
		
		com.ts.mobile.sdk.util.PromiseFuture<java.lang.String, java.lang.Void> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				java.lang.String result = null;
				if(!com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(value)) {
					result = (java.lang.String)value;
				}
				promise.complete(result);
			}
			
			@Override
			public void reject(java.lang.Object value) {
				// rejections are ignored
			}
			
		});
		return promise;
	}
	
	public java.lang.String calcHexStringEncodedSha256Hash(@androidx.annotation.NonNull java.lang.String hex)
	{
		// Synchronous: the JS function must return its hash as a string directly; a JS null yields
		// null.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(hex);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "calcHexStringEncodedSha256Hash", jsFuncArgs);
		jsFuncArgs.release();
		
		java.lang.String retVal = null;
		// Non-null results are cast to String, so a JS implementation returning a number or object
		// makes this throw ClassCastException.
		if(!com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsretVal)) {
			retVal = (java.lang.String)jsretVal;
		}

		return retVal;
	}
	
	public java.lang.String calcHexStringEncodedSha512Hash(@androidx.annotation.NonNull java.lang.String hex)
	{
		// Identical flow to the SHA-256 variant, dispatched to the SHA-512 JS method.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(hex);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "calcHexStringEncodedSha512Hash", jsFuncArgs);
		jsFuncArgs.release();
		
		java.lang.String retVal = null;
		if(!com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsretVal)) {
			retVal = (java.lang.String)jsretVal;
		}

		return retVal;
	}
	
	public java.lang.String generateRandomHexString(@androidx.annotation.NonNull java.lang.Integer totalBytes)
	{
		// totalBytes is sent as-is; the returned string's length is whatever the JS side produces.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(totalBytes);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "generateRandomHexString", jsFuncArgs);
		jsFuncArgs.release();
		
		java.lang.String retVal = null;
		if(!com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsretVal)) {
			retVal = (java.lang.String)jsretVal;
		}

		return retVal;
	}
	
	public java.lang.String queryHostInfo(@androidx.annotation.NonNull com.ts.mobile.sdkhost.HostInformationKey key)
	{
		// The key is sent as its HostInformationKey ordinal, so enum order must agree with the JS
		// side.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(key.ordinal());
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "queryHostInfo", jsFuncArgs);
		jsFuncArgs.release();
		
		java.lang.String retVal = null;
		if(!com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsretVal)) {
			retVal = (java.lang.String)jsretVal;
		}

		return retVal;
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<java.lang.String, java.lang.Void> queryAsyncHostInfo(@androidx.annotation.NonNull com.ts.mobile.sdkhost.AsyncHostInformationKey key)
	{
		// Asynchronous counterpart of queryHostInfo using AsyncHostInformationKey ordinals; as
		// with the other Void-error promises, a JS rejection leaves the future pending.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(key.ordinal());
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "queryAsyncHostInfo", jsFuncArgs);
		jsFuncArgs.release();
		
		com.ts.mobile.sdk.util.PromiseFuture<java.lang.String, java.lang.Void> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				java.lang.String result = null;
				if(!com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(value)) {
					result = (java.lang.String)value;
				}
				promise.complete(result);
			}
			
			@Override
			public void reject(java.lang.Object value) {
				// rejections are ignored
			}
			
		});
		return promise;
	}
	
	public void setExternalLogger(@androidx.annotation.NonNull com.ts.mobile.sdk.TransmitSDKLogger logger)
	{
		// The Java logger is wrapped as a JS value by marshalInterfaceToJsValue so the JS side can
		// call back into it; this method releases its own handle to that wrapper after the call.
		com.eclipsesource.v8.V8Value v8obj = com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue(logger, this.runtime);
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(v8obj);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setExternalLogger", jsFuncArgs);
		jsFuncArgs.release();
		
		// Releasing here frees only this method's handle; whether the JS side kept its own
		// reference to the logger is up to the JS implementation.
		if(v8obj != null) {
			v8obj.release();
		}
		
		if(jsretVal instanceof com.eclipsesource.v8.Releasable) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
	}
	
	public void setDebugIndicatorVisible(@androidx.annotation.NonNull java.lang.Boolean visible)
	{
		// Pushes the flag and ignores the JS result beyond releasing any handle it carries.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(visible);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setDebugIndicatorVisible", jsFuncArgs);
		jsFuncArgs.release();
		
		if(jsretVal instanceof com.eclipsesource.v8.Releasable) {
				((com.eclipsesource.v8.Releasable) jsretVal).release();
		}
	}
	
	public java.lang.String calcHexStringEncodedHmacSha1HashWithHexEncodedKey(@androidx.annotation.NonNull java.lang.String keyHex, @androidx.annotation.NonNull java.lang.String dataHex)
	{
		// Key and data are both hex strings, key first; the result is taken as a string or null
		// exactly like the hash methods above.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(keyHex).push(dataHex);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "calcHexStringEncodedHmacSha1HashWithHexEncodedKey", jsFuncArgs);
		jsFuncArgs.release();
		
		java.lang.String retVal = null;
		if(!com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsretVal)) {
			retVal = (java.lang.String)jsretVal;
		}

		return retVal;
	}
	
	public java.util.Calendar getCurrentTime()
	{
		// Empty argument array: the JS function takes no parameters, but J2V8 still needs an array
		// to invoke it.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime));
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getCurrentTime", jsFuncArgs);
		jsFuncArgs.release();
		
		// A JS null gives a null Calendar; otherwise a Calendar in the default time zone and
		// locale is created and then set from the numeric result.
		java.util.Calendar retVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsretVal) ? null : java.util.Calendar.getInstance();
		if (retVal != null) {
			// The JS result is read as milliseconds since the epoch: a value of 1500 sets the
			// instant 1.5 seconds after the epoch. A non-numeric value makes the Number cast
			// throw.
			retVal.setTimeInMillis(((java.lang.Number)jsretVal).longValue());
		}

		return retVal;
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<java.util.Calendar, com.ts.mobile.sdk.AuthenticationError> createDelayedPromise(@androidx.annotation.NonNull java.lang.Integer delayMs)
	{
		// The delay is forwarded in milliseconds; when the JS promise resolves, its value is
		// converted to a Calendar by the same millisecond rule as getCurrentTime.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(delayMs);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "createDelayedPromise", jsFuncArgs);
		jsFuncArgs.release();
		
		com.ts.mobile.sdk.util.PromiseFuture<java.util.Calendar, com.ts.mobile.sdk.AuthenticationError> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				// Null resolution yields a null Calendar rather than a default instant.
				java.util.Calendar result = com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(value) ? null : java.util.Calendar.getInstance();
				if (result != null) {
					result.setTimeInMillis(((java.lang.Number)value).longValue());
				}
				promise.complete(result);
			}
			 
			@Override
			public void reject(java.lang.Object value) {
				com.ts.mobile.sdk.AuthenticationError result = (com.ts.mobile.sdk.AuthenticationError) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.AuthenticationError.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.reject(result);
			}
		});
		return promise;
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<org.json.JSONObject, com.ts.mobile.sdk.AuthenticationError> fidoClientXact(@androidx.annotation.NonNull com.ts.mobile.sdk.UIHandler uiHandler, @androidx.annotation.Nullable java.util.Map<java.lang.String, java.lang.Object> requestParams, @androidx.annotation.NonNull com.ts.mobile.sdk.PolicyAction action, @androidx.annotation.NonNull org.json.JSONObject operation)
	{
		// Four separate conversions into this runtime: the UI handler and action as interface
		// wrappers, the nullable request map through canonicalMapObjectToJsonValue, and the
		// operation JSON through jsonToDictionary.
		com.eclipsesource.v8.V8Value v8obj = com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue(uiHandler, this.runtime);
		com.eclipsesource.v8.V8Value v8obj2 = com.ts.mobile.tarsusmarshal.MarshallingUtils.canonicalMapObjectToJsonValue(requestParams, this.runtime);
		com.eclipsesource.v8.V8Value v8obj3 = com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue(action, this.runtime);
		com.eclipsesource.v8.V8Value v8obj4 = com.ts.mobile.tarsusmarshal.MarshallingUtils.jsonToDictionary(operation, this.runtime);
		// Positional order is UI handler, request params, action, operation; the JS function must
		// expect the same order.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(v8obj).push(v8obj2).push(v8obj3).push(v8obj4);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "fidoClientXact", jsFuncArgs);
		jsFuncArgs.release();
		
		// Each converted argument is a separate handle that the argument array does not own, so
		// all four are released individually after the call; the null checks cover conversions
		// that produced no handle, such as a null map.
		if(v8obj != null) {
			v8obj.release();
		}
		
		if(v8obj2 != null) {
			v8obj2.release();
		}
		
		if(v8obj3 != null) {
			v8obj3.release();
		}
		
		if(v8obj4 != null) {
			v8obj4.release();
		}
		
		com.ts.mobile.sdk.util.PromiseFuture<org.json.JSONObject, com.ts.mobile.sdk.AuthenticationError> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				// The resolved object is converted to JSONObject before its handle is released, as
				// in the synchronous storage reads.
				org.json.JSONObject result = com.ts.mobile.tarsusmarshal.MarshallingUtils.dictionaryToJson((com.eclipsesource.v8.V8Object)value);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.complete(result);
			}
			 
			@Override
			public void reject(java.lang.Object value) {
				com.ts.mobile.sdk.AuthenticationError result = (com.ts.mobile.sdk.AuthenticationError) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.AuthenticationError.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.reject(result);
			}
		});
		return promise;
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<org.json.JSONObject, com.ts.mobile.sdk.AuthenticationError> fido2CredentialsOp(@androidx.annotation.NonNull com.ts.mobile.sdk.UIHandler uiHandler, @androidx.annotation.Nullable java.util.Map<java.lang.String, java.lang.Object> options, @androidx.annotation.NonNull com.ts.mobile.sdk.PolicyAction action, @androidx.annotation.NonNull com.ts.mobile.sdkhost.Fido2CredentialsOpType operation, @androidx.annotation.NonNull org.json.JSONObject opt)
	{
		// Same conversions as fidoClientXact, with options as the nullable map and opt as the JSON
		// argument.
		com.eclipsesource.v8.V8Value v8obj = com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue(uiHandler, this.runtime);
		com.eclipsesource.v8.V8Value v8obj2 = com.ts.mobile.tarsusmarshal.MarshallingUtils.canonicalMapObjectToJsonValue(options, this.runtime);
		com.eclipsesource.v8.V8Value v8obj3 = com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalInterfaceToJsValue(action, this.runtime);
		com.eclipsesource.v8.V8Value v8obj4 = com.ts.mobile.tarsusmarshal.MarshallingUtils.jsonToDictionary(opt, this.runtime);
		// The operation-type ordinal is pushed fourth, between the action and the JSON options, so
		// the JS function receives five arguments in this order.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(v8obj).push(v8obj2).push(v8obj3).push(operation.ordinal()).push(v8obj4);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "fido2CredentialsOp", jsFuncArgs);
		jsFuncArgs.release();
		
		if(v8obj != null) {
			v8obj.release();
		}
		
		if(v8obj2 != null) {
			v8obj2.release();
		}
		
		if(v8obj3 != null) {
			v8obj3.release();
		}
		
		if(v8obj4 != null) {
			v8obj4.release();
		}
		
		com.ts.mobile.sdk.util.PromiseFuture<org.json.JSONObject, com.ts.mobile.sdk.AuthenticationError> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				org.json.JSONObject result = com.ts.mobile.tarsusmarshal.MarshallingUtils.dictionaryToJson((com.eclipsesource.v8.V8Object)value);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.complete(result);
			}
			 
			@Override
			public void reject(java.lang.Object value) {
				com.ts.mobile.sdk.AuthenticationError result = (com.ts.mobile.sdk.AuthenticationError) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.AuthenticationError.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.reject(result);
			}
		});
		return promise;
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.sdkhost.DyadicOperationHandle, com.ts.mobile.sdk.AuthenticationError> dyadicEnroll(@androidx.annotation.NonNull java.lang.String externalIdentifier, @androidx.annotation.NonNull org.json.JSONObject opt)
	{
		// Only the options JSON needs converting; the identifier is pushed as a plain string and
		// the converted handle is released once the call returns.
		com.eclipsesource.v8.V8Value v8obj = com.ts.mobile.tarsusmarshal.MarshallingUtils.jsonToDictionary(opt, this.runtime);
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(externalIdentifier).push(v8obj);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "dyadicEnroll", jsFuncArgs);
		jsFuncArgs.release();
		
		if(v8obj != null) {
			v8obj.release();
		}
		
		com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.sdkhost.DyadicOperationHandle, com.ts.mobile.sdk.AuthenticationError> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				// The resolved JS object is marshalled into a DyadicOperationHandle before the
				// handle is released; every dyadic method below settles its future the same way.
				com.ts.mobile.sdkhost.DyadicOperationHandle result = (com.ts.mobile.sdkhost.DyadicOperationHandle) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdkhost.DyadicOperationHandle.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.complete(result);
			}
			 
			@Override
			public void reject(java.lang.Object value) {
				com.ts.mobile.sdk.AuthenticationError result = (com.ts.mobile.sdk.AuthenticationError) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.AuthenticationError.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.reject(result);
			}
		});
		return promise;
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.sdkhost.DyadicOperationHandle, com.ts.mobile.sdk.AuthenticationError> dyadicSign(@androidx.annotation.NonNull java.lang.String dataB64, @androidx.annotation.NonNull java.lang.String displayText)
	{
		// Data is expected base64-encoded and is sent with the display text; both are plain
		// strings, so no handles besides the argument array need releasing.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(dataB64).push(displayText);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "dyadicSign", jsFuncArgs);
		jsFuncArgs.release();
		
		com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.sdkhost.DyadicOperationHandle, com.ts.mobile.sdk.AuthenticationError> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				com.ts.mobile.sdkhost.DyadicOperationHandle result = (com.ts.mobile.sdkhost.DyadicOperationHandle) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdkhost.DyadicOperationHandle.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.complete(result);
			}
			 
			@Override
			public void reject(java.lang.Object value) {
				com.ts.mobile.sdk.AuthenticationError result = (com.ts.mobile.sdk.AuthenticationError) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.AuthenticationError.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.reject(result);
			}
		});
		return promise;
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.sdkhost.DyadicOperationHandle, com.ts.mobile.sdk.AuthenticationError> dyadicDelete(@androidx.annotation.NonNull java.lang.String displayText)
	{
		// Sends only the display text; the future resolves to a DyadicOperationHandle or rejects
		// with an AuthenticationError like the other dyadic calls.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(displayText);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "dyadicDelete", jsFuncArgs);
		jsFuncArgs.release();
		
		com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.sdkhost.DyadicOperationHandle, com.ts.mobile.sdk.AuthenticationError> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				com.ts.mobile.sdkhost.DyadicOperationHandle result = (com.ts.mobile.sdkhost.DyadicOperationHandle) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdkhost.DyadicOperationHandle.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.complete(result);
			}
			 
			@Override
			public void reject(java.lang.Object value) {
				com.ts.mobile.sdk.AuthenticationError result = (com.ts.mobile.sdk.AuthenticationError) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.AuthenticationError.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.reject(result);
			}
		});
		return promise;
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.sdkhost.DyadicOperationHandle, com.ts.mobile.sdk.AuthenticationError> dyadicRefreshToken(@androidx.annotation.NonNull java.lang.String externalIdentifier)
	{
		// Sends only the external identifier and settles the future exactly as dyadicEnroll does.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(externalIdentifier);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "dyadicRefreshToken", jsFuncArgs);
		jsFuncArgs.release();
		
		com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.sdkhost.DyadicOperationHandle, com.ts.mobile.sdk.AuthenticationError> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				com.ts.mobile.sdkhost.DyadicOperationHandle result = (com.ts.mobile.sdkhost.DyadicOperationHandle) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdkhost.DyadicOperationHandle.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.complete(result);
			}
			 
			@Override
			public void reject(java.lang.Object value) {
				com.ts.mobile.sdk.AuthenticationError result = (com.ts.mobile.sdk.AuthenticationError) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.AuthenticationError.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.reject(result);
			}
		});
		return promise;
	}
	
	public com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.tarsusplugin.TarsusPlugin, com.ts.mobile.sdk.AuthenticationError> loadPlugin(@androidx.annotation.NonNull java.lang.String pluginName)
	{
		// The plugin is requested by name; on resolution the JS plugin object is marshalled to the
		// TarsusPlugin interface, and on rejection to AuthenticationError.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(pluginName);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "loadPlugin", jsFuncArgs);
		jsFuncArgs.release();
		
		com.ts.mobile.sdk.util.PromiseFuture<com.ts.mobile.tarsusplugin.TarsusPlugin, com.ts.mobile.sdk.AuthenticationError> promise = new com.ts.mobile.sdk.util.PromiseFuture<>();
		
		com.ts.mobile.tarsusmarshal.MarshallingUtils.hookPromiseListener((V8Object)jsretVal, new JsPromiseListener() {
			 
			@Override
			public void accept(java.lang.Object value) {
				// The raw plugin handle is released after marshalling, so the returned
				// TarsusPlugin is whatever marshalJsValueToInterface produced from it.
				com.ts.mobile.tarsusplugin.TarsusPlugin result = (com.ts.mobile.tarsusplugin.TarsusPlugin) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.tarsusplugin.TarsusPlugin.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.complete(result);
			}
			 
			@Override
			public void reject(java.lang.Object value) {
				com.ts.mobile.sdk.AuthenticationError result = (com.ts.mobile.sdk.AuthenticationError) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object) value, com.ts.mobile.sdk.AuthenticationError.class);
				if (value != null) {
				((com.eclipsesource.v8.Releasable) value).release();
				};
				promise.reject(result);
			}
		});
		return promise;
	}
	
	public java.lang.String getString(@androidx.annotation.Nullable java.lang.String name, @androidx.annotation.Nullable java.lang.String defaultValue)
	{
		// Both parameters are nullable and forwarded unchanged, leaving the JS side to decide
		// which value to return when the name is null or unknown.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime)).push(name).push(defaultValue);
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getString", jsFuncArgs);
		jsFuncArgs.release();
		
		java.lang.String retVal = null;
		if(!com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsretVal)) {
			retVal = (java.lang.String)jsretVal;
		}

		return retVal;
	}
	
	public java.lang.String getUIStyles()
	{
		// No arguments; returns the JS string result, or null when the JS side returns null.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime));
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getUIStyles", jsFuncArgs);
		jsFuncArgs.release();
		
		java.lang.String retVal = null;
		if(!com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsretVal)) {
			retVal = (java.lang.String)jsretVal;
		}

		return retVal;
	}
	
	public java.lang.String getPreferredLocale()
	{
		// Same shape as getUIStyles: an empty argument array, and a string or null back.
		com.eclipsesource.v8.V8Array jsFuncArgs = (new com.eclipsesource.v8.V8Array(this.runtime));
		java.lang.Object jsretVal = com.ts.mobile.tarsusmarshal.MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getPreferredLocale", jsFuncArgs);
		jsFuncArgs.release();
		
		java.lang.String retVal = null;
		if(!com.ts.mobile.tarsusmarshal.MarshallingUtils.isJsNull(jsretVal)) {
			retVal = (java.lang.String)jsretVal;
		}

		return retVal;
	}
	
}
