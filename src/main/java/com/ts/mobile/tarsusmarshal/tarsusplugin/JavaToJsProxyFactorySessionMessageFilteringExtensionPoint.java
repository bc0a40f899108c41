/*
 * Exposes the Java filterMessage call to script code as a function that returns a promise. The
 * callback wraps argument 0 as a PluginSessionInfo and argument 1 as a
 * FilteredSessionExchangeRequest, starts the Java call, and returns a JsPromise at once. When the
 * ObservableFuture finishes, a Boolean result resolves the promise. An AuthenticationError,
 * marshaled to a V8 value, rejects it instead.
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
import com.ts.mobile.tarsusplugin.FilteredSessionExchangeRequest;
import com.ts.mobile.tarsusplugin.PluginSessionInfo;
import com.ts.mobile.tarsusplugin.SessionMessageFilteringExtensionPoint;

import java.util.HashMap;

public class JavaToJsProxyFactorySessionMessageFilteringExtensionPoint extends JavaToJsProxyFactory<SessionMessageFilteringExtensionPoint> {
    protected V8Object createPrototype(final V8 runtime) {
        final HashMap<String, Object> prototypeMap = new HashMap<>();

        prototypeMap.put("filterMessage", new V8Function(runtime,
                new JavaToJsProxyCallback<SessionMessageFilteringExtensionPoint>() {
            public Object invokeOnJavaObject(SessionMessageFilteringExtensionPoint javaObject, final V8Array parameters) {
                Object thisArg;
                PluginSessionInfo parametersValue_session;
                thisArg = parameters.get(0);
                // Because of the cast to V8Object, a string or number in either position throws
                // ClassCastException.
                parametersValue_session = MarshallingUtils.<PluginSessionInfo>marshalJsValueToInterface((V8Object)thisArg, PluginSessionInfo.class);

                Object thisArg1;
                FilteredSessionExchangeRequest parametersValue_message;
                thisArg1 = parameters.get(1);
                parametersValue_message = MarshallingUtils.<FilteredSessionExchangeRequest>marshalJsValueToInterface((V8Object)thisArg1, FilteredSessionExchangeRequest.class);

                // The promise is created before the Java call so the anonymous listener can
                // capture it as a final local.
                final JsPromise returnPromise = new JsPromise(runtime);
                ObservableFuture<Boolean, AuthenticationError> returnValue = javaObject.filterMessage(parametersValue_session, parametersValue_message);
                returnValue.addListener(new ObservableFuture.Listener<Boolean, AuthenticationError>()
                {
                    public void onComplete(Boolean produced) {
                        // The Boolean passes to accept unchanged, so this path creates and
                        // releases no V8 handle.
                        returnPromise.accept(produced);
                    }
                    public void onReject(AuthenticationError error) {
                        // The error handle is released right after reject, so each rejection
                        // creates and frees at most one V8 value. A null conversion skips the
                        // release.
                        V8Value convertedValue = MarshallingUtils.<AuthenticationError>marshalInterfaceToJsValue(error, runtime);
                        returnPromise.reject(convertedValue);
                        if (convertedValue != null) {
                            convertedValue.release();
                        }
                    }
                });

                // Both argument handles are released once the Java call has been issued, not when
                // the future settles. A JS null argument arrives as a Java null and is skipped.
                if (thisArg != null) {
                    ((Releasable)thisArg).release();
                }
                if (thisArg1 != null) {
                    ((Releasable)thisArg1).release();
                }
                return returnPromise.getV8Object();
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, prototypeMap);
    }
}
