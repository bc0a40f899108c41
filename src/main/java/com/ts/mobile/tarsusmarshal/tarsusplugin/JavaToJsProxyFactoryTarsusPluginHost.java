/*
 * Builds the JavaScript prototype that exposes a TarsusPluginHost to scripts. Each map entry pairs
 * a method name with a V8Function whose JavaToJsProxyCallback gets the wrapped Java host as
 * thisObj and the script's arguments as a V8Array. Arguments are read by position, and a JS null
 * becomes a Java null. Object arguments are marshalled into Java interfaces and released once the
 * host call returns. Java results go back either as plain values or as marshalled JS objects, and
 * V8ObjectUtils.toV8Object folds the whole map into one V8Object.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.LogLevel;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.ExtensionPointInterface;
import com.ts.mobile.tarsusplugin.TarsusPluginHost;

import java.util.HashMap;
import java.util.Map;

/**
 * Proxy Factory for extensions to TarsusPluginHost
 */
public class JavaToJsProxyFactoryTarsusPluginHost extends JavaToJsProxyFactory<TarsusPluginHost> {

    @Override
    protected V8Object createPrototype(V8 runtime) {
        Map<String, Object> map = new HashMap<>();

        // extend takes a name and a script-side extension point object, and wraps the point as an
        // ExtensionPointInterface before the host sees it.
        map.put("extend", new V8Function(runtime, new JavaToJsProxyCallback<TarsusPluginHost>() {
            // extend(name:String, point:ExtensionPointInterface):undefined
            @Override
            public Object invokeOnJavaObject(TarsusPluginHost thisObj, V8Array parameters) {
                // A JS null gives a Java null name; any other non-string value fails the cast with
                // ClassCastException.
                String name = (MarshallingUtils.isJsNull(parameters.get(0)) ? null : (String) parameters.get(0));

                V8Object point = (V8Object) parameters.get(1);

                thisObj.extend(name, (ExtensionPointInterface) MarshallingUtils.marshalJsValueToInterface(point, ExtensionPointInterface.class));
                // The handle is released only after extend returns, because the marshalling call
                // above still uses it; the null check covers a missing or null second argument.
                if (point != null) {
                    point.release();
                }

                // The script-side signature returns undefined, and the callback hands back 0 as
                // its result.
                return 0;
            }
        }));
        map.put("getSdk", new V8Function(runtime, new JavaToJsProxyCallback<TarsusPluginHost>() {
            // getSdk(void):Tarsus
            @Override
            public Object invokeOnJavaObject(TarsusPluginHost thisObj, V8Array parameters) {
                // The Java SDK object is marshalled into a JS value on this same runtime before it
                // goes back to the script.
                return MarshallingUtils.marshalInterfaceToJsValue(
                        thisObj.getSdk(), runtime);
            }
        }));
        map.put("generateRandomHexString", new V8Function(runtime, new JavaToJsProxyCallback<TarsusPluginHost>() {
            // generateRandomHexString(length:Integer):String
            @Override
            public Object invokeOnJavaObject(TarsusPluginHost thisObj, V8Array parameters) {
                // length stays null when the script passes null; otherwise it must arrive as an
                // Integer or the cast throws.
                Integer length = (MarshallingUtils.isJsNull(parameters.get(0)) ? null : (Integer) parameters.get(0));

                return thisObj.generateRandomHexString(length);
            }
        }));
        map.put("suspendControlFlowToDefaultSuspensionContext", new V8Function(runtime, new JavaToJsProxyCallback<TarsusPluginHost>() {
            // suspendControlFlowToDefaultSuspensionContext(action:PolicyAction):undefined
            @Override
            public Object invokeOnJavaObject(TarsusPluginHost thisObj, V8Array parameters) {
                final V8Object action = (V8Object) parameters.get(0);

                // The JS action is marshalled to a PolicyAction for the host call, and its handle
                // is freed only after that call returns.
                thisObj.suspendControlFlowToDefaultSuspensionContext((PolicyAction) MarshallingUtils.marshalJsValueToInterface(action, PolicyAction.class));
                if (action != null) {
                    action.release();
                }

                return 0;
            }
        }));
        map.put("log", new V8Function(runtime, new JavaToJsProxyCallback<TarsusPluginHost>() {
            // log(level:LogLevel, message:String):undefined
            @Override
            public Object invokeOnJavaObject(TarsusPluginHost thisObj, V8Array parameters) {
                // The level arrives from the script as a number and is mapped through
                // LogLevel.valueOf; a null level is passed on as null and is not converted.
                final LogLevel level = (MarshallingUtils.isJsNull(parameters.get(0)) ? null : LogLevel.valueOf((Integer) parameters.get(0)));

                String message = (MarshallingUtils.isJsNull(parameters.get(1)) ? null : (String) parameters.get(1));

                thisObj.log(level, message);

                return 0;
            }
        }));

        // Every map entry becomes a property of one new V8Object in the given runtime, and that
        // object is returned as the prototype.
        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
