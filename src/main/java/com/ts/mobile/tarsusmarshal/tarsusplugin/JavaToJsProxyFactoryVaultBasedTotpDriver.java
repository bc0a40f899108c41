/*
 * Exposes a Java VaultBasedTotpDriver to JavaScript as a prototype with two asynchronous
 * functions, promiseCodeGenerator and promiseProvisionOutput. Each function unboxes its positional
 * JS arguments into Java types, calls the driver method and returns a fresh JsPromise to JS
 * straight away. A listener on the ObservableFuture that the driver returns settles that JsPromise
 * later. A TotpCodeGenerator or VaultBasedTotpProvisionOutput resolves it, and an
 * AuthenticationError rejects it, each first marshalled into the same runtime. Object-typed
 * arguments are released once the Java call returns, even though the promise may still be pending.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpCodeGenerator;
import com.ts.mobile.tarsusplugin.VaultBasedTotpDriver;
import com.ts.mobile.tarsusplugin.VaultBasedTotpProvisionOutput;

import java.util.HashMap;

public class JavaToJsProxyFactoryVaultBasedTotpDriver extends JavaToJsProxyFactory<VaultBasedTotpDriver> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        final HashMap<String, Object> jsExportsMap = new HashMap<>();


        // Expects five arguments in this order: displayName, apiVersion, a data bag, a canonical
        // map and a UI handler object.
        jsExportsMap.put("promiseCodeGenerator", new V8Function(runtime, new JavaToJsProxyCallback<VaultBasedTotpDriver>() {

            @Override
            public Object invokeOnJavaObject(final VaultBasedTotpDriver javaObject, final V8Array parameters) {
                // Unbox method parameters.
                Object displayName = parameters.get(0);
                Object apiVersion = parameters.get(1);
                // The three object arguments are V8 handles that this callback releases at the
                // end. displayName and apiVersion are read as primitives and are never released.
                Object jsDataBag = parameters.get(2);
                Object jsCanonicalMap = parameters.get(3);
                // The promise is created before the Java call so that the listener below can close
                // over it. displayName is cast to Integer and apiVersion to String, and a JS null
                // for either becomes Java null. The other three arguments are cast to V8Object, so
                // a primitive in those positions throws a ClassCastException.
                Object jsUiHandler = parameters.get(4);

                // marshal callback return value
                final JsPromise retPromise = new JsPromise(runtime);

                // Call underlying Java method.
                ObservableFuture<TotpCodeGenerator, AuthenticationError> javaReturnValue = javaObject.promiseCodeGenerator(
                        MarshallingUtils.isJsNull(displayName) ? null
                                : (Integer) displayName,
                        MarshallingUtils.isJsNull(apiVersion) ? null
                                : (String) apiVersion,
                        MarshallingUtils.dictionaryToJson((V8Object) jsDataBag),
                        MarshallingUtils.canonicalMapJsValueToObject((V8Object) jsCanonicalMap),
                        (UIHandler) MarshallingUtils.marshalJsValueToInterface((V8Object) jsUiHandler, UIHandler.class));

                // Await the Java promise and complete the JS one when it's resolved
                javaReturnValue.addListener(new ObservableFuture.Listener<TotpCodeGenerator, AuthenticationError>() {
                    @Override
                    public void onComplete(TotpCodeGenerator result) {
                        // Marshal result
                        V8Value jsValue = MarshallingUtils.marshalInterfaceToJsValue(result, runtime);
                        // The marshalled result is handed to accept and then released right away,
                        // so JsPromise.accept has to finish using the handle during this call.
                        retPromise.accept(jsValue);
                        // Release converted data
                        if (null != jsValue) {
                            // The guard skips the release when marshalInterfaceToJsValue produced
                            // null, and that null is still passed to accept.
                            jsValue.release();
                        }
                    }

                    @Override
                    public void onReject(AuthenticationError error) {
                        // Marshal error
                        V8Value jsValue = MarshallingUtils.marshalInterfaceToJsValue(error, runtime);
                        // Rejection follows the same order: marshal the error, pass it to reject,
                        // then release the handle.
                        retPromise.reject(jsValue);
                        // Release converted data
                        if (null != jsValue) {
                            jsValue.release();
                        }
                    }
                });

                // delete parameters if they need to be released
                if (null != jsDataBag) {
                    ((Releasable) jsDataBag).release();
                }
                // These releases run right after addListener, before the future may have settled.
                // The driver method therefore has to take everything it needs from these arguments
                // during the call itself.
                if (null != jsCanonicalMap) {
                    ((Releasable) jsCanonicalMap).release();
                }
                if (null != jsUiHandler) {
                    ((Releasable) jsUiHandler).release();
                }
                // return a JS promise
                return retPromise.getV8Object();
            }
        }));


        // Expects four arguments in this order: a client context, a policy action, a canonical map
        // and a UI handler. All four are treated as V8 objects, and all four are released after
        // the Java call.
        jsExportsMap.put("promiseProvisionOutput", new V8Function(runtime, new JavaToJsProxyCallback<VaultBasedTotpDriver>() {

            @Override
            public Object invokeOnJavaObject(final VaultBasedTotpDriver javaObject, final V8Array parameters) {
                // Unbox method parameters.
                Object clientContext = parameters.get(0);
                Object policyAction = parameters.get(1);
                Object jsCanonicalMap = parameters.get(2);
                // clientContext becomes JSON through dictionaryToJson, while policyAction and the
                // UI handler are wrapped as Java interfaces by marshalJsValueToInterface.
                Object jsUiHandler = parameters.get(3);

                // marshal callback return value
                final JsPromise retPromise = new JsPromise(runtime);

                // Call underlying Java method.
                ObservableFuture<VaultBasedTotpProvisionOutput, AuthenticationError> javaReturnValue = javaObject.promiseProvisionOutput(
                        MarshallingUtils.dictionaryToJson((V8Object) clientContext),
                        (PolicyAction) MarshallingUtils.marshalJsValueToInterface((V8Object) policyAction, PolicyAction.class),
                        MarshallingUtils.canonicalMapJsValueToObject((V8Object) jsCanonicalMap),
                        (UIHandler) MarshallingUtils.marshalJsValueToInterface((V8Object) jsUiHandler, UIHandler.class));

                // Await the Java promise and complete the JS one when it's resolved
                javaReturnValue.addListener(new ObservableFuture.Listener<VaultBasedTotpProvisionOutput, AuthenticationError>() {
                    @Override
                    public void onComplete(VaultBasedTotpProvisionOutput result) {
                        // Marshal result
                        V8Value jsValue = MarshallingUtils.marshalInterfaceToJsValue(result, runtime);
                        // This uses the same settle-then-release order as promiseCodeGenerator:
                        // the provision output is marshalled, passed to accept, and then its
                        // handle is freed.
                        retPromise.accept(jsValue);
                        // Release converted data
                        if (null != jsValue) {
                            jsValue.release();
                        }
                    }

                    @Override
                    public void onReject(AuthenticationError error) {
                        // Marshal error
                        V8Value jsValue = MarshallingUtils.marshalInterfaceToJsValue(error, runtime);
                        // The AuthenticationError is marshalled, used to reject the JS promise,
                        // and then released.
                        retPromise.reject(jsValue);
                        // Release converted data
                        if (null != jsValue) {
                            jsValue.release();
                        }
                    }
                });

                // delete parameters if they need to be released
                if (null != clientContext) {
                    ((Releasable) clientContext).release();
                }
                // policyAction arrived as an object handle like the other three arguments, so it
                // is released as well.
                if (null != policyAction) {
                    ((Releasable) policyAction).release();
                }
                if (null != jsCanonicalMap) {
                    ((Releasable) jsCanonicalMap).release();
                }
                if (null != jsUiHandler) {
                    ((Releasable) jsUiHandler).release();
                }
                // return a JS promise
                return retPromise.getV8Object();
            }
        }));



        // The two V8Functions become properties of the returned prototype, with no __proto__ entry
        // added.
        return V8ObjectUtils.toV8Object(runtime, jsExportsMap);
    }

}
