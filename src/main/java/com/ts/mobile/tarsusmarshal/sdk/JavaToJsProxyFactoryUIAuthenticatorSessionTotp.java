/*
 * Builds the JavaScript prototype for a TOTP authenticator session backed by a
 * UIAuthenticatorSessionTotp. Each name in the prototype maps to a V8Function whose callback
 * unmarshals the JS arguments and invokes the same-named method on the Java session. The callback
 * then returns 0 or a JS promise. Besides the generic session calls, the prototype adds
 * setTargetDevices and setChallenge, and both the device list and the target list are marshalled
 * as TotpTarget. Object arguments taken from the argument arrays are released after their Java
 * copies are made. Promise results are delivered later by listeners on the session's
 * ObservableFuture.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorRecovery;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorSessionMode;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.TargetBasedAuthenticatorInput;
import com.ts.mobile.sdk.TotpChallenge;
import com.ts.mobile.sdk.TotpInput;
import com.ts.mobile.sdk.TotpTarget;
import com.ts.mobile.sdk.UIAuthenticatorSessionTotp;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Bound to the concrete TOTP session type, so no type parameters are needed and promiseInput's
 * result is typed with TotpInput and TotpTarget.
 */
public class JavaToJsProxyFactoryUIAuthenticatorSessionTotp
		extends JavaToJsProxyFactory<UIAuthenticatorSessionTotp> {

	@Override
	protected V8Object createPrototype(final V8 runtime) {
		HashMap<String, V8Function> prototypeMembers = new HashMap<String, V8Function>();
		prototypeMembers.put("setTargetDevices", new V8Function(runtime,
				new JavaToJsProxyCallback<UIAuthenticatorSessionTotp>() {
					@Override
					public Object invokeOnJavaObject(
							UIAuthenticatorSessionTotp javaObject, V8Array params) {
						// A JS null gives setTargetDevices a null list. An array gives a list,
						// which is empty if the array is empty.
						Object paramdevices = params.get(0);

						List<TotpTarget> devices;
						if (MarshallingUtils.isJsNull(paramdevices)) {
							devices = null;
						} else {
							devices = new LinkedList<TotpTarget>();
						}
						if (devices != null) {
							V8Array paramdevicesArray = (V8Array) paramdevices;
							int itDevices;
							int sizeDevices = paramdevicesArray.length();
							for (itDevices = 0; itDevices < sizeDevices; itDevices++) {
								Object devicesItem = paramdevicesArray.get(itDevices);

								// Each element must be a JS object because of the V8Object cast.
								// It is marshalled into a TotpTarget and appended, keeping array
								// order.
								TotpTarget devicesMarshalled = (TotpTarget) MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)devicesItem,TotpTarget.class);
								devices.add(devicesMarshalled);

								// Releases the per-element handle obtained from get once its value
								// has been copied into the list.
								if (devicesItem != null) {
									((Releasable) devicesItem).release();
								}
							}
						}
						javaObject.setTargetDevices(devices);
						// 0 is the reply JavaScript sees from every void method of this prototype.
						return 0;
					}
				}));
		prototypeMembers.put("setChallenge", new V8Function(runtime,
				new JavaToJsProxyCallback<UIAuthenticatorSessionTotp>() {
					@Override
					public Object invokeOnJavaObject(
							UIAuthenticatorSessionTotp javaObject, V8Array params) {
						Object paramchallenge = params.get(0);

						TotpChallenge challenge;
						// The challenge is cast straight to V8Object, so the JS caller passes an
						// object here.
						challenge = (TotpChallenge) MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)paramchallenge,TotpChallenge.class);

						javaObject.setChallenge(challenge);
						// Released after setChallenge returns, which keeps the handle valid
						// through the call.
						if (paramchallenge != null) {
							((Releasable)paramchallenge).release();
						}

						return 0;
					}
				}));
		prototypeMembers.put("setAvailableTargets", new V8Function(runtime,
				new JavaToJsProxyCallback<UIAuthenticatorSessionTotp>() {
					@Override
					public Object invokeOnJavaObject(
							UIAuthenticatorSessionTotp javaObject, V8Array params) {
						Object paramtargets = params.get(0);

						List<TotpTarget> targets;
						// Same conversion as setTargetDevices, but the resulting list goes to
						// setAvailableTargets.
						if (MarshallingUtils.isJsNull(paramtargets)) {
							targets = null;
						} else {
							targets = new LinkedList<TotpTarget>();
						}
						if (targets != null) {
							V8Array paramtargetsArray = (V8Array) paramtargets;
							int itTargets;
							int sizeTargets = paramtargetsArray.length();
							for (itTargets = 0; itTargets < sizeTargets; itTargets++) {
								Object targetsItem = paramtargetsArray.get(itTargets);

								TotpTarget targetsMarshalled = (TotpTarget) MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)targetsItem,TotpTarget.class);
								targets.add(targetsMarshalled);

								if (targetsItem != null) {
									((Releasable) targetsItem).release();
								}
							}
						}
						javaObject.setAvailableTargets(targets);
						return 0;
					}
				}));
		prototypeMembers.put("startSession", new V8Function(runtime,
				new JavaToJsProxyCallback<UIAuthenticatorSessionTotp>() {
					@Override
					public Object invokeOnJavaObject(
							UIAuthenticatorSessionTotp javaObject, V8Array params) {
						Object paramdescription = params.get(0);
						Object paramsessionMode = params.get(1);
						Object parampolicyAction = params.get(2);
						Object paramreferenceValues = params.get(3);

						AuthenticatorDescription description;
						description = (AuthenticatorDescription) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)paramdescription,AuthenticatorDescription.class);

						AuthenticatorSessionMode sessionMode;
						// A JS null session mode becomes null. Otherwise the value must be a JS
						// integer for the Integer cast, and the enum's int-taking valueOf maps it.
						if (MarshallingUtils.isJsNull(paramsessionMode)) {
							sessionMode = null;
						} else {
							Integer sessionModeSource = (Integer) paramsessionMode;
							sessionMode = AuthenticatorSessionMode.valueOf(sessionModeSource);
						}

						PolicyAction policyAction;
						policyAction = (PolicyAction) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)parampolicyAction,PolicyAction.class);

						java.util.Map<String, Object> referenceValues;
						// The reference values object is turned into a Java map; the handle itself
						// is released further down.
						referenceValues = com.ts.mobile.tarsusmarshal.MarshallingUtils.canonicalMapJsValueToObject((com.eclipsesource.v8.V8Object)paramreferenceValues);

						javaObject.startSession(description, sessionMode, policyAction, referenceValues);
						// Handle release waits until startSession has returned. paramsessionMode
						// is a boxed number and has nothing to release.
						if (paramdescription != null) {
							((Releasable)paramdescription).release();
						}

						if (parampolicyAction != null) {
							((Releasable)parampolicyAction).release();
						}
						if (paramreferenceValues != null) {
							((Releasable)paramreferenceValues).release();
						}

						return 0;
					}
				}));
		prototypeMembers.put("changeSessionModeToRegistrationAfterExpiration", new V8Function(runtime,
				new JavaToJsProxyCallback<UIAuthenticatorSessionTotp>() {
					@Override
					public Object invokeOnJavaObject(
							UIAuthenticatorSessionTotp javaObject, V8Array params) {

						// No arguments are read; the call goes straight to the Java session.
						javaObject.changeSessionModeToRegistrationAfterExpiration();

						return 0;
					}
				}));
		prototypeMembers.put("promiseRecoveryForError", new V8Function(runtime,
				new JavaToJsProxyCallback<UIAuthenticatorSessionTotp>() {
					@Override
					public Object invokeOnJavaObject(
							UIAuthenticatorSessionTotp javaObject, V8Array params) {
						Object paramerror = params.get(0);
						Object paramoptions = params.get(1);
						Object paramdefaultValue = params.get(2);

						AuthenticationError error;
						error = (AuthenticationError) com.ts.mobile.tarsusmarshal.MarshallingUtils.marshalJsValueToInterface((com.eclipsesource.v8.V8Object)paramerror,AuthenticationError.class);

						List<AuthenticationErrorRecovery> options;
						// Options are a JS array of integers or nulls. For [a, null, b] the list
						// holds three entries, with the middle one null.
						if (MarshallingUtils.isJsNull(paramoptions)) {
							options = null;
						} else {
							options = new LinkedList<AuthenticationErrorRecovery>();
						}
						if (options != null) {
							V8Array paramoptionsArray = (V8Array) paramoptions;
							int itOptions;
							int sizeOptions = paramoptionsArray.length();
							for (itOptions = 0; itOptions < sizeOptions; itOptions++) {
								Object optionsItem = paramoptionsArray.get(itOptions);

								AuthenticationErrorRecovery optionsMarshalled = null;
								if (MarshallingUtils.isJsNull(optionsItem)) {
									optionsMarshalled = null;
								} else {
									int optionsPrimitive = (Integer) optionsItem;
									optionsMarshalled = AuthenticationErrorRecovery.valueOf(optionsPrimitive);
								}
								options.add(optionsMarshalled);

							}
						}
						AuthenticationErrorRecovery defaultValue = null;
						// A null default stays null, and a number is mapped through
						// AuthenticationErrorRecovery.valueOf.
						if (MarshallingUtils.isJsNull(paramdefaultValue)) {
							defaultValue = null;
						} else {
							int defaultValuePrimitive = (Integer) paramdefaultValue;
							defaultValue = AuthenticationErrorRecovery.valueOf(defaultValuePrimitive);
						}
						// The promise must exist before the listener is registered so that
						// onComplete can resolve it. The JS caller gets it back at once.
						final JsPromise retPromise = new JsPromise(runtime);

						javaObject.promiseRecoveryForError(error, options, defaultValue)
								.addListener(new ObservableFuture.Listener<AuthenticationErrorRecovery, Void>() {

							@Override
							public void onComplete(AuthenticationErrorRecovery result) {
								// JavaScript receives the chosen recovery as its ordinal integer.
								retPromise.accept(result.ordinal());
							}

							@Override
							public void onReject(Void error) {
							}
						});
						// The error handle is released after the future's listener has been
						// attached.
						if (paramerror != null) {
							((Releasable)paramerror).release();
						}

						return retPromise.getV8Object();
					}
				}));
		prototypeMembers.put("promiseInput", new V8Function(runtime,
				new JavaToJsProxyCallback<UIAuthenticatorSessionTotp>() {
					@Override
					public Object invokeOnJavaObject(
							UIAuthenticatorSessionTotp javaObject, V8Array params) {

						// Settled from the listener below once promiseInput's future completes,
						// and returned to JS right away.
						final JsPromise retPromise = new JsPromise(runtime);

						javaObject.promiseInput()
								.addListener(new ObservableFuture.Listener<InputOrControlResponse<TargetBasedAuthenticatorInput<TotpInput, TotpTarget>>, Void>() {

							@Override
							public void onComplete(InputOrControlResponse<TargetBasedAuthenticatorInput<TotpInput, TotpTarget>> result) {

								// Converts the TOTP input-or-control response into a JS value on
								// this runtime.
								V8Value resultMarshalled = MarshallingUtils.marshalInterfaceToJsValue(result, runtime);

								retPromise.accept(resultMarshalled);

								// accept has already taken the value, so the local handle is
								// dropped. A null marshalling result is skipped.
								if (resultMarshalled != null) {
									resultMarshalled.release();
								}
							}

							@Override
							public void onReject(Void error) {
							}
						});

						return retPromise.getV8Object();
					}
				}));
		prototypeMembers.put("endSession", new V8Function(runtime,
				new JavaToJsProxyCallback<UIAuthenticatorSessionTotp>() {
					@Override
					public Object invokeOnJavaObject(
							UIAuthenticatorSessionTotp javaObject, V8Array params) {

						// Ends the Java session; no arguments are read.
						javaObject.endSession();

						return 0;
					}
				}));
		// The finished map becomes the prototype object, with one function property per entry.
		return V8ObjectUtils.toV8Object(runtime, prototypeMembers);
	}

}
