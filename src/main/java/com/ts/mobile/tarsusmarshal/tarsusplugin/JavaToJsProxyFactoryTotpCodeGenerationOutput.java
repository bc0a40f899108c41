/*
 * Builds the JavaScript prototype for a TotpCodeGenerationOutput, so scripts can read a generated
 * code and its timing and storage fields from the Java object. It first chains to the prototype
 * that MarshallingUtils.getPrototypeForClass returns for this class. It then adds one
 * zero-argument getter per field, each calling the matching Java getter on the wrapped object
 * passed as thisObj. Strings, Integers and Booleans go back unchanged, while the
 * generator-specific data, held as JSON on the Java side, is turned into a JS dictionary.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpCodeGenerationOutput;

import java.util.HashMap;
import java.util.Map;

/**
 * Proxy Factory for extensions to TotpCodeGenerationOutput
 */
public class JavaToJsProxyFactoryTotpCodeGenerationOutput extends JavaToJsProxyFactory<TotpCodeGenerationOutput> {

    @Override
    protected V8Object createPrototype(V8 runtime) {
        Map<String, Object> map = new HashMap<>();

        // Assigning under the __proto__ key sets the JS object's prototype, so members not defined
        // in this map resolve through the prototype registered for TotpCodeGenerationOutput in
        // com.ts.mobile.tarsusplugin.
        map.put("__proto__", MarshallingUtils.getPrototypeForClass("TotpCodeGenerationOutput", "com.ts.mobile.tarsusplugin", runtime));


        // None of these getters reads its parameters, so any arguments the script passes are
        // ignored.
        map.put("getCode", new V8Function(runtime, new JavaToJsProxyCallback<TotpCodeGenerationOutput>() {
            // getCode(void):String
            @Override
            public Object invokeOnJavaObject(TotpCodeGenerationOutput thisObj, V8Array parameters) {

                return thisObj.getCode();
            }
        }));
        map.put("getTimeStepSeconds", new V8Function(runtime, new JavaToJsProxyCallback<TotpCodeGenerationOutput>() {
            // getTimeStepSeconds(void):Integer
            @Override
            public Object invokeOnJavaObject(TotpCodeGenerationOutput thisObj, V8Array parameters) {

                // The boxed Integer from Java is returned unchanged, so a null value reaches the
                // callback as null.
                return thisObj.getTimeStepSeconds();
            }
        }));
        map.put("getExpiresInSeconds", new V8Function(runtime, new JavaToJsProxyCallback<TotpCodeGenerationOutput>() {
            // getExpiresInSeconds(void):Integer
            @Override
            public Object invokeOnJavaObject(TotpCodeGenerationOutput thisObj, V8Array parameters) {

                return thisObj.getExpiresInSeconds();
            }
        }));
        map.put("getSecondsTillNextInvocation", new V8Function(runtime, new JavaToJsProxyCallback<TotpCodeGenerationOutput>() {
            // getSecondsTillNextInvocation(void):Integer
            @Override
            public Object invokeOnJavaObject(TotpCodeGenerationOutput thisObj, V8Array parameters) {

                return thisObj.getSecondsTillNextInvocation();
            }
        }));
        map.put("getShouldUpdateSpecificProperties", new V8Function(runtime, new JavaToJsProxyCallback<TotpCodeGenerationOutput>() {
            // getShouldUpdateSpecificProperties(void):Boolean
            @Override
            public Object invokeOnJavaObject(TotpCodeGenerationOutput thisObj, V8Array parameters) {

                // Boolean result; it is passed through without conversion, so the script sees
                // whatever the Java object reports.
                return thisObj.getShouldUpdateSpecificProperties();
            }
        }));
        map.put("getGeneratorSpecificDataToStore", new V8Function(runtime, new JavaToJsProxyCallback<TotpCodeGenerationOutput>() {
            // getGeneratorSpecificDataToStore(void):"{ [key:String]:Object }"
            @Override
            public Object invokeOnJavaObject(TotpCodeGenerationOutput thisObj, V8Array parameters) {

                // The Java side keeps this data as JSON; jsonToDictionary converts it into a JS
                // dictionary in this runtime before it is returned.
                return MarshallingUtils.jsonToDictionary(thisObj.getGeneratorSpecificDataToStore(), runtime);
            }
        }));
        map.put("getMessage", new V8Function(runtime, new JavaToJsProxyCallback<TotpCodeGenerationOutput>() {
            // getMessage(void):String
            @Override
            public Object invokeOnJavaObject(TotpCodeGenerationOutput thisObj, V8Array parameters) {

                return thisObj.getMessage();
            }
        }));


        // The getters and the prototype link become properties of a single V8Object returned as
        // the prototype.
        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
