package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.OtpInputRequestResend;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory responsible for creating the "prototypes" of proxy object instances of class OtpInputRequestResend. 
 * To create the prototypes for super classes, the same algorithm is run. The resulting prototypes
 * will have an internal field called __proto__ holding a pointer to the prototype of the parent class
 */
public class JavaToJsProxyFactoryOtpInputRequestResend extends JavaToJsProxyFactory<OtpInputRequestResend> {

    /**
     * Holds no methods of its own; the prototype carries only the __proto__ link.
     */
    @Override
    protected V8Object createPrototype(final V8 runtime) {
        
        Map<String, Object> prototype = new HashMap<String, Object>();

        // No new methods, just __proto__
        prototype.put("__proto__", MarshallingUtils.getPrototypeForClass("OtpInputRequestResend", "com.ts.mobile.sdk", runtime));

        // The resulting object belongs to runtime and cannot be reused in another V8 instance.
        return V8ObjectUtils.toV8Object(runtime, prototype);
    }
}
