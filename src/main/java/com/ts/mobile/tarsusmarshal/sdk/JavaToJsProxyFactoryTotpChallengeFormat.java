/*
 * Builds the JS prototype for TotpChallengeFormat as an empty object, with no functions and no
 * __proto__ entry.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TotpChallengeFormat;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaToJsProxyFactory for the
 * com.ts.mobile.sdk.TotpChallengeFormat object
 */
//CHECKSTYLE:OFF
public class JavaToJsProxyFactoryTotpChallengeFormat
    extends JavaToJsProxyFactory<TotpChallengeFormat> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        // Because the map is empty, toV8Object returns an object with no own properties.
        final Map<String, Object> ret = new HashMap<>();

        // move data to actual prototype object
        return V8ObjectUtils.toV8Object(runtime, ret);
    }
}
//CHECKSTYLE:ON
