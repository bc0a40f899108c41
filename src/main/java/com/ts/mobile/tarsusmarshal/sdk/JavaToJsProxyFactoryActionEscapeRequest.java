/*
 * Builds the JavaScript prototype for ActionEscapeRequest, with a getter and setter for the escape
 * option and for the escape parameters. Getters marshal Java values into V8 values: the option as
 * an interface proxy and the JSON parameters as a dictionary. Setters do the reverse. They cast
 * the first JavaScript argument to V8Object, convert it, store it on the Java object, release the
 * argument handle and return 0.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ActionEscapeOption;
import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryActionEscapeRequest extends JavaToJsProxyFactory<ActionEscapeRequest>  {
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> protoProps = new HashMap<String, Object>();

        // Chains this prototype to the one MarshallingUtils returns for this class name and
        // package. Property lookups not answered here fall through to that object.
        protoProps.put("__proto__", MarshallingUtils.getPrototypeForClass("ActionEscapeRequest", "com.ts.mobile.sdk", runtime));

        protoProps.put("getEscapeOption", new V8Function(runtime, new JavaToJsProxyCallback<ActionEscapeRequest>() {
            @Override
            public Object invokeOnJavaObject(final ActionEscapeRequest javaObject, final V8Array parameters) {
                // The Java option is wrapped by marshalInterfaceToJsValue rather than returned
                // directly, so script receives a V8 value it can call methods on.
                return MarshallingUtils.marshalInterfaceToJsValue(javaObject.getEscapeOption(), runtime);
            }
        }));

        protoProps.put("setEscapeOption", new V8Function(runtime, new JavaToJsProxyCallback<ActionEscapeRequest>() {
            @Override
            public Object invokeOnJavaObject(final ActionEscapeRequest javaObject, final V8Array parameters) {
                // The argument must be a V8Object; any other JavaScript value fails the cast on
                // the next line.
                Object arg0 = parameters.get(0);
                javaObject.setEscapeOption((ActionEscapeOption)MarshallingUtils.marshalJsValueToInterface((V8Object)arg0, ActionEscapeOption.class));
                // Releases the argument handle only after it has been converted, because the
                // conversion still reads from it.
                if(arg0 instanceof Releasable) { ((Releasable)arg0).release(); }
                // Setters return 0 to JavaScript in place of a meaningful result.
                return 0;
            }
        }));

        protoProps.put("getEscapeParameters", new V8Function(runtime, new JavaToJsProxyCallback<ActionEscapeRequest>() {
            @Override
            public Object invokeOnJavaObject(final ActionEscapeRequest javaObject, final V8Array parameters) {
                // The Java JSON parameters are converted into a JavaScript dictionary object for
                // the caller.
                return MarshallingUtils.jsonToDictionary(javaObject.getEscapeParameters(), runtime);
            }
        }));

        protoProps.put("setEscapeParameters", new V8Function(runtime, new JavaToJsProxyCallback<ActionEscapeRequest>() {
            @Override
            public Object invokeOnJavaObject(final ActionEscapeRequest javaObject, final V8Array parameters) {
                Object arg0 = parameters.get(0);
                // The reverse of the getter: the JavaScript dictionary is turned back into JSON
                // before it is stored.
                javaObject.setEscapeParameters(MarshallingUtils.dictionaryToJson((V8Object)arg0));
                if(arg0 instanceof Releasable) { ((Releasable)arg0).release(); }
                return 0;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, protoProps);
    }
}
