/*
 * Builds the JavaScript prototype for OtpFormatNumeric proxies, which holds one function,
 * getOtpLength. Its callback reads the length from the Java instance and returns it to JavaScript,
 * ignoring any arguments in parameters.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.OtpFormatNumeric;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory responsible for creating the "prototypes" of proxy object instances of class OtpFormatNumeric. 
 */
public class JavaToJsProxyFactoryOtpFormatNumeric extends JavaToJsProxyFactory<OtpFormatNumeric> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        
        Map<String, Object> prototype = new HashMap<String, Object>();

        prototype.put("getOtpLength", new V8Function(runtime, new JavaToJsProxyCallback<OtpFormatNumeric> () {
            @Override
            public Object invokeOnJavaObject(OtpFormatNumeric instance, V8Array parameters) {
                Integer result = instance.getOtpLength();

                // The boxed Integer is returned without conversion, because J2V8 passes a boxed
                // integer back to JavaScript as a number. A length of 6 reaches the script as 6.
                Object returnValue = result;
                return returnValue;
            }
        }));
        return V8ObjectUtils.toV8Object(runtime, prototype);
    }
}
