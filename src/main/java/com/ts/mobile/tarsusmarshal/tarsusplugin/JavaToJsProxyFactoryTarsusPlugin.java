/*
 * Exposes a Java TarsusPlugin to script code through two functions. getPluginInfo marshals the
 * plugin's PluginInfo into a V8 value. initialize wraps argument 0 as a TarsusPluginHost, reads
 * argument 1 into an org.json JSONObject with dictionaryToJson, starts the Java initialization and
 * returns a JsPromise right away. The ObservableFuture later resolves that promise with a Boolean
 * or rejects it with a marshaled AuthenticationError.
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
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.PluginInfo;
import com.ts.mobile.tarsusplugin.TarsusPlugin;
import com.ts.mobile.tarsusplugin.TarsusPluginHost;

import java.util.HashMap;

public class JavaToJsProxyFactoryTarsusPlugin extends JavaToJsProxyFactory<TarsusPlugin> {
    protected V8Object createPrototype(final V8 runtime) {
        final HashMap<String, Object> prototypeMap = new HashMap<>();

        prototypeMap.put("getPluginInfo", new V8Function(runtime,
                new JavaToJsProxyCallback<TarsusPlugin>() {
            public Object invokeOnJavaObject(TarsusPlugin javaObject, final V8Array parameters) {
                PluginInfo returnValue = javaObject.getPluginInfo();
                // PluginInfo is an interface object, so it is converted for this runtime rather
                // than returned as a Java value.
                return MarshallingUtils.<PluginInfo>marshalInterfaceToJsValue(returnValue, runtime);
            }
        }));
        prototypeMap.put("initialize", new V8Function(runtime,
                new JavaToJsProxyCallback<TarsusPlugin>() {
            public Object invokeOnJavaObject(TarsusPlugin javaObject, final V8Array parameters) {
                Object thisArg;
                TarsusPluginHost parametersValue_pluginHost;
                thisArg = parameters.get(0);
                parametersValue_pluginHost = MarshallingUtils.<TarsusPluginHost>marshalJsValueToInterface((V8Object)thisArg, TarsusPluginHost.class);

                Object thisArg1;
                org.json.JSONObject parametersValue_config;
                thisArg1 = parameters.get(1);
                parametersValue_config = MarshallingUtils.dictionaryToJson((V8Object)thisArg1);

                // The promise must exist before the Java call so the listener below can reach it
                // as a final local.
                final JsPromise returnPromise = new JsPromise(runtime);
                ObservableFuture<Boolean, AuthenticationError> returnValue = javaObject.initialize(parametersValue_pluginHost, parametersValue_config);
                returnValue.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>()
                {
                    public void onComplete(Boolean produced) {
                        returnPromise.accept(produced);
                    }
                    // The error is marshaled, passed to reject, and then its handle is freed. If
                    // marshaling yields null, there is nothing to release.
                    public void onReject(AuthenticationError error) {
                        V8Value convertedValue = MarshallingUtils.<AuthenticationError>marshalInterfaceToJsValue(error, runtime);
                        returnPromise.reject(convertedValue);
                        if (convertedValue != null) {
                            convertedValue.release();
                        }
                    }
                });

                // Both argument handles are released as soon as initialize has returned its
                // future, before that future settles. A JS null comes back from V8Array.get as a
                // Java null and is skipped.
                if (thisArg != null) {
                    ((Releasable)thisArg).release();
                }
                if (thisArg1 != null) {
                    ((Releasable)thisArg1).release();
                }
                // Script code receives the promise object at once and sees the outcome only when
                // the Java future completes or rejects.
                return returnPromise.getV8Object();
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, prototypeMap);
    }
}
