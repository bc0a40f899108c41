/*
 * Exposes a Java InputOrControlResponse to scripts in a V8 runtime, generic over the
 * InputResponseType it carries. Scripts can ask whether it is a control request, and get or set
 * the response, the control request and the action escape request. Each value goes out through
 * marshalInterfaceToJsValue and comes in through marshalJsValueToInterface. createPrototype
 * registers one V8Function per name in a map, chains __proto__ to the InputOrControlResponse class
 * prototype and converts the map into a single V8Object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

/**
 * Implementation for InputOrControlResponse functions
 */

public class JavaToJsProxyFactoryInputOrControlResponse<ResponseType_ extends InputResponseType> extends JavaToJsProxyFactory<InputOrControlResponse<ResponseType_>> {
    protected V8Object createPrototype(final V8 runtime) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("__proto__", MarshallingUtils.getPrototypeForClass("InputOrControlResponse", "com.ts.mobile.sdk", runtime));
        {
            map.put("isControlRequest", new V8Function(runtime, new JavaToJsProxyCallback<InputOrControlResponse<ResponseType_>>() {
                public Object invokeOnJavaObject(InputOrControlResponse<ResponseType_> javaObject, V8Array parameters) {
                    return javaObject.isControlRequest();

                }
            }));
        }
        {
            map.put("getResponse", new V8Function(runtime, new JavaToJsProxyCallback<InputOrControlResponse<ResponseType_>>() {
                public Object invokeOnJavaObject(InputOrControlResponse<ResponseType_> javaObject, V8Array parameters) {
                    // The response goes through marshalInterfaceToJsValue with this runtime, the
                    // same path the control request and action escape request getters below use.
                    return MarshallingUtils.marshalInterfaceToJsValue(javaObject.getResponse(), runtime);
                }
            }));
        }
        {
            map.put("setResponse", new V8Function(runtime, new JavaToJsProxyCallback<InputOrControlResponse<ResponseType_>>() {
                public Object invokeOnJavaObject(InputOrControlResponse<ResponseType_> javaObject, V8Array parameters) {
                    // The next line casts javaObject to the raw type because the marshalled value
                    // is only known to be an InputResponseType, not the ResponseType_ this factory
                    // was created for. Erasure lets the call compile with an unchecked warning,
                    // and nothing checks the narrower type at runtime.
                    V8Object response = (V8Object) parameters.get(0);
                    ((InputOrControlResponse) javaObject).setResponse((InputResponseType) MarshallingUtils.marshalJsValueToInterface(response, InputResponseType.class));
                    // The handle is released only after marshalJsValueToInterface has converted
                    // it. The null check skips release when there is no object.
                    if (response != null) {
                        response.release();
                    }
                    return 0;
                }
            }));
        }
        {
            map.put("getControlRequest", new V8Function(runtime, new JavaToJsProxyCallback<InputOrControlResponse<ResponseType_>>() {
                public Object invokeOnJavaObject(InputOrControlResponse<ResponseType_> javaObject, V8Array parameters) {
                    // ControlRequest goes out through the interface marshaller rather than as an
                    // ordinal, unlike the enum-typed control request in FormInput.
                    return MarshallingUtils.marshalInterfaceToJsValue(javaObject.getControlRequest(), runtime);
                }
            }));
        }
        {
            map.put("setControlRequest", new V8Function(runtime, new JavaToJsProxyCallback<InputOrControlResponse<ResponseType_>>() {
                public Object invokeOnJavaObject(InputOrControlResponse<ResponseType_> javaObject, V8Array parameters) {
                    V8Object controlRequest = (V8Object) parameters.get(0);
                    // The JS control request object is converted to the ControlRequest interface
                    // before its handle is released.
                    javaObject.setControlRequest((ControlRequest) MarshallingUtils.marshalJsValueToInterface(controlRequest, ControlRequest.class));
                    if (controlRequest != null) {
                        controlRequest.release();
                    }
                    return 0;
                }
            }));
        }
        {
            map.put("getActionEscapeRequest", new V8Function(runtime, new JavaToJsProxyCallback<InputOrControlResponse<ResponseType_>>() {
                public Object invokeOnJavaObject(InputOrControlResponse<ResponseType_> javaObject, V8Array parameters) {
                    return MarshallingUtils.marshalInterfaceToJsValue(javaObject.getActionEscapeRequest(), runtime);
                }
            }));
        }
        {
            map.put("setActionEscapeRequest", new V8Function(runtime, new JavaToJsProxyCallback<InputOrControlResponse<ResponseType_>>() {
                public Object invokeOnJavaObject(InputOrControlResponse<ResponseType_> javaObject, V8Array parameters) {
                    V8Object actionEscapeRequest = (V8Object) parameters.get(0);
                    // This setter uses the same convert-then-release order as the others.
                    // Releasing first would hand a released V8Object to marshalJsValueToInterface.
                    javaObject.setActionEscapeRequest((ActionEscapeRequest) MarshallingUtils.marshalJsValueToInterface(actionEscapeRequest, ActionEscapeRequest.class));
                    if (actionEscapeRequest != null) {
                        actionEscapeRequest.release();
                    }
                    return 0;
                }
            }));
        }
        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
