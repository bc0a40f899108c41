/*
 * Builds the JavaScript prototype object through which script code calls a Java KycSession. Each
 * of the three entries is a V8Function whose callback receives the Java target and the JS argument
 * array. The callback converts the arguments with MarshallingUtils, calls the matching Java method
 * and converts any result back. The string keys in prototypeMap are the names script code calls,
 * and V8ObjectUtils.toV8Object turns the whole map into one V8 object.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.KycDataCollectionResult;
import com.ts.mobile.tarsusplugin.KycSession;

import java.util.HashMap;

public class JavaToJsProxyFactoryKycSession extends JavaToJsProxyFactory<KycSession> {
    protected V8Object createPrototype(final V8 runtime) {
        final HashMap<String, Object> prototypeMap = new HashMap<>();

        prototypeMap.put("startSession", new V8Function(runtime,
                new JavaToJsProxyCallback<KycSession>() {
            // Argument 0 is read as a V8 object and converted with canonicalMapJsValueToObject at
            // the call site, and argument 1 is wrapped as a PolicyAction. Both handles are
            // released only after the Java call returns.
            public Object invokeOnJavaObject(KycSession javaObject, final V8Array parameters) {
                Object thisArg;
                thisArg = parameters.get(0);

                Object thisArg1;
                PolicyAction parametersValue_authAction;
                thisArg1 = parameters.get(1);
                // Because of the cast to V8Object, a string or number in position 1 throws
                // ClassCastException.
                parametersValue_authAction = MarshallingUtils.<PolicyAction>marshalJsValueToInterface((V8Object)thisArg1, PolicyAction.class);

                javaObject.startSession(MarshallingUtils.canonicalMapJsValueToObject((V8Object)thisArg), parametersValue_authAction);

                // JS null comes back from V8Array.get as a Java null, which holds no handle, so
                // the null checks skip the release. Each handle obtained from parameters.get is
                // released once here.
                if (thisArg != null) {
                    ((Releasable)thisArg).release();
                }
                if (thisArg1 != null) {
                    ((Releasable)thisArg1).release();
                }
                // The Java method is void, but the callback must still return a value, so script
                // code sees the number 0.
                return 0;
            }
        }));
        prototypeMap.put("collectKycData", new V8Function(runtime,
                new JavaToJsProxyCallback<KycSession>() {
            public Object invokeOnJavaObject(KycSession javaObject, final V8Array parameters) {
                Object thisArg;
                org.json.JSONObject parametersValue_sdkTextKey;
                thisArg = parameters.get(0);
                // The first argument is turned into an org.json JSONObject before the Java call.
                parametersValue_sdkTextKey = MarshallingUtils.dictionaryToJson((V8Object)thisArg);

                // The promise is created before the Java call so the listener below can capture it
                // as a final local. Script code receives its V8 object at once, while the Java
                // future settles later.
                final JsPromise returnPromise = new JsPromise(runtime);
                ObservableFuture<InputOrControlResponse<KycDataCollectionResult>, Void> returnValue = javaObject.collectKycData(parametersValue_sdkTextKey);
                returnValue.addListener(new ObservableFuture.Listener<InputOrControlResponse<KycDataCollectionResult>, Void>()
                {
                    public void onComplete(InputOrControlResponse<KycDataCollectionResult> produced) {
                        // On completion the InputOrControlResponse is marshaled to a V8 value,
                        // handed to the promise, and then released here. A non-null result
                        // therefore creates one handle, which is freed before onComplete returns.
                        V8Value convertedValue = MarshallingUtils.<InputOrControlResponse<KycDataCollectionResult>>marshalInterfaceToJsValue(produced, runtime);
                        returnPromise.accept(convertedValue);
                        if (convertedValue != null) {
                            convertedValue.release();
                        }
                    }
                    public void onReject(Void error) {
                    }
                });

                // The argument handle is released as soon as the call has been issued, without
                // waiting for the future.
                if (thisArg != null) {
                    ((Releasable)thisArg).release();
                }
                return returnPromise.getV8Object();
            }
        }));
        prototypeMap.put("endSession", new V8Function(runtime,
                new JavaToJsProxyCallback<KycSession>() {
            public Object invokeOnJavaObject(KycSession javaObject, final V8Array parameters) {
                // endSession takes no arguments, so parameters is never read.
                javaObject.endSession();

                return 0;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, prototypeMap);
    }
}
