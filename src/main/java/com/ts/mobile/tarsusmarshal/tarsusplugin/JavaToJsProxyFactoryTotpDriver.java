/*
 * Builds the JavaScript prototype for a TotpDriver: one synchronous deprovision call and two
 * methods that return promises. Each promise method reads its four arguments by position and
 * converts them to Java forms. Dictionaries go through dictionaryToJson, options through
 * canonicalMapJsValueToObject, and interface objects through marshalJsValueToInterface. It then
 * calls the driver and links the returned ObservableFuture to a new JsPromise. The argument
 * handles are freed once the Java call has returned, and the promise object is returned at once;
 * its listener later resolves it with a marshalled TotpProvisionResult or TotpCodeGenerator, or
 * rejects it with a marshalled AuthenticationError.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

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
import com.ts.mobile.tarsusplugin.TotpDriver;
import com.ts.mobile.tarsusplugin.TotpProvisionResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Proxy Factory for extensions to TotpDriver
 */
public class JavaToJsProxyFactoryTotpDriver extends JavaToJsProxyFactory<TotpDriver> {

    @Override
    protected V8Object createPrototype(V8 runtime) {
        Map<String, Object> map = new HashMap<>();

        // deprovision reads no arguments and simply forwards to the Java driver.
        map.put("deprovision", new V8Function(runtime, new JavaToJsProxyCallback<TotpDriver>() {
            // deprovision(void):undefined
            @Override
            public Object invokeOnJavaObject(TotpDriver thisObj, V8Array parameters) {

                thisObj.deprovision();

                return 0;
            }
        }));
        map.put("promiseProvisionOutput", new V8Function(runtime, new JavaToJsProxyCallback<TotpDriver>() {
            // promiseProvisionOutput(totpProvisioningInputData:"{ [key:String]:Object }", policyAction:PolicyAction, options:{ [key:String]:Object }, uiHandler:UIHandler):Promise@TotpProvisionResult
            @Override
            public Object invokeOnJavaObject(TotpDriver thisObj, V8Array parameters) {
                // The four arguments are taken as raw V8Object handles in the order input data,
                // policy action, options, UI handler; a non-object argument fails the cast.
                final V8Object totpProvisioningInputData = (V8Object) parameters.get(0);

                final V8Object policyAction = (V8Object) parameters.get(1);

                final V8Object options = (V8Object) parameters.get(2);

                final V8Object uiHandler = (V8Object) parameters.get(3);

                // The promise is created before the driver call, so the listener always has a
                // target to settle.
                final JsPromise retPromise = new JsPromise(runtime);

                // Input data is serialised with dictionaryToJson, the policy action and UI handler
                // are marshalled into Java interfaces, and options go through
                // canonicalMapJsValueToObject, all before the driver runs.
                thisObj.promiseProvisionOutput(MarshallingUtils.dictionaryToJson(totpProvisioningInputData), (PolicyAction) MarshallingUtils.marshalJsValueToInterface(policyAction, PolicyAction.class), MarshallingUtils.canonicalMapJsValueToObject(options), (UIHandler) MarshallingUtils.marshalJsValueToInterface(uiHandler, UIHandler.class)).addListener(new ObservableFuture.Listener<TotpProvisionResult, AuthenticationError>() {
                    // listener@Promise@TotpProvisionResult:TotpProvisionResult
                    @Override
                    public void onComplete(TotpProvisionResult completionArg0) {
                        // The marshalled result handle is passed to accept and then released; a
                        // null result skips the release.
                        V8Value retvalAsV8Object = MarshallingUtils.marshalInterfaceToJsValue(completionArg0, runtime);
                        retPromise.accept(retvalAsV8Object);
                        if (retvalAsV8Object != null) {
                            retvalAsV8Object.release();
                        }
                    }

                    @Override
                    public void onReject(AuthenticationError completionArg1) {
                        // The error is marshalled, used to reject the promise, and then its handle
                        // is released.
                        V8Value retvalAsV8Object = MarshallingUtils.marshalInterfaceToJsValue(completionArg1, runtime);
                        retPromise.reject(retvalAsV8Object);
                        if (retvalAsV8Object != null) {
                            retvalAsV8Object.release();
                        }
                    }
                });
                // These releases run as soon as the driver call returns and the listener is
                // registered, without waiting for the promise to settle; the null checks cover
                // missing or null arguments.
                if (totpProvisioningInputData != null) {
                    totpProvisioningInputData.release();
                }
                if (policyAction != null) {
                    policyAction.release();
                }
                if (options != null) {
                    options.release();
                }
                if (uiHandler != null) {
                    uiHandler.release();
                }

                // The script gets the promise immediately, while provisioning may still be in
                // progress.
                return retPromise.getV8Object();
            }
        }));
        map.put("promiseCodeGenerator", new V8Function(runtime, new JavaToJsProxyCallback<TotpDriver>() {
            // promiseCodeGenerator(lengthOfTime:Integer, storedData:"{ [key:String]:Object }", options:{ [key:String]:Object }, uiHandler:UIHandler):Promise@TotpCodeGenerator
            @Override
            public Object invokeOnJavaObject(TotpDriver thisObj, V8Array parameters) {
                // lengthOfTime stays null for a JS null; otherwise it must be an Integer or the
                // cast throws.
                Integer lengthOfTime = (MarshallingUtils.isJsNull(parameters.get(0)) ? null : (Integer) parameters.get(0));

                final V8Object storedData = (V8Object) parameters.get(1);

                final V8Object options = (V8Object) parameters.get(2);

                final V8Object uiHandler = (V8Object) parameters.get(3);

                final JsPromise retPromise = new JsPromise(runtime);

                // Stored data is serialised to JSON, options are converted to a Java map, and the
                // UI handler is marshalled, all before the driver call.
                thisObj.promiseCodeGenerator(lengthOfTime, MarshallingUtils.dictionaryToJson(storedData), MarshallingUtils.canonicalMapJsValueToObject(options), (UIHandler) MarshallingUtils.marshalJsValueToInterface(uiHandler, UIHandler.class)).addListener(new ObservableFuture.Listener<TotpCodeGenerator, AuthenticationError>() {
                    // listener@Promise@TotpCodeGenerator:TotpCodeGenerator
                    @Override
                    public void onComplete(TotpCodeGenerator completionArg0) {
                        // The resolved generator is marshalled into a JS object, handed to accept,
                        // and then its handle is released.
                        V8Value retvalAsV8Object = MarshallingUtils.marshalInterfaceToJsValue(completionArg0, runtime);
                        retPromise.accept(retvalAsV8Object);
                        if (retvalAsV8Object != null) {
                            retvalAsV8Object.release();
                        }
                    }

                    @Override
                    public void onReject(AuthenticationError completionArg1) {
                        // The rejection path marshals the AuthenticationError, rejects the promise
                        // with it, and releases the handle.
                        V8Value retvalAsV8Object = MarshallingUtils.marshalInterfaceToJsValue(completionArg1, runtime);
                        retPromise.reject(retvalAsV8Object);
                        if (retvalAsV8Object != null) {
                            retvalAsV8Object.release();
                        }
                    }
                });
                // Only the three V8Object arguments are released; lengthOfTime is a boxed Integer
                // and holds no V8 handle.
                if (storedData != null) {
                    storedData.release();
                }
                if (options != null) {
                    options.release();
                }
                if (uiHandler != null) {
                    uiHandler.release();
                }

                // The promise object goes back to the script before the code generator is ready.
                return retPromise.getV8Object();
            }
        }));


        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
