/*
 * Builds the JS prototype through which script code drives a Java UITotpGenerationSession. Each
 * entry is a V8Function whose JavaToJsProxyCallback receives the Java target and the JS argument
 * array. The callback converts the arguments to Java values, calls the Java method of the same
 * name and hands a value back to JS. Void methods answer 0, and promiseChallengeInput answers with
 * a JsPromise that settles when the Java future completes. Every callback captures the runtime
 * given to createPrototype, so all values it creates belong to that V8 instance.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.TotpChallengeInput;
import com.ts.mobile.sdk.TotpGenerationSessionServices;
import com.ts.mobile.sdk.UITotpGenerationSession;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaToJsProxyFactoryUITotpGenerationSession makes a UITotpGenerationSession prototype.
 * It converts function calls on the JS prototype into function calls on the underlying
 * UITotpGenerationSession on the Java side, e.g. if we call "prototype.doSomething()" on the
 * JS side, then that is intercepted as a call to "UITotpGenerationSession.doSomething()" on the
 * Java side.
 */
public class JavaToJsProxyFactoryUITotpGenerationSession extends JavaToJsProxyFactory<UITotpGenerationSession> {
	
	@Override
	protected V8Object createPrototype(final V8 runtime) {
		
		// Members are keyed by the name JS will call them by, and the whole map becomes one
		// V8Object at the end.
		Map prototypeMembers = new HashMap();
		
		// startSession reads three JS object arguments in a fixed order: services, policy, then an
		// options dictionary. The first two become Java interface views through
		// marshalJsValueToInterface, and the third becomes a Java Map through
		// canonicalMapJsValueToObject.
		prototypeMembers.put("startSession", new V8Function(runtime, new JavaToJsProxyCallback<UITotpGenerationSession>() {
			@Override
			public Object invokeOnJavaObject(UITotpGenerationSession object, V8Array parameters) {
				V8Object v8services = null;
				com.ts.mobile.sdk.TotpGenerationSessionServices services = null;
				v8services = (V8Object)parameters.get(0);
				services = MarshallingUtils.marshalJsValueToInterface(v8services,com.ts.mobile.sdk.TotpGenerationSessionServices.class);
				V8Object v8policy = null;
				com.ts.mobile.sdk.PolicyAction policy = null;
				v8policy = (V8Object)parameters.get(1);
				policy = MarshallingUtils.marshalJsValueToInterface(v8policy,com.ts.mobile.sdk.PolicyAction.class);
				V8Object v8options = null;
				java.util.Map option = null;
				v8options = (V8Object)parameters.get(2);
				option = (java.util.Map)MarshallingUtils.canonicalMapJsValueToObject(v8options);
				object.startSession(services , policy , option);
				// The argument handles are released only after startSession has returned, so they
				// stay valid for the whole Java call. Each null check skips the release when that
				// handle is null.
				if (v8services != null) {
					v8services.release();
				}
				if (v8policy != null) {
					v8policy.release();
				}
				if (v8options != null) {
					v8options.release();
				}
				// JS gets 0 as the result of this void call, as it does for endSession,
				// setTotpCode and setMessage.
				return 0;
			}
		}));
		prototypeMembers.put("promiseChallengeInput", new V8Function(runtime, new JavaToJsProxyCallback<UITotpGenerationSession>() {
			@Override
			public Object invokeOnJavaObject(UITotpGenerationSession object, V8Array parameters) {
				// The promise is created before the Java call so that it can be returned at once.
				// JS sees it pending until the Java future reports completion.
				final JsPromise returnedPromise = new JsPromise(runtime);
				ObservableFuture<InputOrControlResponse<TotpChallengeInput>, Void> returnedFuture = object.promiseChallengeInput();
				returnedFuture.addListener(new ObservableFuture.Listener<InputOrControlResponse<TotpChallengeInput>, Void>() {
					@Override
					public void onComplete(InputOrControlResponse<TotpChallengeInput> promiseResult) {
						// The completed value is converted to a JS value and passed to accept, and
						// only then is it released, so the handle is alive while accept runs.
						final V8Value v8promiseResult = MarshallingUtils.marshalInterfaceToJsValue(promiseResult, runtime);
						returnedPromise.accept(v8promiseResult);
						if (v8promiseResult != null) {
							v8promiseResult.release();
						}
					}
					@Override
					public void onReject(Void error) {
					}
				});
				// The V8 object behind the promise goes back to the JS caller synchronously,
				// before the Java future has finished.
				return returnedPromise.getV8Object();
			}
		}));
		prototypeMembers.put("endSession", new V8Function(runtime, new JavaToJsProxyCallback<UITotpGenerationSession>() {
			@Override
			public Object invokeOnJavaObject(UITotpGenerationSession object, V8Array parameters) {
				object.endSession();
				return 0;
			}
		}));
		prototypeMembers.put("setTotpCode", new V8Function(runtime, new JavaToJsProxyCallback<UITotpGenerationSession>() {
			@Override
			public Object invokeOnJavaObject(UITotpGenerationSession object, V8Array parameters) {
				// Each of the three arguments turns JS null into Java null and is otherwise cast
				// directly. The code must arrive as a JS string, and the byte count and noise as
				// integral JS numbers, which J2V8 hands over as Integer. Any other type makes the
				// cast throw ClassCastException.
				Object v8code = null;
				String code = null;
				v8code = parameters.get(0);
				code = MarshallingUtils.isJsNull(v8code) ? null : (String)v8code;
				Object v8codeByteCount = null;
				Integer codeByteCount = null;
				v8codeByteCount = parameters.get(1);
				codeByteCount = MarshallingUtils.isJsNull(v8codeByteCount) ? null : (Integer)v8codeByteCount;
				Object v8codeNoise = null;
				Integer codeNoise = null;
				v8codeNoise = parameters.get(2);
				codeNoise = MarshallingUtils.isJsNull(v8codeNoise) ? null : (Integer)v8codeNoise;
				object.setTotpCode(code , codeByteCount , codeNoise);
				return 0;
			}
		}));
		prototypeMembers.put("setMessage", new V8Function(runtime, new JavaToJsProxyCallback<UITotpGenerationSession>() {
			@Override
			public Object invokeOnJavaObject(UITotpGenerationSession object, V8Array parameters) {
				// The single message argument follows the same null-or-cast rule and must be a JS
				// string or null.
				Object v8message = null;
				String message = null;
				v8message = parameters.get(0);
				message = MarshallingUtils.isJsNull(v8message) ? null : (String)v8message;
				object.setMessage(message);
				return 0;
			}
		}));
		// Turns the name-to-function map into a JS object whose properties are these functions.
		return V8ObjectUtils.toV8Object(runtime, prototypeMembers);
	}
}
