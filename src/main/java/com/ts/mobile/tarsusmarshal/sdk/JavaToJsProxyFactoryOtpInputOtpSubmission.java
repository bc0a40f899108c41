package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.OtpInputOtpSubmission;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory responsible for creating the "prototypes" of proxy object instances of class OtpInputOtpSubmission. 
 * To create the prototypes for super classes, the same algorithm is run. The resulting prototypes
 * will have an internal field called __proto__ holding a pointer to the prototype of the parent class
 */
public class JavaToJsProxyFactoryOtpInputOtpSubmission extends JavaToJsProxyFactory<OtpInputOtpSubmission> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        
        // A HashMap is used, so insertion order does not matter, but a repeated key would silently
        // replace the earlier entry.
        Map<String, Object> prototype = new HashMap<String, Object>();

        prototype.put("getOtp", new V8Function(runtime, new JavaToJsProxyCallback<OtpInputOtpSubmission> () {
            @Override
            public Object invokeOnJavaObject(OtpInputOtpSubmission instance, V8Array parameters) {
                String result = instance.getOtp();

                Object returnValue = result;
                return returnValue;
            }
        }));
        // Reads only the first argument; any further arguments are ignored.
        prototype.put("setOtp", new V8Function(runtime, new JavaToJsProxyCallback<OtpInputOtpSubmission> () {
            @Override
            public Object invokeOnJavaObject(OtpInputOtpSubmission instance, V8Array parameters) {
                // JS null becomes Java null. Any other value must already be a string, or the cast
                // throws ClassCastException.
                String otpParameter = MarshallingUtils.isJsNull(parameters.get(0)) ? null : (String) parameters.get(0);
                instance.setOtp(otpParameter);
                // There is nothing to report back, so the script always receives 0.
                return 0;
            }
        }));
        // Names not defined above are looked up through this linked prototype.
        prototype.put("__proto__", MarshallingUtils.getPrototypeForClass("OtpInputOtpSubmission", "com.ts.mobile.sdk", runtime));

        return V8ObjectUtils.toV8Object(runtime, prototype);
    }
}
