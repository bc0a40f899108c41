/*
 * Exposes a TarsusHost to JavaScript running in a J2V8 runtime by building one prototype object
 * with a function for each host operation. Each function follows the same path. It reads its
 * positional arguments from the V8Array, converts them to Java values, calls the TarsusHost method
 * of the same name on the Java object it is given, and converts the result back for JavaScript.
 * Synchronous calls return their converted value at once; calls with no result return the number
 * 0. Asynchronous calls return a JsPromise right away and settle it later from an ObservableFuture
 * listener. Every V8 object handle the bridge reads or creates is released once the Java side has
 * been given the converted value.
 */
package com.ts.mobile.tarsusmarshal.sdkhost;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.CollectorType;
import com.ts.mobile.sdk.LogLevel;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.TransmitSDKLogger;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.sdkhost.AsyncHostInformationKey;
import com.ts.mobile.sdkhost.CollectionResult;
import com.ts.mobile.sdkhost.DyadicOperationHandle;
import com.ts.mobile.sdkhost.Fido2CredentialsOpType;
import com.ts.mobile.sdkhost.HostInformationKey;
import com.ts.mobile.sdkhost.KeyBiometricProtectionMode;
import com.ts.mobile.sdkhost.KeyClass;
import com.ts.mobile.sdkhost.KeyPair;
import com.ts.mobile.sdkhost.TarsusHost;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TarsusPlugin;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Its only member is createPrototype, so the mapping from JavaScript function names to host calls
 * lives entirely in the map built there.
 */
public class JavaToJsProxyFactoryTarsusHost extends JavaToJsProxyFactory<TarsusHost>
{
	/**
	 * Builds a name-to-V8Function map and turns it into one V8Object at the end. The keys must
	 * match the names the JavaScript side calls, because lookup is by string. Every function and
	 * promise is bound to the runtime passed in, so the prototype cannot be shared across
	 * runtimes.
	 */
	@Override
	protected V8Object createPrototype(final V8 runtime)
	{
		// Insertion order does not matter; only the keys and their functions are carried into the
		// V8 object.
		Map<String, Object> map = new HashMap<>();
		// Takes one argument, an array of collector type codes, and returns a promise that settles
		// with the host's Boolean initialization result.
		map.put("initialize", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				// A JavaScript null becomes a null list, not an empty one. Otherwise each element
				// is converted in order, and null elements stay as null entries. For example, [2,
				// null] gives a two-element list whose second entry is null.
				List<CollectorType> eClTypes;
				{
					// CLTypes
					Object clTypes_obj = parameters.get(0);
					if (MarshallingUtils.isJsNull(clTypes_obj)) {
						eClTypes = null;
					} else {
						// The cast needs an actual array; any other non-null value fails with
						// ClassCastException before the host is called.
						V8Array clTypes_arr = (V8Array)clTypes_obj;
						eClTypes = new LinkedList<>();
						// The length is read once before the loop, and elements are fetched by
						// index from 0 to length minus one.
						int clTypes_arrLen = clTypes_arr.length();
						for(int i = 0; i < clTypes_arrLen; i++) {
							Object clTypes_obj1 = clTypes_arr.get(i);
							{
								// Each element must arrive as an Integer for the cast to succeed;
								// the code is then mapped through CollectorType.valueOf.
								CollectorType tmp = MarshallingUtils.isJsNull(clTypes_obj1) ? null : CollectorType.valueOf((Integer)clTypes_obj1);
								eClTypes.add(tmp);
							}
						}
					}
				}
				// The promise is created before the host call so that the listener can capture it,
				// even if the future completes during addListener.
				final JsPromise retPromise = new JsPromise(runtime);
				// The host returns a future. The listener settles retPromise later, while the
				// promise object itself is returned to JavaScript at once.
				javaObject.initialize(eClTypes).addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>()
				{
					public void onComplete(Boolean ret0)
					{
						// A Boolean is a plain value that J2V8 carries directly, so nothing is
						// created here that needs releasing.
						retPromise.accept(ret0);
					}
					public void onReject(AuthenticationError err)
					{
						// The Java error is converted into a JavaScript value for the rejection.
						// The result may be null, so the handle is released only when one was
						// created, and only after reject has used it.
						V8Value err1 = MarshallingUtils.marshalInterfaceToJsValue(err, runtime);
						retPromise.reject(err1);
						if (err1 != null)
							err1.release();
					}
				});
				// JavaScript receives the pending promise, not the host's future.
				return retPromise.getV8Object();
			}
		}
		));
		// Takes one log level code; a JavaScript null passes a null level through to the host.
		map.put("setLogLevel", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				LogLevel eLevel;
				{
					// Level
					Object level_obj = parameters.get(0);
					eLevel = MarshallingUtils.isJsNull(level_obj) ? null : LogLevel.valueOf((Integer)level_obj);
				}
				javaObject.setLogLevel(eLevel);
				// setLogLevel has no result, so the JavaScript caller receives the number 0.
				return 0;
			}
		}
		));
		// Takes three positional arguments in this order: level code, tag string and message
		// string. Each may be null independently.
		map.put("log", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				LogLevel eLevel;
				{
					// Level
					Object level_obj = parameters.get(0);
					eLevel = MarshallingUtils.isJsNull(level_obj) ? null : LogLevel.valueOf((Integer)level_obj);
				}
				String eTag;
				{
					// Tag
					Object tag_obj = parameters.get(1);
					// A non-null tag must be a JavaScript string, or the String cast throws.
					eTag = MarshallingUtils.isJsNull(tag_obj) ? null : (String)tag_obj;
				}
				String eMessage;
				{
					// Message
					Object message_obj = parameters.get(2);
					eMessage = MarshallingUtils.isJsNull(message_obj) ? null : (String)message_obj;
				}
				javaObject.log(eLevel, eTag, eMessage);
				return 0;
			}
		}
		));
		// Looks up one key and converts the host's JSONObject into a JavaScript dictionary through
		// MarshallingUtils.jsonToDictionary.
		map.put("readStorageKey", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKey;
				{
					// Key
					Object key_obj = parameters.get(0);
					eKey = MarshallingUtils.isJsNull(key_obj) ? null : (String)key_obj;
				}
				JSONObject retVal = javaObject.readStorageKey(eKey);
				return MarshallingUtils.jsonToDictionary(retVal, runtime);
			}
		}
		));
		// Takes a key and a JavaScript object to store. The object is converted to a JSONObject
		// before the host call.
		map.put("writeStorageKey", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKey;
				{
					// Key
					Object key_obj = parameters.get(0);
					eKey = MarshallingUtils.isJsNull(key_obj) ? null : (String)key_obj;
				}
				JSONObject eJson;
				// The raw argument is kept outside the block so that its handle can be released
				// after the host has finished the write.
				Object json_obj;
				{
					// JSON
					json_obj = parameters.get(1);
					// Unlike the scalar arguments, there is no isJsNull check here; the argument
					// is cast straight to V8Object and handed to dictionaryToJson.
					eJson = MarshallingUtils.dictionaryToJson((V8Object)json_obj);
				}
				javaObject.writeStorageKey(eKey, eJson);
				// Only object arguments are V8 handles that need releasing. The key string is a
				// plain Java String and needs no release.
				if (json_obj != null)
					((Releasable)json_obj).release();
				return 0;
			}
		}
		));
		// Takes only a key. Nothing is returned but 0, so errors can surface only as exceptions
		// from the host.
		map.put("deleteStorageKey", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKey;
				{
					// Key
					Object key_obj = parameters.get(0);
					eKey = MarshallingUtils.isJsNull(key_obj) ? null : (String)key_obj;
				}
				javaObject.deleteStorageKey(eKey);
				return 0;
			}
		}
		));
		// Mirrors readStorageKey but calls the host's session-scoped read; the conversion of key
		// and result is the same.
		map.put("readSessionStorageKey", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKey;
				{
					// Key
					Object key_obj = parameters.get(0);
					eKey = MarshallingUtils.isJsNull(key_obj) ? null : (String)key_obj;
				}
				JSONObject retVal = javaObject.readSessionStorageKey(eKey);
				return MarshallingUtils.jsonToDictionary(retVal, runtime);
			}
		}
		));
		// Mirrors writeStorageKey for session storage, including releasing the JSON argument after
		// the write.
		map.put("writeSessionStorageKey", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKey;
				{
					// Key
					Object key_obj = parameters.get(0);
					eKey = MarshallingUtils.isJsNull(key_obj) ? null : (String)key_obj;
				}
				JSONObject eJson;
				Object json_obj;
				{
					// JSON
					json_obj = parameters.get(1);
					eJson = MarshallingUtils.dictionaryToJson((V8Object)json_obj);
				}
				javaObject.writeSessionStorageKey(eKey, eJson);
				if (json_obj != null)
					((Releasable)json_obj).release();
				return 0;
			}
		}
		));
		// Session-scoped counterpart of deleteStorageKey, with the same single key argument and a
		// return of 0.
		map.put("deleteSessionStorageKey", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKey;
				{
					// Key
					Object key_obj = parameters.get(0);
					eKey = MarshallingUtils.isJsNull(key_obj) ? null : (String)key_obj;
				}
				javaObject.deleteSessionStorageKey(eKey);
				return 0;
			}
		}
		));
		// Takes four arguments: key name, key class code, biometric protection code and a
		// strong-box flag. It returns a promise for the new KeyPair.
		map.put("generateKeyPair", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKeyName;
				{
					// KeyName
					Object keyName_obj = parameters.get(0);
					eKeyName = MarshallingUtils.isJsNull(keyName_obj) ? null : (String)keyName_obj;
				}
				KeyClass eKeyClass;
				{
					// KeyClass
					Object keyClass_obj = parameters.get(1);
					eKeyClass = MarshallingUtils.isJsNull(keyClass_obj) ? null : KeyClass.valueOf((Integer)keyClass_obj);
				}
				KeyBiometricProtectionMode eBiometricProtection;
				{
					// BiometricProtection
					Object biometricProtection_obj = parameters.get(2);
					eBiometricProtection = MarshallingUtils.isJsNull(biometricProtection_obj) ? null : KeyBiometricProtectionMode.valueOf((Integer)biometricProtection_obj);
				}
				Boolean eRequireStrongBox;
				{
					// RequireStrongBox
					Object requireStrongBox_obj = parameters.get(3);
					// The Boolean is boxed, so a JavaScript null reaches the host as null rather
					// than false.
					eRequireStrongBox = MarshallingUtils.isJsNull(requireStrongBox_obj) ? null : (Boolean)requireStrongBox_obj;
				}
				final JsPromise retPromise = new JsPromise(runtime);
				javaObject.generateKeyPair(eKeyName, eKeyClass, eBiometricProtection, eRequireStrongBox).addListener(new ObservableFuture.Listener<KeyPair, AuthenticationError>()
				{
					public void onComplete(KeyPair ret0)
					{
						// The KeyPair is wrapped as a JavaScript value. That temporary handle is
						// released after accept, and only when the conversion produced one.
						V8Value ret01 = MarshallingUtils.marshalInterfaceToJsValue(ret0, runtime);
						retPromise.accept(ret01);
						if (ret01 != null)
							ret01.release();
					}
					public void onReject(AuthenticationError err)
					{
						V8Value err2 = MarshallingUtils.marshalInterfaceToJsValue(err, runtime);
						retPromise.reject(err2);
						if (err2 != null)
							err2.release();
					}
				});
				return retPromise.getV8Object();
			}
		}
		));
		// Synchronous lookup with three arguments. The third is the expected biometric protection
		// level, decoded with the same enum as generateKeyPair's protection mode.
		map.put("getKeyPair", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKeyName;
				{
					// KeyName
					Object keyName_obj = parameters.get(0);
					eKeyName = MarshallingUtils.isJsNull(keyName_obj) ? null : (String)keyName_obj;
				}
				KeyClass eKeyClass;
				{
					// KeyClass
					Object keyClass_obj = parameters.get(1);
					eKeyClass = MarshallingUtils.isJsNull(keyClass_obj) ? null : KeyClass.valueOf((Integer)keyClass_obj);
				}
				KeyBiometricProtectionMode eExpectedBiometricLevel;
				{
					// ExpectedBiometricLevel
					Object expectedBiometricLevel_obj = parameters.get(2);
					eExpectedBiometricLevel = MarshallingUtils.isJsNull(expectedBiometricLevel_obj) ? null : KeyBiometricProtectionMode.valueOf((Integer)expectedBiometricLevel_obj);
				}
				KeyPair retVal = javaObject.getKeyPair(eKeyName, eKeyClass, eExpectedBiometricLevel);
				// The KeyPair from the host, which may be null, is converted and returned
				// directly. The returned value is left for the V8 callback to return and is not
				// released here.
				return MarshallingUtils.marshalInterfaceToJsValue(retVal, runtime);
			}
		}
		));
		// Takes only the key name. It returns 0 once the host call comes back.
		map.put("deleteKeyPair", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKeyName;
				{
					// KeyName
					Object keyName_obj = parameters.get(0);
					eKeyName = MarshallingUtils.isJsNull(keyName_obj) ? null : (String)keyName_obj;
				}
				javaObject.deleteKeyPair(eKeyName);
				return 0;
			}
		}
		));
		// Takes one key class code and returns a promise for a String. The string goes to accept
		// as is, with no handle to release.
		map.put("generateKeyPairExternalRepresentation", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				KeyClass eKeyClass;
				{
					// KeyClass
					Object keyClass_obj = parameters.get(0);
					eKeyClass = MarshallingUtils.isJsNull(keyClass_obj) ? null : KeyClass.valueOf((Integer)keyClass_obj);
				}
				final JsPromise retPromise = new JsPromise(runtime);
				javaObject.generateKeyPairExternalRepresentation(eKeyClass).addListener(new ObservableFuture.Listener<String, AuthenticationError>()
				{
					public void onComplete(String ret0)
					{
						retPromise.accept(ret0);
					}
					public void onReject(AuthenticationError err)
					{
						V8Value err3 = MarshallingUtils.marshalInterfaceToJsValue(err, runtime);
						retPromise.reject(err3);
						if (err3 != null)
							err3.release();
					}
				});
				return retPromise.getV8Object();
			}
		}
		));
		// Takes four arguments: key class code, seed hex, digest name and iteration count. The
		// iteration count is read as a String, not an Integer, so a JavaScript number in that slot
		// fails the cast.
		map.put("generateHexSeededKeyPairExternalRepresentation", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				KeyClass eKeyClass;
				{
					// KeyClass
					Object keyClass_obj = parameters.get(0);
					eKeyClass = MarshallingUtils.isJsNull(keyClass_obj) ? null : KeyClass.valueOf((Integer)keyClass_obj);
				}
				String eSeedHex;
				{
					// SeedHex
					Object seedHex_obj = parameters.get(1);
					eSeedHex = MarshallingUtils.isJsNull(seedHex_obj) ? null : (String)seedHex_obj;
				}
				String eDigest;
				{
					// Digest
					Object digest_obj = parameters.get(2);
					eDigest = MarshallingUtils.isJsNull(digest_obj) ? null : (String)digest_obj;
				}
				String eIterationCount;
				{
					// IterationCount
					Object iterationCount_obj = parameters.get(3);
					eIterationCount = MarshallingUtils.isJsNull(iterationCount_obj) ? null : (String)iterationCount_obj;
				}
				// Same promise shape as generateKeyPairExternalRepresentation: a String on
				// success, and a marshalled AuthenticationError on failure.
				final JsPromise retPromise = new JsPromise(runtime);
				javaObject.generateHexSeededKeyPairExternalRepresentation(eKeyClass, eSeedHex, eDigest, eIterationCount).addListener(new ObservableFuture.Listener<String, AuthenticationError>()
				{
					public void onComplete(String ret0)
					{
						retPromise.accept(ret0);
					}
					public void onReject(AuthenticationError err)
					{
						V8Value err4 = MarshallingUtils.marshalInterfaceToJsValue(err, runtime);
						retPromise.reject(err4);
						if (err4 != null)
							err4.release();
					}
				});
				return retPromise.getV8Object();
			}
		}
		));
		// Synchronous import. The key class code comes first, followed by the base64 public key
		// string, and the resulting KeyPair is converted for return.
		map.put("importVolatileKeyPair", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				KeyClass eKeyClass;
				{
					// KeyClass
					Object keyClass_obj = parameters.get(0);
					eKeyClass = MarshallingUtils.isJsNull(keyClass_obj) ? null : KeyClass.valueOf((Integer)keyClass_obj);
				}
				String eBase64EncodedEcPublicKeyBytes;
				{
					// Base64EncodedEcPublicKeyBytes
					Object base64EncodedEcPublicKeyBytes_obj = parameters.get(1);
					eBase64EncodedEcPublicKeyBytes = MarshallingUtils.isJsNull(base64EncodedEcPublicKeyBytes_obj) ? null : (String)base64EncodedEcPublicKeyBytes_obj;
				}
				KeyPair retVal = javaObject.importVolatileKeyPair(eKeyClass, eBase64EncodedEcPublicKeyBytes);
				return MarshallingUtils.marshalInterfaceToJsValue(retVal, runtime);
			}
		}
		));
		// Same as importVolatileKeyPair except that the public key arrives as a hex string; the
		// argument order is still key class, then key.
		map.put("importVolatileKeyPairFromPublicKeyHex", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				KeyClass eKeyClass;
				{
					// KeyClass
					Object keyClass_obj = parameters.get(0);
					eKeyClass = MarshallingUtils.isJsNull(keyClass_obj) ? null : KeyClass.valueOf((Integer)keyClass_obj);
				}
				String ePublicKeyHex;
				{
					// PublicKeyHex
					Object publicKeyHex_obj = parameters.get(1);
					ePublicKeyHex = MarshallingUtils.isJsNull(publicKeyHex_obj) ? null : (String)publicKeyHex_obj;
				}
				KeyPair retVal = javaObject.importVolatileKeyPairFromPublicKeyHex(eKeyClass, ePublicKeyHex);
				return MarshallingUtils.marshalInterfaceToJsValue(retVal, runtime);
			}
		}
		));
		// The argument order here is the reverse of the key pair imports: key bytes at index 0 and
		// key class code at index 1.
		map.put("importVolatileSymmetricKey", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eBase64EncodedKeyBytes;
				{
					// Base64EncodedKeyBytes
					Object base64EncodedKeyBytes_obj = parameters.get(0);
					eBase64EncodedKeyBytes = MarshallingUtils.isJsNull(base64EncodedKeyBytes_obj) ? null : (String)base64EncodedKeyBytes_obj;
				}
				KeyClass eKeyClass;
				{
					// KeyClass
					Object keyClass_obj = parameters.get(1);
					eKeyClass = MarshallingUtils.isJsNull(keyClass_obj) ? null : KeyClass.valueOf((Integer)keyClass_obj);
				}
				// SymmetricKey is referenced by its full name because it is not among the imports.
				com.ts.mobile.sdkhost.SymmetricKey retVal = javaObject.importVolatileSymmetricKey(eBase64EncodedKeyBytes, eKeyClass);
				return MarshallingUtils.marshalInterfaceToJsValue(retVal, runtime);
			}
		}
		));
		// Takes a list of collector type codes, decoded exactly as in initialize: a null list
		// stays null and null elements stay null.
		map.put("promiseCollectionResult", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				List<CollectorType> eCollectorTypes;
				{
					// CollectorTypes
					Object collectorTypes_obj = parameters.get(0);
					if (MarshallingUtils.isJsNull(collectorTypes_obj)) {
						eCollectorTypes = null;
					} else {
						V8Array collectorTypes_arr = (V8Array)collectorTypes_obj;
						eCollectorTypes = new LinkedList<>();
						int collectorTypes_arrLen = collectorTypes_arr.length();
						for(int i = 0; i < collectorTypes_arrLen; i++) {
							Object collectorTypes_obj1 = collectorTypes_arr.get(i);
							{
								CollectorType tmp = MarshallingUtils.isJsNull(collectorTypes_obj1) ? null : CollectorType.valueOf((Integer)collectorTypes_obj1);
								eCollectorTypes.add(tmp);
							}
						}
					}
				}
				final JsPromise retPromise = new JsPromise(runtime);
				// The future's failure type is Void, so there is no error object to convert to
				// JavaScript.
				javaObject.promiseCollectionResult(eCollectorTypes).addListener(new ObservableFuture.Listener<CollectionResult, Void>()
				{
					public void onComplete(CollectionResult ret0)
					{
						// The CollectionResult is converted to a JavaScript value, and the
						// temporary handle is released after accept.
						V8Value ret01 = MarshallingUtils.marshalInterfaceToJsValue(ret0, runtime);
						retPromise.accept(ret01);
						if (ret01 != null)
							ret01.release();
					}
					public void onReject(Void err)
					{
					}
				});
				return retPromise.getV8Object();
			}
		}
		));
		// Takes four arguments in this order: password hex, salt hex, iteration count and bit
		// count. The two counts must arrive as Integer values; a null count is passed to the host
		// as null.
		map.put("generatePbkdf2HmacSha1HexString", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String ePasswordHexString;
				{
					// PasswordHexString
					Object passwordHexString_obj = parameters.get(0);
					ePasswordHexString = MarshallingUtils.isJsNull(passwordHexString_obj) ? null : (String)passwordHexString_obj;
				}
				String eSaltHexString;
				{
					// SaltHexString
					Object saltHexString_obj = parameters.get(1);
					eSaltHexString = MarshallingUtils.isJsNull(saltHexString_obj) ? null : (String)saltHexString_obj;
				}
				Integer eIterations;
				{
					// Iterations
					Object iterations_obj = parameters.get(2);
					eIterations = MarshallingUtils.isJsNull(iterations_obj) ? null : (Integer)iterations_obj;
				}
				Integer eBitCount;
				{
					// BitCount
					Object bitCount_obj = parameters.get(3);
					eBitCount = MarshallingUtils.isJsNull(bitCount_obj) ? null : (Integer)bitCount_obj;
				}
				final JsPromise retPromise = new JsPromise(runtime);
				// The promise resolves with the host's String result.
				javaObject.generatePbkdf2HmacSha1HexString(ePasswordHexString, eSaltHexString, eIterations, eBitCount).addListener(new ObservableFuture.Listener<String, Void>()
				{
					public void onComplete(String ret0)
					{
						retPromise.accept(ret0);
					}
					public void onReject(Void err)
					{
					}
				});
				return retPromise.getV8Object();
			}
		}
		));
		// A synchronous hash over hex-encoded input. The host's String is returned as is, and a
		// null from the host reaches the V8 callback unchanged.
		map.put("calcHexStringEncodedSha256Hash", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eHexStringData;
				{
					// HexStringData
					Object hexStringData_obj = parameters.get(0);
					eHexStringData = MarshallingUtils.isJsNull(hexStringData_obj) ? null : (String)hexStringData_obj;
				}
				String retVal = javaObject.calcHexStringEncodedSha256Hash(eHexStringData);
				return retVal;
			}
		}
		));
		// Identical in shape to the SHA-256 bridge, but calls the SHA-512 host method.
		map.put("calcHexStringEncodedSha512Hash", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eHexStringData;
				{
					// HexStringData
					Object hexStringData_obj = parameters.get(0);
					eHexStringData = MarshallingUtils.isJsNull(hexStringData_obj) ? null : (String)hexStringData_obj;
				}
				String retVal = javaObject.calcHexStringEncodedSha512Hash(eHexStringData);
				return retVal;
			}
		}
		));
		// Takes a byte count as an Integer and returns the host's String result synchronously.
		map.put("generateRandomHexString", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				Integer eBytesOfEntropy;
				{
					// BytesOfEntropy
					Object bytesOfEntropy_obj = parameters.get(0);
					eBytesOfEntropy = MarshallingUtils.isJsNull(bytesOfEntropy_obj) ? null : (Integer)bytesOfEntropy_obj;
				}
				String retVal = javaObject.generateRandomHexString(eBytesOfEntropy);
				return retVal;
			}
		}
		));
		// Takes a host information key code, maps it through HostInformationKey.valueOf, and
		// returns the host's String synchronously.
		map.put("queryHostInfo", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				HostInformationKey eKey;
				{
					// Key
					Object key_obj = parameters.get(0);
					eKey = MarshallingUtils.isJsNull(key_obj) ? null : HostInformationKey.valueOf((Integer)key_obj);
				}
				String retVal = javaObject.queryHostInfo(eKey);
				return retVal;
			}
		}
		));
		// Asynchronous counterpart of queryHostInfo. It uses the AsyncHostInformationKey enum and
		// a future whose failure type is Void.
		map.put("queryAsyncHostInfo", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				AsyncHostInformationKey eKey;
				{
					// Key
					Object key_obj = parameters.get(0);
					eKey = MarshallingUtils.isJsNull(key_obj) ? null : AsyncHostInformationKey.valueOf((Integer)key_obj);
				}
				final JsPromise retPromise = new JsPromise(runtime);
				javaObject.queryAsyncHostInfo(eKey).addListener(new ObservableFuture.Listener<String, Void>()
				{
					public void onComplete(String ret0)
					{
						retPromise.accept(ret0);
					}
					public void onReject(Void err)
					{
					}
				});
				return retPromise.getV8Object();
			}
		}
		));
		// Takes a JavaScript logger object and turns it into a Java TransmitSDKLogger through
		// marshalJsValueToInterface before handing it to the host.
		map.put("setExternalLogger", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				TransmitSDKLogger eLogger;
				Object logger_obj;
				{
					// Logger
					logger_obj = parameters.get(0);
					eLogger = (TransmitSDKLogger) (MarshallingUtils.marshalJsValueToInterface((V8Object)logger_obj, TransmitSDKLogger.class));
				}
				javaObject.setExternalLogger(eLogger);
				// The argument handle is released after setExternalLogger returns, so it stays
				// live for the whole conversion and host call.
				if (logger_obj != null)
					((Releasable)logger_obj).release();
				return 0;
			}
		}
		));
		// Takes one Boolean. As with the other boxed flags, a null reaches the host as null.
		map.put("setDebugIndicatorVisible", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				Boolean eIsVisible;
				{
					// IsVisible
					Object isVisible_obj = parameters.get(0);
					eIsVisible = MarshallingUtils.isJsNull(isVisible_obj) ? null : (Boolean)isVisible_obj;
				}
				javaObject.setDebugIndicatorVisible(eIsVisible);
				return 0;
			}
		}
		));
		// Takes the hex data at index 0 and the hex key at index 1. Swapping them would compute a
		// different HMAC without any error.
		map.put("calcHexStringEncodedHmacSha1HashWithHexEncodedKey", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eHexStringData;
				{
					// HexStringData
					Object hexStringData_obj = parameters.get(0);
					eHexStringData = MarshallingUtils.isJsNull(hexStringData_obj) ? null : (String)hexStringData_obj;
				}
				String eKeyHex;
				{
					// KeyHex
					Object keyHex_obj = parameters.get(1);
					eKeyHex = MarshallingUtils.isJsNull(keyHex_obj) ? null : (String)keyHex_obj;
				}
				String retVal = javaObject.calcHexStringEncodedHmacSha1HashWithHexEncodedKey(eHexStringData, eKeyHex);
				return retVal;
			}
		}
		));
		// Takes no arguments. The host's Calendar is reduced to epoch milliseconds as a double,
		// since JavaScript numbers are doubles. A value such as 1,000,000,000,000 ms is well under
		// 2^53 = 9,007,199,254,740,992, so it is represented exactly.
		map.put("getCurrentTime", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				Calendar calendar = javaObject.getCurrentTime();
				return (double)calendar.getTimeInMillis();
			}
		}
		));
		// Takes a delay in milliseconds as an Integer. It returns a promise that resolves with the
		// Calendar from the host's future, converted to epoch milliseconds.
		map.put("createDelayedPromise", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				Integer eDelayMs;
				{
					// DelayMs
					Object delayMs_obj = parameters.get(0);
					eDelayMs = MarshallingUtils.isJsNull(delayMs_obj) ? null : (Integer)delayMs_obj;
				}
				final JsPromise retPromise = new JsPromise(runtime);
				javaObject.createDelayedPromise(eDelayMs).addListener(new ObservableFuture.Listener<Calendar, AuthenticationError>()
				{
					public void onComplete(Calendar ret0)
					{
						// The same Calendar-to-double conversion as getCurrentTime, applied when
						// the delayed future completes.
						retPromise.accept((double)ret0.getTimeInMillis());
					}
					public void onReject(AuthenticationError err)
					{
						V8Value err5 = MarshallingUtils.marshalInterfaceToJsValue(err, runtime);
						retPromise.reject(err5);
						if (err5 != null)
							err5.release();
					}
				});
				return retPromise.getV8Object();
			}
		}
		));
		// Takes four arguments: a UI handler object, an options map, a policy action object and a
		// JSON payload. The three object arguments are converted to Java interfaces or maps; the
		// payload is converted to a JSONObject.
		map.put("fidoClientXact", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				UIHandler eUiHandler;
				Object uiHandler_obj;
				{
					// UiHandler
					uiHandler_obj = parameters.get(0);
					eUiHandler = (UIHandler) (MarshallingUtils.marshalJsValueToInterface((V8Object)uiHandler_obj, UIHandler.class));
				}
				// Options become a Map<String, Object> through canonicalMapJsValueToObject instead
				// of going through a JSON conversion.
				Map<String, Object> eOptions;
				Object options_obj;
				{
					// Options
					options_obj = parameters.get(1);
					eOptions = MarshallingUtils.canonicalMapJsValueToObject((V8Object)options_obj);
				}
				PolicyAction ePolicyAction;
				Object policyAction_obj;
				{
					// PolicyAction
					policyAction_obj = parameters.get(2);
					ePolicyAction = (PolicyAction) (MarshallingUtils.marshalJsValueToInterface((V8Object)policyAction_obj, PolicyAction.class));
				}
				JSONObject ePayload;
				Object payload_obj;
				{
					// Payload
					payload_obj = parameters.get(3);
					ePayload = MarshallingUtils.dictionaryToJson((V8Object)payload_obj);
				}
				final JsPromise retPromise = new JsPromise(runtime);
				javaObject.fidoClientXact(eUiHandler, eOptions, ePolicyAction, ePayload).addListener(new ObservableFuture.Listener<JSONObject, AuthenticationError>()
				{
					public void onComplete(JSONObject ret0)
					{
						// The host's JSONObject result is converted to a JavaScript dictionary.
						// That temporary handle is released after accept.
						V8Value ret01 = MarshallingUtils.jsonToDictionary(ret0, runtime);
						retPromise.accept(ret01);
						if (ret01 != null)
							ret01.release();
					}
					public void onReject(AuthenticationError err)
					{
						V8Value err6 = MarshallingUtils.marshalInterfaceToJsValue(err, runtime);
						retPromise.reject(err6);
						if (err6 != null)
							err6.release();
					}
				});
				// All four argument handles are released only after the host call has returned and
				// the listener is attached, so they stay live through conversion and the call. The
				// returned promise object is not released here.
				if (uiHandler_obj != null)
					((Releasable)uiHandler_obj).release();
				if (options_obj != null)
					((Releasable)options_obj).release();
				if (policyAction_obj != null)
					((Releasable)policyAction_obj).release();
				if (payload_obj != null)
					((Releasable)payload_obj).release();
				return retPromise.getV8Object();
			}
		}
		));
		// Same as fidoClientXact with one extra argument. The operation type code sits at index 3,
		// which moves the payload to index 4.
		map.put("fido2CredentialsOp", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				UIHandler eUiHandler;
				Object uiHandler_obj;
				{
					// UiHandler
					uiHandler_obj = parameters.get(0);
					eUiHandler = (UIHandler) (MarshallingUtils.marshalJsValueToInterface((V8Object)uiHandler_obj, UIHandler.class));
				}
				Map<String, Object> eOptions;
				Object options_obj;
				{
					// Options
					options_obj = parameters.get(1);
					eOptions = MarshallingUtils.canonicalMapJsValueToObject((V8Object)options_obj);
				}
				PolicyAction ePolicyAction;
				Object policyAction_obj;
				{
					// PolicyAction
					policyAction_obj = parameters.get(2);
					ePolicyAction = (PolicyAction) (MarshallingUtils.marshalJsValueToInterface((V8Object)policyAction_obj, PolicyAction.class));
				}
				Fido2CredentialsOpType eOpType;
				{
					// OpType
					Object opType_obj = parameters.get(3);
					// The operation type is decoded with Fido2CredentialsOpType.valueOf and must
					// arrive as an Integer.
					eOpType = MarshallingUtils.isJsNull(opType_obj) ? null : Fido2CredentialsOpType.valueOf((Integer)opType_obj);
				}
				JSONObject ePayload;
				Object payload_obj;
				{
					// Payload
					payload_obj = parameters.get(4);
					ePayload = MarshallingUtils.dictionaryToJson((V8Object)payload_obj);
				}
				final JsPromise retPromise = new JsPromise(runtime);
				javaObject.fido2CredentialsOp(eUiHandler, eOptions, ePolicyAction, eOpType, ePayload).addListener(new ObservableFuture.Listener<JSONObject, AuthenticationError>()
				{
					public void onComplete(JSONObject ret0)
					{
						V8Value ret01 = MarshallingUtils.jsonToDictionary(ret0, runtime);
						retPromise.accept(ret01);
						if (ret01 != null)
							ret01.release();
					}
					public void onReject(AuthenticationError err)
					{
						V8Value err7 = MarshallingUtils.marshalInterfaceToJsValue(err, runtime);
						retPromise.reject(err7);
						if (err7 != null)
							err7.release();
					}
				});
				// The same release sequence as fidoClientXact. The operation type is a plain
				// Integer and has no handle to release.
				if (uiHandler_obj != null)
					((Releasable)uiHandler_obj).release();
				if (options_obj != null)
					((Releasable)options_obj).release();
				if (policyAction_obj != null)
					((Releasable)policyAction_obj).release();
				if (payload_obj != null)
					((Releasable)payload_obj).release();
				return retPromise.getV8Object();
			}
		}
		));
		// Takes a key pair name and a response payload object. It returns a promise for a
		// DyadicOperationHandle, which is marshalled as a JavaScript value.
		map.put("dyadicEnroll", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKeyPairName;
				{
					// KeyPairName
					Object keyPairName_obj = parameters.get(0);
					eKeyPairName = MarshallingUtils.isJsNull(keyPairName_obj) ? null : (String)keyPairName_obj;
				}
				JSONObject eCryptoHostResponsePayload;
				Object cryptoHostResponsePayload_obj;
				{
					// CryptoHostResponsePayload
					cryptoHostResponsePayload_obj = parameters.get(1);
					eCryptoHostResponsePayload = MarshallingUtils.dictionaryToJson((V8Object)cryptoHostResponsePayload_obj);
				}
				final JsPromise retPromise = new JsPromise(runtime);
				javaObject.dyadicEnroll(eKeyPairName, eCryptoHostResponsePayload).addListener(new ObservableFuture.Listener<DyadicOperationHandle, AuthenticationError>()
				{
					public void onComplete(DyadicOperationHandle ret0)
					{
						V8Value ret01 = MarshallingUtils.marshalInterfaceToJsValue(ret0, runtime);
						retPromise.accept(ret01);
						if (ret01 != null)
							ret01.release();
					}
					public void onReject(AuthenticationError err)
					{
						V8Value err8 = MarshallingUtils.marshalInterfaceToJsValue(err, runtime);
						retPromise.reject(err8);
						if (err8 != null)
							err8.release();
					}
				});
				// Only the payload argument is a V8 handle here; the key pair name is a plain
				// String.
				if (cryptoHostResponsePayload_obj != null)
					((Releasable)cryptoHostResponsePayload_obj).release();
				return retPromise.getV8Object();
			}
		}
		));
		// Takes a key name and hex-encoded data, both strings. It resolves with a
		// DyadicOperationHandle, so no argument handle needs releasing.
		map.put("dyadicSign", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKeyName;
				{
					// KeyName
					Object keyName_obj = parameters.get(0);
					eKeyName = MarshallingUtils.isJsNull(keyName_obj) ? null : (String)keyName_obj;
				}
				String eHexStringData;
				{
					// HexStringData
					Object hexStringData_obj = parameters.get(1);
					eHexStringData = MarshallingUtils.isJsNull(hexStringData_obj) ? null : (String)hexStringData_obj;
				}
				final JsPromise retPromise = new JsPromise(runtime);
				javaObject.dyadicSign(eKeyName, eHexStringData).addListener(new ObservableFuture.Listener<DyadicOperationHandle, AuthenticationError>()
				{
					public void onComplete(DyadicOperationHandle ret0)
					{
						V8Value ret01 = MarshallingUtils.marshalInterfaceToJsValue(ret0, runtime);
						retPromise.accept(ret01);
						if (ret01 != null)
							ret01.release();
					}
					public void onReject(AuthenticationError err)
					{
						V8Value err9 = MarshallingUtils.marshalInterfaceToJsValue(err, runtime);
						retPromise.reject(err9);
						if (err9 != null)
							err9.release();
					}
				});
				return retPromise.getV8Object();
			}
		}
		));
		// Takes only a key name. Success and failure are converted exactly as in dyadicSign.
		map.put("dyadicDelete", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKeyName;
				{
					// KeyName
					Object keyName_obj = parameters.get(0);
					eKeyName = MarshallingUtils.isJsNull(keyName_obj) ? null : (String)keyName_obj;
				}
				final JsPromise retPromise = new JsPromise(runtime);
				javaObject.dyadicDelete(eKeyName).addListener(new ObservableFuture.Listener<DyadicOperationHandle, AuthenticationError>()
				{
					public void onComplete(DyadicOperationHandle ret0)
					{
						V8Value ret01 = MarshallingUtils.marshalInterfaceToJsValue(ret0, runtime);
						retPromise.accept(ret01);
						if (ret01 != null)
							ret01.release();
					}
					public void onReject(AuthenticationError err)
					{
						V8Value err10 = MarshallingUtils.marshalInterfaceToJsValue(err, runtime);
						retPromise.reject(err10);
						if (err10 != null)
							err10.release();
					}
				});
				return retPromise.getV8Object();
			}
		}
		));
		// Same single-argument shape as dyadicDelete, but calls the host's refresh-token
		// operation.
		map.put("dyadicRefreshToken", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKeyName;
				{
					// KeyName
					Object keyName_obj = parameters.get(0);
					eKeyName = MarshallingUtils.isJsNull(keyName_obj) ? null : (String)keyName_obj;
				}
				final JsPromise retPromise = new JsPromise(runtime);
				javaObject.dyadicRefreshToken(eKeyName).addListener(new ObservableFuture.Listener<DyadicOperationHandle, AuthenticationError>()
				{
					public void onComplete(DyadicOperationHandle ret0)
					{
						V8Value ret01 = MarshallingUtils.marshalInterfaceToJsValue(ret0, runtime);
						retPromise.accept(ret01);
						if (ret01 != null)
							ret01.release();
					}
					public void onReject(AuthenticationError err)
					{
						V8Value err11 = MarshallingUtils.marshalInterfaceToJsValue(err, runtime);
						retPromise.reject(err11);
						if (err11 != null)
							err11.release();
					}
				});
				return retPromise.getV8Object();
			}
		}
		));
		// Takes a plugin name and returns a promise for the loaded TarsusPlugin, which is
		// converted to a JavaScript value before accept.
		map.put("loadPlugin", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eName;
				{
					// Name
					Object name_obj = parameters.get(0);
					eName = MarshallingUtils.isJsNull(name_obj) ? null : (String)name_obj;
				}
				final JsPromise retPromise = new JsPromise(runtime);
				javaObject.loadPlugin(eName).addListener(new ObservableFuture.Listener<TarsusPlugin, AuthenticationError>()
				{
					public void onComplete(TarsusPlugin ret0)
					{
						V8Value ret01 = MarshallingUtils.marshalInterfaceToJsValue(ret0, runtime);
						retPromise.accept(ret01);
						if (ret01 != null)
							ret01.release();
					}
					public void onReject(AuthenticationError err)
					{
						V8Value err12 = MarshallingUtils.marshalInterfaceToJsValue(err, runtime);
						retPromise.reject(err12);
						if (err12 != null)
							err12.release();
					}
				});
				return retPromise.getV8Object();
			}
		}
		));
		// Takes a key and a fallback string and passes both through unchanged; the host decides
		// whether the fallback is used.
		map.put("getString", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String eKey;
				{
					// Key
					Object key_obj = parameters.get(0);
					eKey = MarshallingUtils.isJsNull(key_obj) ? null : (String)key_obj;
				}
				String eFallback;
				{
					// Fallback
					Object fallback_obj = parameters.get(1);
					eFallback = MarshallingUtils.isJsNull(fallback_obj) ? null : (String)fallback_obj;
				}
				String retVal = javaObject.getString(eKey, eFallback);
				return retVal;
			}
		}
		));
		// Takes no arguments and returns the host's style string directly.
		map.put("getUIStyles", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String retVal = javaObject.getUIStyles();
				return retVal;
			}
		}
		));
		// Takes no arguments and returns the host's locale string directly.
		map.put("getPreferredLocale", new V8Function(runtime, new JavaToJsProxyCallback<TarsusHost>()
		{
			public Object invokeOnJavaObject(final TarsusHost javaObject, V8Array parameters)
			{
				String retVal = javaObject.getPreferredLocale();
				return retVal;
			}
		}
		));
		// Converts the map into one V8Object whose properties are the functions above. That object
		// becomes the prototype this factory returns.
		return V8ObjectUtils.toV8Object(runtime, map);
	}
}
