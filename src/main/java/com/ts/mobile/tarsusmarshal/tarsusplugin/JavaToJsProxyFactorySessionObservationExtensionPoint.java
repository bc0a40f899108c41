/*
 * Passes two session lifecycle notifications from script code to a Java
 * SessionObservationExtensionPoint. Each function wraps argument 0 as a PluginSessionInfo through
 * marshalJsValueToInterface and calls mainSessionStarted or mainSessionEnded. It then releases the
 * argument handle and returns 0, because both Java methods are void. The two callbacks share no
 * state, and neither checks that a start comes before an end.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.PluginSessionInfo;
import com.ts.mobile.tarsusplugin.SessionObservationExtensionPoint;

import java.util.HashMap;

public class JavaToJsProxyFactorySessionObservationExtensionPoint extends JavaToJsProxyFactory<SessionObservationExtensionPoint> {
    protected V8Object createPrototype(final V8 runtime) {
        final HashMap<String, Object> prototypeMap = new HashMap<>();

        prototypeMap.put("mainSessionStarted", new V8Function(runtime,
                new JavaToJsProxyCallback<SessionObservationExtensionPoint>() {
            public Object invokeOnJavaObject(SessionObservationExtensionPoint javaObject, final V8Array parameters) {
                Object thisArg;
                PluginSessionInfo parametersValue_session;
                thisArg = parameters.get(0);
                // Because of the cast to V8Object, a string or number argument throws
                // ClassCastException.
                parametersValue_session = MarshallingUtils.<PluginSessionInfo>marshalJsValueToInterface((V8Object)thisArg, PluginSessionInfo.class);

                javaObject.mainSessionStarted(parametersValue_session);

                // The release comes after the Java call returns, so the handle stays alive while
                // mainSessionStarted runs. JS null yields a Java null, which has nothing to
                // release.
                if (thisArg != null) {
                    ((Releasable)thisArg).release();
                }
                return 0;
            }
        }));
        prototypeMap.put("mainSessionEnded", new V8Function(runtime,
                new JavaToJsProxyCallback<SessionObservationExtensionPoint>() {
            public Object invokeOnJavaObject(SessionObservationExtensionPoint javaObject, final V8Array parameters) {
                Object thisArg;
                PluginSessionInfo parametersValue_session;
                thisArg = parameters.get(0);
                parametersValue_session = MarshallingUtils.<PluginSessionInfo>marshalJsValueToInterface((V8Object)thisArg, PluginSessionInfo.class);

                javaObject.mainSessionEnded(parametersValue_session);

                // The same rule holds here: the handle is freed only after mainSessionEnded has
                // returned.
                if (thisArg != null) {
                    ((Releasable)thisArg).release();
                }
                return 0;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, prototypeMap);
    }
}
