/*
 * Builds the JavaScript prototype for OtpFormatQr proxies as an empty object. The map passed to
 * V8ObjectUtils.toV8Object holds no entries, so the prototype has no functions or __proto__ entry
 * of its own.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.OtpFormatQr;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory responsible for creating the "prototypes" of proxy object instances of class OtpFormatQr. 
 */
public class JavaToJsProxyFactoryOtpFormatQr extends JavaToJsProxyFactory<OtpFormatQr> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        
        Map<String, Object> prototype = new HashMap<String, Object>();

        return V8ObjectUtils.toV8Object(runtime, prototype);
    }
}
