/*
 * Builds the JavaScript prototype for a TotpProvisionOutput, which holds assertion data and stored
 * data. The Java side keeps both as JSON, while scripts see them as dictionaries. Getters convert
 * with jsonToDictionary, and setters and finalize convert the script's object with
 * dictionaryToJson before calling the Java method. Each setter and finalize releases the incoming
 * handle afterwards, and the prototype chains to the one registered for this class.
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
import com.ts.mobile.tarsusplugin.TotpProvisionOutput;

import java.util.HashMap;
import java.util.Map;

/**
 * Proxy Factory for extensions to TotpProvisionOutput
 */
public class JavaToJsProxyFactoryTotpProvisionOutput extends JavaToJsProxyFactory<TotpProvisionOutput> {

    @Override
    protected V8Object createPrototype(V8 runtime) {
        Map<String, Object> map = new HashMap<>();

        // Assigning under the __proto__ key sets the JS prototype, so members not defined here
        // resolve through the one registered for TotpProvisionOutput.
        map.put("__proto__", MarshallingUtils.getPrototypeForClass("TotpProvisionOutput", "com.ts.mobile.tarsusplugin", runtime));


        map.put("finalize", new V8Function(runtime, new JavaToJsProxyCallback<TotpProvisionOutput>() {
            // finalize(assertionData:"{ [key:String]:Object }"):undefined
            @Override
            public Object invokeOnJavaObject(TotpProvisionOutput thisObj, V8Array parameters) {
                final V8Object assertionData = (V8Object) parameters.get(0);

                // The assertion dictionary is serialised to JSON for the Java finalize call, and
                // its handle is freed only after that call returns.
                thisObj.finalize(MarshallingUtils.dictionaryToJson(assertionData));
                if (assertionData != null) {
                    assertionData.release();
                }

                return 0;
            }
        }));
        map.put("getAssertionData", new V8Function(runtime, new JavaToJsProxyCallback<TotpProvisionOutput>() {
            // getAssertionData(void):"{ [key:String]:Object }"
            @Override
            public Object invokeOnJavaObject(TotpProvisionOutput thisObj, V8Array parameters) {

                // Assertion data is read from Java as JSON and returned as a JS dictionary in this
                // runtime.
                return MarshallingUtils.jsonToDictionary(
                        thisObj.getAssertionData(), runtime);
            }
        }));
        map.put("setAssertionData", new V8Function(runtime, new JavaToJsProxyCallback<TotpProvisionOutput>() {
            // setAssertionData(assertionData:"{ [key:String]:Object }"):undefined
            @Override
            public Object invokeOnJavaObject(TotpProvisionOutput thisObj, V8Array parameters) {
                final V8Object assertionData = (V8Object) parameters.get(0);

                // The script's dictionary is turned into JSON before the Java setter runs, and the
                // handle is released only afterwards.
                thisObj.setAssertionData(MarshallingUtils.dictionaryToJson(assertionData));
                if (assertionData != null) {
                    assertionData.release();
                }

                return 0;
            }
        }));
        map.put("getStoredData", new V8Function(runtime, new JavaToJsProxyCallback<TotpProvisionOutput>() {
            // getStoredData(void):"{ [key:String]:Object }"
            @Override
            public Object invokeOnJavaObject(TotpProvisionOutput thisObj, V8Array parameters) {

                // Stored data is converted from JSON to a JS dictionary the same way as assertion
                // data.
                return MarshallingUtils.jsonToDictionary(
                        thisObj.getStoredData(), runtime);
            }
        }));
        map.put("setStoredData", new V8Function(runtime, new JavaToJsProxyCallback<TotpProvisionOutput>() {
            // setStoredData(storedData:"{ [key:String]:Object }"):undefined
            @Override
            public Object invokeOnJavaObject(TotpProvisionOutput thisObj, V8Array parameters) {
                final V8Object storedData = (V8Object) parameters.get(0);

                // Stored data follows the same convert-then-release order as setAssertionData; a
                // null argument skips the release.
                thisObj.setStoredData(MarshallingUtils.dictionaryToJson(storedData));
                if (storedData != null) {
                    storedData.release();
                }

                return 0;
            }
        }));


        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
