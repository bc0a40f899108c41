/*
 * Builds the JavaScript prototype for a Java PolicyAction, so scripts can read its action type,
 * alternate label, pseudo-action flag, UI context and escape options, and look up one option by
 * id. Each map entry is a V8Function that wraps a callback run against the Java receiver, and
 * V8ObjectUtils turns the map into one V8Object. Plain values are returned directly, and interface
 * values go through marshalInterfaceToJsValue. The escape option list is copied into a new JS
 * array on each call.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ActionEscapeOption;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JavaToJsProxyFactoryPolicyAction extends JavaToJsProxyFactory<PolicyAction> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        // No __proto__ entry is put in this map, so the resulting object carries only these six
        // functions.
        Map<String, Object> functions = new HashMap<>();

        // PolicyAction::escapeOptionById
        functions.put("escapeOptionById", new V8Function(runtime, new JavaToJsProxyCallback<PolicyAction>() {
            @Override
            public Object invokeOnJavaObject(PolicyAction receiver, V8Array parameters) {
                Object escapeOptionId = parameters.get(0);
                // A JS null id reaches escapeOptionById as Java null, and the option it returns is
                // marshalled into a JS value for the script.
                return MarshallingUtils.marshalInterfaceToJsValue(receiver.escapeOptionById((String)(MarshallingUtils.isJsNull(escapeOptionId) ? null : escapeOptionId)), runtime);
            }
        }));

        // PolicyAction::getIsPseudoAction
        functions.put("getIsPseudoAction", new V8Function(runtime, new JavaToJsProxyCallback<PolicyAction>() {
            @Override
            public Object invokeOnJavaObject(PolicyAction receiver, V8Array parameters) {
                return receiver.getIsPseudoAction();
            }
        }));

        // PolicyAction::getActionType
        functions.put("getActionType", new V8Function(runtime, new JavaToJsProxyCallback<PolicyAction>() {
            @Override
            public Object invokeOnJavaObject(PolicyAction receiver, V8Array parameters) {
                return receiver.getActionType();
            }
        }));

        // PolicyAction::getAltLabel
        functions.put("getAltLabel", new V8Function(runtime, new JavaToJsProxyCallback<PolicyAction>() {
            @Override
            public Object invokeOnJavaObject(PolicyAction receiver, V8Array parameters) {
                return receiver.getAltLabel();
            }
        }));

        // PolicyAction::getUiContext
        functions.put("getUiContext", new V8Function(runtime, new JavaToJsProxyCallback<PolicyAction>() {
            @Override
            public Object invokeOnJavaObject(PolicyAction receiver, V8Array parameters) {
                return MarshallingUtils.marshalInterfaceToJsValue(receiver.getUiContext(), runtime);
            }
        }));

        // PolicyAction::getEscapeOptions
        functions.put("getEscapeOptions", new V8Function(runtime, new JavaToJsProxyCallback<PolicyAction>() {
            @Override
            public Object invokeOnJavaObject(PolicyAction receiver, V8Array parameters) {
                List<com.ts.mobile.sdk.ActionEscapeOption> escapeOptions = receiver.getEscapeOptions();
                // A new array is built on every call, so a script gets a copy rather than a live
                // view of the Java list; a null list yields an empty array.
                V8Array escapeOptionsArray = new V8Array(runtime);
                if (escapeOptions != null) {
                    for (com.ts.mobile.sdk.ActionEscapeOption currentEscapeOption : escapeOptions) {
                        V8Value escapeOptionsJs = MarshallingUtils.marshalInterfaceToJsValue(currentEscapeOption, runtime);
                        escapeOptionsArray.push(escapeOptionsJs);
                        // The JS array keeps its own reference to the element, so the Java-side
                        // handle is released at once and no handle is left open per option. For
                        // example, with two options the script gets an array of length 2 and no
                        // handles stay open.
                        if (escapeOptionsJs != null) escapeOptionsJs.release();
                    }
                }
                return escapeOptionsArray;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, functions); 
    }
}
