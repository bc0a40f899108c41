/*
 * Exposes a Java FormInput to scripts in a V8 runtime through three getter and setter pairs: JSON
 * data, a form control request and an action escape request. Each crosses the boundary
 * differently. JSON travels as a JS dictionary via jsonToDictionary and dictionaryToJson, the enum
 * as its ordinal number, and the escape request as a marshalled interface value. createPrototype
 * gathers the functions in a map, links __proto__ to the FormInput class prototype and converts
 * the map into one V8Object.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.sdk.FormControlRequest;
import com.ts.mobile.sdk.FormInput;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;

/**
 * Implementation for FormInput functions
 */

public class JavaToJsProxyFactoryFormInput extends JavaToJsProxyFactory<FormInput> {
    protected V8Object createPrototype(final V8 runtime) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("__proto__", MarshallingUtils.getPrototypeForClass("FormInput", "com.ts.mobile.sdk", runtime));
        {
            map.put("getJsonData", new V8Function(runtime, new JavaToJsProxyCallback<FormInput>() {
                public Object invokeOnJavaObject(FormInput javaObject, V8Array parameters) {
                    // The Java JSON value is converted into a JS dictionary using the runtime
                    // passed to createPrototype, which the callback captures.
                    return MarshallingUtils.jsonToDictionary(javaObject.getJsonData(), runtime);

                }
            }));
        }
        {
            map.put("setJsonData", new V8Function(runtime, new JavaToJsProxyCallback<FormInput>() {
                public Object invokeOnJavaObject(FormInput javaObject, V8Array parameters) {
                    V8Object jsonData = (V8Object) parameters.get(0);
                    javaObject.setJsonData(MarshallingUtils.dictionaryToJson(jsonData));
                    // The handle is released only after dictionaryToJson has read it. The null
                    // check avoids calling release when there is no object.
                    if (jsonData != null) {
                        jsonData.release();
                    }
                    return 0;
                }
            }));
        }
        {
            map.put("getControlRequest", new V8Function(runtime, new JavaToJsProxyCallback<FormInput>() {
                public Object invokeOnJavaObject(FormInput javaObject, V8Array parameters) {
                    FormControlRequest controlRequest = javaObject.getControlRequest();
                    // The enum leaves as ordinal(), so the first FormControlRequest constant reads
                    // as 0 in the script. Null stays null.
                    return controlRequest == null ? null : controlRequest.ordinal();

                }
            }));
        }
        {
            map.put("setControlRequest", new V8Function(runtime, new JavaToJsProxyCallback<FormInput>() {
                public Object invokeOnJavaObject(FormInput javaObject, V8Array parameters) {
                    Object controlRequest0 = parameters.get(0);
                    // The incoming number must be an Integer for the cast to succeed, and
                    // FormControlRequest.valueOf maps it back to the enum.
                    javaObject.setControlRequest(MarshallingUtils.isJsNull(controlRequest0) ? null : FormControlRequest.valueOf((Integer) controlRequest0));
                    return 0;
                }
            }));
        }
        {
            map.put("getActionEscapeRequest", new V8Function(runtime, new JavaToJsProxyCallback<FormInput>() {
                public Object invokeOnJavaObject(FormInput javaObject, V8Array parameters) {
                    return MarshallingUtils.marshalInterfaceToJsValue(javaObject.getActionEscapeRequest(), runtime);
                }
            }));
        }
        {
            map.put("setActionEscapeRequest", new V8Function(runtime, new JavaToJsProxyCallback<FormInput>() {
                public Object invokeOnJavaObject(FormInput javaObject, V8Array parameters) {
                    V8Object actionEscapeRequest = (V8Object) parameters.get(0);
                    // marshalJsValueToInterface turns the JS object into an ActionEscapeRequest
                    // before its handle is released below.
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
