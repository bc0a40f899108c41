/*
 * Exposes a Java UIHandler to the JavaScript engine as one object of functions, so script code can
 * drive the app's UI through it. createPrototype builds one V8Function per handler operation,
 * keyed by the name the script calls, and every function follows the same path: read positional
 * arguments from the V8Array, convert JS objects into SDK interfaces, maps or JSON, turn JS null
 * into Java null for strings, numbers and enum codes, then call the matching UIHandler method.
 * Results go back in three forms: 0 for notifications, a marshalled V8Object or Boolean for
 * synchronous calls, and a JsPromise for calls that return an ObservableFuture, settled later from
 * the future's completion listener. The only state the functions share is the captured runtime,
 * which they use to build promises and marshal results. Most object handles read from the
 * arguments are released once the handler call has returned, while strings, numbers and booleans
 * arrive as plain Java values and need no release.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import android.content.Intent;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationOption;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorFallbackAction;
import com.ts.mobile.sdk.AuthenticatorSelectionResult;
import com.ts.mobile.sdk.ConfirmationInput;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.JsonDataProcessingResult;
import com.ts.mobile.sdk.OtpTarget;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.RedirectInput;
import com.ts.mobile.sdk.RedirectType;
import com.ts.mobile.sdk.StartActivityReason;
import com.ts.mobile.sdk.UIAuthenticatorSession;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.UnregistrationInput;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The type argument binds every proxy callback below to UIHandler, so each invokeOnJavaObject
 * receives a UIHandler as its target together with the script's argument array.
 */
public class JavaToJsProxyFactoryUIHandler extends JavaToJsProxyFactory<UIHandler>
{
    /**
     * The runtime passed in is captured by every closure below, because promises and marshalled
     * results must be created in the same runtime that calls the functions, including inside
     * future listeners that run after this method has returned. The keys put into the map must
     * match the names the script uses, since each entry becomes a property of the returned object.
     */
    @Override
    protected V8Object createPrototype(final V8 runtime)
    {
        // Order in this HashMap does not matter because entries become named properties; putting
        // the same name twice would keep only the last function.
        Map<String, Object> functions = new HashMap<>();

        // Argument 0 is the policy action object and argument 1 the options object; they are read
        // by position, so the script must pass them in exactly this order.
        functions.put("startActivityIndicator", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object actionJSValue = arguments.get(0);
                Object optionsJSValue = arguments.get(1);

                // The action is wrapped as a PolicyAction and the options become a canonical Java
                // map before the call; the casts to V8Object require both slots to hold JS
                // objects, otherwise ClassCastException is thrown before the handler runs.
                uiHandler.startActivityIndicator((PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                // Release comes after the handler call, not before, so the native handles stay
                // valid while the marshalling helpers and the handler read them; the null checks
                // skip slots that came back as Java null.
                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                // The Java method returns nothing, so the script receives 0 as the result of this
                // call.
                return 0;
            }
        }));

        // Same argument layout (action, options) and release order as startActivityIndicator,
        // routed to endActivityIndicator instead.
        functions.put("endActivityIndicator", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object actionJSValue = arguments.get(0);
                Object optionsJSValue = arguments.get(1);

                uiHandler.endActivityIndicator((PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return 0;
            }
        }));

        // This notification takes only an options object at position 0; there is no action slot,
        // so the options handle is the only one to release.
        functions.put("controlFlowCancelled", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object optionsJSValue = arguments.get(0);

                uiHandler.controlFlowCancelled(MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return 0;
            }
        }));

        // Same single-argument layout as controlFlowCancelled: options at position 0, converted to
        // a canonical map and released after the call.
        functions.put("controlFlowStarting", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object optionsJSValue = arguments.get(0);

                uiHandler.controlFlowStarting(MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return 0;
            }
        }));

        // Argument 0 is marshalled as an AuthenticationError rather than a plain map, so the
        // handler receives it through that interface; options follow at position 1.
        functions.put("controlFlowEnded", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object errorJSValue = arguments.get(0);
                Object optionsJSValue = arguments.get(1);

                uiHandler.controlFlowEnded((AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)errorJSValue, AuthenticationError.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                if (errorJSValue != null) { ((Releasable) errorJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return 0;
            }
        }));

        // Same (action, options) layout as startActivityIndicator, delivered to
        // controlFlowActionStarting.
        functions.put("controlFlowActionStarting", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object actionJSValue = arguments.get(0);
                Object optionsJSValue = arguments.get(1);

                uiHandler.controlFlowActionStarting((PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return 0;
            }
        }));

        // Three positional arguments: error, action and options. Each is marshalled into its own
        // type and all three handles are released after the handler returns, in the order they
        // were read.
        functions.put("controlFlowActionEnded", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object errorJSValue = arguments.get(0);
                Object actionJSValue = arguments.get(1);
                Object optionsJSValue = arguments.get(2);

                uiHandler.controlFlowActionEnded((AuthenticationError)MarshallingUtils.marshalJsValueToInterface((V8Object)errorJSValue, AuthenticationError.class), (PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                if (errorJSValue != null) { ((Releasable) errorJSValue).release(); }
                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return 0;
            }
        }));

        // Asynchronous bridge: the handler returns an ObservableFuture straight away and the
        // script gets a promise in exchange, which is settled when the future completes.
        functions.put("handleAuthenticatorUnregistration", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object authenticatorJSValue = arguments.get(0);
                // The revocation flag arrives as a Java Boolean rather than a V8 handle, which is
                // why it is cast directly at the call site and is not among the handles released
                // below.
                Object failureOnRevocationJSValue = arguments.get(1);
                Object actionJSValue = arguments.get(2);
                Object optionsJSValue = arguments.get(3);

                // The promise is created before the handler call and held in a final local so the
                // completion listener, which may run after this method has returned, can still
                // settle it.
                final JsPromise retPromise = new JsPromise(runtime);

                // For the flag, JS null becomes Java null; any other value must already be a
                // Boolean or the cast throws ClassCastException. Example: passing true reaches the
                // handler as Boolean.TRUE.
                ObservableFuture<UnregistrationInput, Void> retFut = uiHandler.handleAuthenticatorUnregistration((AuthenticatorDescription)MarshallingUtils.marshalJsValueToInterface((V8Object)authenticatorJSValue, AuthenticatorDescription.class), (Boolean)(MarshallingUtils.isJsNull(failureOnRevocationJSValue) ? null : failureOnRevocationJSValue), (PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                // The listener is the only link between the Java future and the JS promise: when
                // the handler completes, onComplete marshals the UnregistrationInput into the
                // captured runtime and hands it to the promise.
                retFut.addListener(new ObservableFuture.Listener<UnregistrationInput, Void>() {
                    @Override
                    public void onComplete(UnregistrationInput in) {
                        V8Value inJSValue = MarshallingUtils.marshalInterfaceToJsValue(in, runtime);
                        retPromise.accept(inJSValue);
                        // The temporary JS value is released only after accept has returned, so it
                        // is still valid while the promise is being settled.
                        if (inJSValue != null) { inJSValue.release(); }
                    }

                    @Override
                    public void onReject(Void error) {

                    }
                });

                // These argument handles are released before the promise settles; the listener
                // above works only with its own marshalled result and the captured runtime, never
                // with these handles.
                if (authenticatorJSValue != null) { ((Releasable) authenticatorJSValue).release(); }
                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                // The script receives the promise object at once; its settlement happens later,
                // from onComplete.
                return retPromise.getV8Object();
            }
        }));

        // Synchronous query: the Boolean the handler returns is passed straight back, and J2V8
        // hands a Java Boolean to the script as a JS boolean.
        functions.put("shouldIncludeDisabledAuthenticatorsInMenu", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object actionJSValue = arguments.get(0);
                Object optionsJSValue = arguments.get(1);

                Boolean ret = uiHandler.shouldIncludeDisabledAuthenticatorsInMenu((PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return ret;
            }
        }));

        // Converts the JS array of authentication options into a Java list, then returns a promise
        // for the selection the handler eventually produces.
        functions.put("selectAuthenticator", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object choicesJSValue = arguments.get(0);
                Object actionJSValue = arguments.get(1);
                Object optionsJSValue = arguments.get(2);

                V8Array internalArray;
                // A JS null for the whole array gives a null list rather than an empty one; an
                // empty JS array gives an empty list, so the handler can receive either.
                LinkedList<AuthenticationOption> choicesList = MarshallingUtils.isJsNull(choicesJSValue) ? null : new LinkedList<AuthenticationOption>();
                if (choicesList != null) {
                    internalArray = (V8Array)choicesJSValue;
                    // The length is read once before the loop. Each element is fetched, marshalled
                    // into an AuthenticationOption and released within the same iteration, so only
                    // one element handle is open at a time. Example: a three-element array adds
                    // three options in array order, index 0 first.
                    for (int i = 0, len = internalArray.length(); i < len; i++) {
                        Object internalObj = internalArray.get(i);
                        // The cast to V8Object requires every element to be a JS object; a number
                        // or string in the array throws ClassCastException here.
                        choicesList.add((AuthenticationOption)MarshallingUtils.marshalJsValueToInterface((V8Object)internalObj, AuthenticationOption.class));
                        if (internalObj != null) { ((Releasable) internalObj).release(); }
                    }
                }

                final JsPromise retPromise = new JsPromise(runtime);

                // The option list is built before this call and passed as is; the action and
                // options arguments are marshalled inline exactly as in the notification
                // functions.
                ObservableFuture<AuthenticatorSelectionResult, Void> retFut = uiHandler.selectAuthenticator(choicesList, (PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                retFut.addListener(new ObservableFuture.Listener<AuthenticatorSelectionResult, Void>() {
                    @Override
                    public void onComplete(AuthenticatorSelectionResult in) {
                        // The AuthenticatorSelectionResult is marshalled into the captured runtime
                        // so the promise can resolve to a JS object.
                        V8Value inJSValue = MarshallingUtils.marshalInterfaceToJsValue(in, runtime);
                        retPromise.accept(inJSValue);
                        if (inJSValue != null) { inJSValue.release(); }
                    }

                    @Override
                    public void onReject(Void error) {

                    }
                });

                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return retPromise.getV8Object();
            }
        }));

        // Five positional arguments: the fallback choices, the failed authenticator's description,
        // its UI session, the action and the options.
        functions.put("selectAuthenticatorFallbackAction", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object choicesJSValue = arguments.get(0);
                Object failedAuthDescriptionJSValue = arguments.get(1);
                Object failedAuthSessionJSValue = arguments.get(2);
                Object actionJSValue = arguments.get(3);
                Object optionsJSValue = arguments.get(4);

                V8Array internalArray;
                // Unlike selectAuthenticator, the elements here are numeric enum codes, not
                // objects, so nothing per element needs releasing.
                LinkedList<AuthenticatorFallbackAction> choicesList = MarshallingUtils.isJsNull(choicesJSValue) ? null : new LinkedList<AuthenticatorFallbackAction>();
                if (choicesList != null) {
                    internalArray = (V8Array)choicesJSValue;
                    for (int i = 0, len = internalArray.length(); i < len; i++) {
                        Object internalObj = internalArray.get(i);
                        // Each code is converted by AuthenticatorFallbackAction's own
                        // valueOf(Integer); a JS null element stays null in the list instead of
                        // being skipped, so list positions match array positions.
                        choicesList.add(MarshallingUtils.isJsNull(internalObj) ? null : AuthenticatorFallbackAction.valueOf((Integer)internalObj));
                    }
                }

                final JsPromise retPromise = new JsPromise(runtime);

                ObservableFuture<AuthenticatorFallbackAction, Void> retFut = uiHandler.selectAuthenticatorFallbackAction(choicesList, (AuthenticatorDescription)MarshallingUtils.marshalJsValueToInterface((V8Object)failedAuthDescriptionJSValue, AuthenticatorDescription.class), (UIAuthenticatorSession)MarshallingUtils.marshalJsValueToInterface((V8Object)failedAuthSessionJSValue, UIAuthenticatorSession.class), (PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                retFut.addListener(new ObservableFuture.Listener<AuthenticatorFallbackAction, Void>() {
                    @Override
                    public void onComplete(AuthenticatorFallbackAction in) {
                        // The result returns to the script as the constant's ordinal, not as a
                        // marshalled object. Example: completing the future with the constant
                        // declared first resolves the promise with 0. The handler must complete
                        // with a non-null constant, since ordinal() is called on it.
                        retPromise.accept(in.ordinal());
                    }

                    @Override
                    public void onReject(Void error) {

                    }
                });

                // The four object arguments are released here; the choices array handle is read
                // inside the loop above and is not among them.
                if (failedAuthDescriptionJSValue != null) { ((Releasable) failedAuthDescriptionJSValue).release(); }
                if (failedAuthSessionJSValue != null) { ((Releasable) failedAuthSessionJSValue).release(); }
                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return retPromise.getV8Object();
            }
        }));

        // Takes a JS array of request type codes and the current authenticator session, and
        // returns a promise for the control request the handler chooses.
        functions.put("controlOptionForCancellationRequestInSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object requestTypesJSValue = arguments.get(0);
                Object sessionJSValue = arguments.get(1);

                V8Array internalArray;
                LinkedList<ControlRequestType> requestTypesList = MarshallingUtils.isJsNull(requestTypesJSValue) ? null : new LinkedList<ControlRequestType>();
                if (requestTypesList != null) {
                    internalArray = (V8Array)requestTypesJSValue;
                    for (int i = 0, len = internalArray.length(); i < len; i++) {
                        Object internalObj = internalArray.get(i);
                        // Each code goes through ControlRequestType.valueOf(Integer); JS null
                        // entries become null list entries in the same position.
                        requestTypesList.add(MarshallingUtils.isJsNull(internalObj) ? null : ControlRequestType.valueOf((Integer)internalObj));
                    }
                }

                final JsPromise retPromise = new JsPromise(runtime);

                // The session object is marshalled into a UIAuthenticatorSession so the handler
                // can inspect the session the cancellation request applies to.
                ObservableFuture<ControlRequest, Void> retFut = uiHandler.controlOptionForCancellationRequestInSession(requestTypesList, (UIAuthenticatorSession)MarshallingUtils.marshalJsValueToInterface((V8Object)sessionJSValue, UIAuthenticatorSession.class));

                retFut.addListener(new ObservableFuture.Listener<ControlRequest, Void>() {
                    @Override
                    public void onComplete(ControlRequest in) {
                        // The ControlRequest is marshalled into a JS object before settling the
                        // promise, and the temporary handle is released once accept returns.
                        V8Value inJSValue = MarshallingUtils.marshalInterfaceToJsValue(in, runtime);
                        retPromise.accept(inJSValue);
                        if (inJSValue != null) { inJSValue.release(); }
                    }

                    @Override
                    public void onReject(Void error) {

                    }
                });

                // Only the session handle is released at this point; the request codes were plain
                // numbers.
                if (sessionJSValue != null) { ((Releasable) sessionJSValue).release(); }
                return retPromise.getV8Object();
            }
        }));

        // Synchronous factory: the handler builds a session object, which is marshalled into a JS
        // object for the script to drive. Both inputs are strings, so no argument handle needs
        // releasing.
        functions.put("createPasswordAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object nameJSValue = arguments.get(1);

                // Each string slot maps JS null to Java null before the cast. Example: a call with
                // ('Enter password', null) gives the handler prompt 'Enter password' and name
                // null.
                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createPasswordAuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(nameJSValue) ? null : (String)nameJSValue), runtime);

                return ret;
            }
        }));

        // Same (prompt, name) string pattern as createPasswordAuthSession, producing the
        // fingerprint session instead.
        functions.put("createFingerprintAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object nameJSValue = arguments.get(1);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createFingerprintAuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(nameJSValue) ? null : (String)nameJSValue), runtime);

                return ret;
            }
        }));

        // Same (prompt, name) string pattern, producing the native face session.
        functions.put("createNativeFaceAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object nameJSValue = arguments.get(1);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createNativeFaceAuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(nameJSValue) ? null : (String)nameJSValue), runtime);

                return ret;
            }
        }));

        // Same (prompt, name) string pattern, producing the device biometrics session.
        functions.put("createDeviceBiometricsAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object nameJSValue = arguments.get(1);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createDeviceBiometricsAuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(nameJSValue) ? null : (String)nameJSValue), runtime);

                return ret;
            }
        }));

        // Adds a third argument, the PIN length, which must arrive as an Integer or be JS null.
        functions.put("createPinAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object nameJSValue = arguments.get(1);
                Object pinLengthJSValue = arguments.get(2);

                // Example: (prompt, name, 6) gives the handler pinLength 6, and (prompt, name,
                // null) gives null; a JS value that J2V8 hands over as a Double, such as 4.5,
                // fails the Integer cast.
                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createPinAuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(nameJSValue) ? null : (String)nameJSValue, MarshallingUtils.isJsNull(pinLengthJSValue) ? null : (Integer)pinLengthJSValue), runtime);

                return ret;
            }
        }));

        // Two numeric arguments follow the strings: the pattern dimension at position 2 and the
        // minimum number of targets at position 3, each nullable and cast to Integer.
        functions.put("createPatternAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object nameJSValue = arguments.get(1);
                Object patternDimensionJSValue = arguments.get(2);
                Object minTargetsJSValue = arguments.get(3);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createPatternAuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(nameJSValue) ? null : (String)nameJSValue, MarshallingUtils.isJsNull(patternDimensionJSValue) ? null : (Integer)patternDimensionJSValue, MarshallingUtils.isJsNull(minTargetsJSValue) ? null : (Integer)minTargetsJSValue), runtime);

                return ret;
            }
        }));

        // Four positional arguments: prompt and message strings, an array of OTP target objects,
        // and a default target object.
        functions.put("createOtpAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object messageJSValue = arguments.get(1);
                Object targetsJSValue = arguments.get(2);
                Object defaultTargetJSValue = arguments.get(3);

                V8Array internalArray;
                // A JS null targets array gives a null list, and each element is marshalled into
                // an OtpTarget and released within its own iteration, as in selectAuthenticator.
                LinkedList<OtpTarget> targetsList = MarshallingUtils.isJsNull(targetsJSValue) ? null : new LinkedList<OtpTarget>();
                if (targetsList != null) {
                    internalArray = (V8Array)targetsJSValue;
                    for (int i = 0, len = internalArray.length(); i < len; i++) {
                        Object internalObj = internalArray.get(i);
                        targetsList.add((OtpTarget)MarshallingUtils.marshalJsValueToInterface((V8Object)internalObj, OtpTarget.class));
                        if (internalObj != null) { ((Releasable) internalObj).release(); }
                    }
                }

                // The default target is marshalled separately from the list, so it reaches the
                // handler as its own OtpTarget object; the handler call and the marshalling of its
                // result both happen before the release below.
                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createOtpAuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(messageJSValue) ? null : (String)messageJSValue, targetsList, (OtpTarget)MarshallingUtils.marshalJsValueToInterface((V8Object)defaultTargetJSValue, OtpTarget.class)), runtime);

                // Only the default target handle is released here; the list elements were released
                // inside the loop.
                if (defaultTargetJSValue != null) { ((Releasable) defaultTargetJSValue).release(); }
                return ret;
            }
        }));

        // Same (prompt, name) string pattern, producing the face session.
        functions.put("createFaceAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object nameJSValue = arguments.get(1);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createFaceAuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(nameJSValue) ? null : (String)nameJSValue), runtime);

                return ret;
            }
        }));

        // Same (prompt, name) string pattern, producing the voice session.
        functions.put("createVoiceAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object nameJSValue = arguments.get(1);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createVoiceAuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(nameJSValue) ? null : (String)nameJSValue), runtime);

                return ret;
            }
        }));

        // Six string arguments in fixed order: prompt, name, message, OTP code, target UI hint and
        // target. Each is nullable on its own, and none needs releasing.
        functions.put("createPlaceholderAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object nameJSValue = arguments.get(1);
                Object messageJSValue = arguments.get(2);
                Object oTPCodeJSValue = arguments.get(3);
                Object targetUIHintJSValue = arguments.get(4);
                Object targetJSValue = arguments.get(5);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createPlaceholderAuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(nameJSValue) ? null : (String)nameJSValue, MarshallingUtils.isJsNull(messageJSValue) ? null : (String)messageJSValue, MarshallingUtils.isJsNull(oTPCodeJSValue) ? null : (String)oTPCodeJSValue, MarshallingUtils.isJsNull(targetUIHintJSValue) ? null : (String)targetUIHintJSValue, MarshallingUtils.isJsNull(targetJSValue) ? null : (String)targetJSValue), runtime);

                return ret;
            }
        }));

        // Three nullable strings: prompt, name and target, passed in that order.
        functions.put("createMobileApproveAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object nameJSValue = arguments.get(1);
                Object targetJSValue = arguments.get(2);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createMobileApproveAuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(nameJSValue) ? null : (String)nameJSValue, MarshallingUtils.isJsNull(targetJSValue) ? null : (String)targetJSValue), runtime);

                return ret;
            }
        }));

        // Same (prompt, name) string pattern, producing the TOTP session.
        functions.put("createTotpAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object nameJSValue = arguments.get(1);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createTotpAuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(nameJSValue) ? null : (String)nameJSValue), runtime);

                return ret;
            }
        }));

        // Same (prompt, name) string pattern, producing the security question session.
        functions.put("createSecurityQuestionAuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object nameJSValue = arguments.get(1);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createSecurityQuestionAuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(nameJSValue) ? null : (String)nameJSValue), runtime);

                return ret;
            }
        }));

        // Same (prompt, name) string pattern, producing the FIDO2 session.
        functions.put("createFido2AuthSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object promptJSValue = arguments.get(0);
                Object nameJSValue = arguments.get(1);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createFido2AuthSession(MarshallingUtils.isJsNull(promptJSValue) ? null : (String)promptJSValue, MarshallingUtils.isJsNull(nameJSValue) ? null : (String)nameJSValue), runtime);

                return ret;
            }
        }));

        // Asynchronous dialog: four nullable strings (message, proceed label, cancel label, title)
        // followed by action and options; the promise resolves with the user's ConfirmationInput.
        functions.put("getConfirmationInput", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object messageJSValue = arguments.get(0);
                Object proceedButtonJSValue = arguments.get(1);
                Object cancelButtonJSValue = arguments.get(2);
                Object titleJSValue = arguments.get(3);
                Object actionJSValue = arguments.get(4);
                Object optionsJSValue = arguments.get(5);

                final JsPromise retPromise = new JsPromise(runtime);

                ObservableFuture<ConfirmationInput, Void> retFut = uiHandler.getConfirmationInput(MarshallingUtils.isJsNull(messageJSValue) ? null : (String)messageJSValue, MarshallingUtils.isJsNull(proceedButtonJSValue) ? null : (String)proceedButtonJSValue, MarshallingUtils.isJsNull(cancelButtonJSValue) ? null : (String)cancelButtonJSValue, MarshallingUtils.isJsNull(titleJSValue) ? null : (String)titleJSValue, (PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                retFut.addListener(new ObservableFuture.Listener<ConfirmationInput, Void>() {
                    @Override
                    public void onComplete(ConfirmationInput in) {
                        V8Value inJSValue = MarshallingUtils.marshalInterfaceToJsValue(in, runtime);
                        retPromise.accept(inJSValue);
                        if (inJSValue != null) { inJSValue.release(); }
                    }

                    @Override
                    public void onReject(Void error) {

                    }
                });

                // Only the action and options handles need releasing; the four text arguments were
                // plain Java strings.
                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return retPromise.getV8Object();
            }
        }));

        // Like getConfirmationInput but with a single OK label: subtitle, OK label and title, then
        // action and options. The result type is also ConfirmationInput.
        functions.put("getInformationResponse", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object subTitleJSValue = arguments.get(0);
                Object okButtonJSValue = arguments.get(1);
                Object titleJSValue = arguments.get(2);
                Object actionJSValue = arguments.get(3);
                Object optionsJSValue = arguments.get(4);

                final JsPromise retPromise = new JsPromise(runtime);

                ObservableFuture<ConfirmationInput, Void> retFut = uiHandler.getInformationResponse(MarshallingUtils.isJsNull(subTitleJSValue) ? null : (String)subTitleJSValue, MarshallingUtils.isJsNull(okButtonJSValue) ? null : (String)okButtonJSValue, MarshallingUtils.isJsNull(titleJSValue) ? null : (String)titleJSValue, (PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                retFut.addListener(new ObservableFuture.Listener<ConfirmationInput, Void>() {
                    @Override
                    public void onComplete(ConfirmationInput in) {
                        V8Value inJSValue = MarshallingUtils.marshalInterfaceToJsValue(in, runtime);
                        retPromise.accept(inJSValue);
                        if (inJSValue != null) { inJSValue.release(); }
                    }

                    @Override
                    public void onReject(Void error) {

                    }
                });

                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return retPromise.getV8Object();
            }
        }));

        // Synchronous factory taking (action, options); the returned session is marshalled before
        // the argument handles are released.
        functions.put("createScanQrSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object actionJSValue = arguments.get(0);
                Object optionsJSValue = arguments.get(1);

                // The handler call, the marshalling of its session and only then the releases run
                // in this order, so the handles are valid throughout the call.
                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createScanQrSession((PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue)), runtime);

                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return ret;
            }
        }));

        // Same (action, options) layout and release order as createScanQrSession, producing the
        // ticket wait session.
        functions.put("createTicketWaitSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object actionJSValue = arguments.get(0);
                Object optionsJSValue = arguments.get(1);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createTicketWaitSession((PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue)), runtime);

                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return ret;
            }
        }));

        // The form data object is converted with dictionaryToJson, a JSON form, rather than the
        // canonical map used for options elsewhere; the identity is a nullable string.
        functions.put("createFormSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object identityJSValue = arguments.get(0);
                Object dataJSValue = arguments.get(1);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createFormSession(MarshallingUtils.isJsNull(identityJSValue) ? null : (String)identityJSValue, MarshallingUtils.dictionaryToJson((V8Object)dataJSValue)), runtime);

                // Only the data handle is released; the identity was a plain string.
                if (dataJSValue != null) { ((Releasable) dataJSValue).release(); }
                return ret;
            }
        }));

        // Takes a single nullable username string and returns the marshalled session; there is
        // nothing to release.
        functions.put("createAuthenticationConfigurationSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object usernameJSValue = arguments.get(0);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createAuthenticationConfigurationSession(MarshallingUtils.isJsNull(usernameJSValue) ? null : (String)usernameJSValue), runtime);

                return ret;
            }
        }));

        // Identity string at position 0 and policy action at position 1; only the action handle is
        // released.
        functions.put("createRegistrationPromotionSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object identityJSValue = arguments.get(0);
                Object actionJSValue = arguments.get(1);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createRegistrationPromotionSession(MarshallingUtils.isJsNull(identityJSValue) ? null : (String)identityJSValue, (PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class)), runtime);

                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                return ret;
            }
        }));

        // Same single username pattern as createAuthenticationConfigurationSession, producing the
        // device management session.
        functions.put("createDeviceManagementSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object usernameJSValue = arguments.get(0);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createDeviceManagementSession(MarshallingUtils.isJsNull(usernameJSValue) ? null : (String)usernameJSValue), runtime);

                return ret;
            }
        }));

        // Same single username pattern, producing the approvals session.
        functions.put("createApprovalsSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object usernameJSValue = arguments.get(0);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createApprovalsSession(MarshallingUtils.isJsNull(usernameJSValue) ? null : (String)usernameJSValue), runtime);

                return ret;
            }
        }));

        // Two nullable strings, username and authenticator type, passed in that order; no handles
        // to release.
        functions.put("createTotpGenerationSession", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object usernameJSValue = arguments.get(0);
                Object authenticatorTypeJSValue = arguments.get(1);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createTotpGenerationSession(MarshallingUtils.isJsNull(usernameJSValue) ? null : (String)usernameJSValue, MarshallingUtils.isJsNull(authenticatorTypeJSValue) ? null : (String)authenticatorTypeJSValue), runtime);

                return ret;
            }
        }));

        // Asynchronous: the data object goes through dictionaryToJson, the action and options
        // through the usual marshalling, and the promise resolves with the marshalled
        // JsonDataProcessingResult.
        functions.put("processJsonData", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object dataJSValue = arguments.get(0);
                Object actionJSValue = arguments.get(1);
                Object optionsJSValue = arguments.get(2);

                final JsPromise retPromise = new JsPromise(runtime);

                ObservableFuture<JsonDataProcessingResult, Void> retFut = uiHandler.processJsonData(MarshallingUtils.dictionaryToJson((V8Object)dataJSValue), (PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                retFut.addListener(new ObservableFuture.Listener<JsonDataProcessingResult, Void>() {
                    @Override
                    public void onComplete(JsonDataProcessingResult in) {
                        V8Value inJSValue = MarshallingUtils.marshalInterfaceToJsValue(in, runtime);
                        retPromise.accept(inJSValue);
                        if (inJSValue != null) { inJSValue.release(); }
                    }

                    @Override
                    public void onReject(Void error) {

                    }
                });

                // All three object handles are released here, after the handler call and after the
                // listener has been attached.
                if (dataJSValue != null) { ((Releasable) dataJSValue).release(); }
                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return retPromise.getV8Object();
            }
        }));

        // Six positional arguments: code, message and request ID as nullable strings, a data
        // object converted to JSON, then action and options. The promise resolves with a
        // ConfirmationInput.
        functions.put("handlePolicyRejection", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object codeJSValue = arguments.get(0);
                Object messageJSValue = arguments.get(1);
                Object requestIdJSValue = arguments.get(2);
                Object dataJSValue = arguments.get(3);
                Object actionJSValue = arguments.get(4);
                Object optionsJSValue = arguments.get(5);

                final JsPromise retPromise = new JsPromise(runtime);

                ObservableFuture<ConfirmationInput, Void> retFut = uiHandler.handlePolicyRejection(MarshallingUtils.isJsNull(codeJSValue) ? null : (String)codeJSValue, MarshallingUtils.isJsNull(messageJSValue) ? null : (String)messageJSValue, MarshallingUtils.isJsNull(requestIdJSValue) ? null : (String)requestIdJSValue, MarshallingUtils.dictionaryToJson((V8Object)dataJSValue), (PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                retFut.addListener(new ObservableFuture.Listener<ConfirmationInput, Void>() {
                    @Override
                    public void onComplete(ConfirmationInput in) {
                        V8Value inJSValue = MarshallingUtils.marshalInterfaceToJsValue(in, runtime);
                        retPromise.accept(inJSValue);
                        if (inJSValue != null) { inJSValue.release(); }
                    }

                    @Override
                    public void onReject(Void error) {

                    }
                });

                // The three object arguments are released; the three string arguments need no
                // release.
                if (dataJSValue != null) { ((Releasable) dataJSValue).release(); }
                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return retPromise.getV8Object();
            }
        }));

        // The redirect type arrives as a numeric code and is converted by
        // RedirectType.valueOf(Integer), with JS null becoming null; unlike the other policy
        // handlers there is no action argument.
        functions.put("handlePolicyRedirect", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object typeJSValue = arguments.get(0);
                Object urlJSValue = arguments.get(1);
                Object requestIdJSValue = arguments.get(2);
                Object dataJSValue = arguments.get(3);
                Object optionsJSValue = arguments.get(4);

                final JsPromise retPromise = new JsPromise(runtime);

                // Argument order matters: type, URL, request ID, data, options. The data is
                // converted to JSON and the options to a canonical map.
                ObservableFuture<RedirectInput, Void> retFut = uiHandler.handlePolicyRedirect(MarshallingUtils.isJsNull(typeJSValue) ? null : RedirectType.valueOf((Integer)typeJSValue), MarshallingUtils.isJsNull(urlJSValue) ? null : (String)urlJSValue, MarshallingUtils.isJsNull(requestIdJSValue) ? null : (String)requestIdJSValue, MarshallingUtils.dictionaryToJson((V8Object)dataJSValue), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                retFut.addListener(new ObservableFuture.Listener<RedirectInput, Void>() {
                    @Override
                    public void onComplete(RedirectInput in) {
                        V8Value inJSValue = MarshallingUtils.marshalInterfaceToJsValue(in, runtime);
                        retPromise.accept(inJSValue);
                        if (inJSValue != null) { inJSValue.release(); }
                    }

                    @Override
                    public void onReject(Void error) {

                    }
                });

                // Only the data and options handles are object arguments here, so only they are
                // released.
                if (dataJSValue != null) { ((Releasable) dataJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return retPromise.getV8Object();
            }
        }));

        // The session is marshalled into a UIAuthenticatorSession for the handler, and the
        // controller it returns is marshalled back into a JS object.
        functions.put("createFingerprintPromptController", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object sessionJSValue = arguments.get(0);

                V8Object ret = MarshallingUtils.marshalInterfaceToJsValue(uiHandler.createFingerprintPromptController((UIAuthenticatorSession)MarshallingUtils.marshalJsValueToInterface((V8Object)sessionJSValue, UIAuthenticatorSession.class)), runtime);

                if (sessionJSValue != null) { ((Releasable) sessionJSValue).release(); }
                return ret;
            }
        }));

        // Notification with four arguments: an intent object, a reason code, the action and the
        // options. The reason goes through StartActivityReason.valueOf(Integer), with JS null
        // mapping to null.
        functions.put("startActivity", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object intentJSValue = arguments.get(0);
                Object reasonJSValue = arguments.get(1);
                Object actionJSValue = arguments.get(2);
                Object optionsJSValue = arguments.get(3);

                // The intent is converted with marshalJsValueToInterface given Intent.class, the
                // same helper used for the SDK interfaces.
                uiHandler.startActivity((Intent)MarshallingUtils.marshalJsValueToInterface((V8Object)intentJSValue, Intent.class), MarshallingUtils.isJsNull(reasonJSValue) ? null : StartActivityReason.valueOf((Integer)reasonJSValue), (PolicyAction)MarshallingUtils.marshalJsValueToInterface((V8Object)actionJSValue, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                if (intentJSValue != null) { ((Releasable) intentJSValue).release(); }
                if (actionJSValue != null) { ((Releasable) actionJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return 0;
            }
        }));

        // Asynchronous: the promise resolves with the handler's Boolean decision about the
        // invalidated authenticator.
        functions.put("localAuthenticatorInvalidated", new V8Function(runtime, new JavaToJsProxyCallback<UIHandler>() {
            @Override
            public Object invokeOnJavaObject(UIHandler uiHandler, V8Array arguments) {
                Object authenticatorJSValue = arguments.get(0);
                Object optionsJSValue = arguments.get(1);

                final JsPromise retPromise = new JsPromise(runtime);

                ObservableFuture<Boolean, Void> retFut = uiHandler.localAuthenticatorInvalidated((AuthenticatorDescription)MarshallingUtils.marshalJsValueToInterface((V8Object)authenticatorJSValue, AuthenticatorDescription.class), MarshallingUtils.canonicalMapJsValueToObject((V8Object)optionsJSValue));

                retFut.addListener(new ObservableFuture.Listener<Boolean, Void>() {
                    @Override
                    public void onComplete(Boolean in) {
                        // A Boolean needs no marshalling, so it is passed to accept directly and
                        // there is no temporary handle to release.
                        retPromise.accept(in);
                    }

                    @Override
                    public void onReject(Void error) {

                    }
                });

                if (authenticatorJSValue != null) { ((Releasable) authenticatorJSValue).release(); }
                if (optionsJSValue != null) { ((Releasable) optionsJSValue).release(); }
                return retPromise.getV8Object();
            }
        }));

        // Turns the name-to-function map into a single JS object whose properties are these
        // functions; this object is the prototype the method returns.
        return V8ObjectUtils.toV8Object(runtime, functions);
    }
}
