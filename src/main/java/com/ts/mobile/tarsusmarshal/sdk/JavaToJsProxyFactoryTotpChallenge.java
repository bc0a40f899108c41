/*
 * Builds the JS prototype for TotpChallenge, chained to the shared TotpChallenge prototype, with
 * getter and setter pairs for the challenge value and its format. The value crosses as a plain
 * string, and JS null maps to Java null. The format is an object and is marshalled both ways
 * through MarshallingUtils. Its setter releases the incoming V8 handle after the Java setter has
 * run.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TotpChallenge;
import com.ts.mobile.sdk.TotpChallengeFormat;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaToJsProxyFactory for the
 * com.ts.mobile.sdk.TotpChallenge object
 */
//CHECKSTYLE:OFF
public class JavaToJsProxyFactoryTotpChallenge extends JavaToJsProxyFactory<TotpChallenge> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        final Map<String, Object> ret = new HashMap<>();

        ret.put("__proto__",
                MarshallingUtils.getPrototypeForClass(
                        "TotpChallenge", "com.ts.mobile.sdk", runtime));

        ret.put("getValue", new V8Function(runtime, new JavaToJsProxyCallback<TotpChallenge> () {
            @Override
            public Object invokeOnJavaObject(final TotpChallenge javaObject,
                                          final V8Array parameters) {
                final String result = javaObject.getValue();
                return result;
            }
        }));

        ret.put("setValue", new V8Function(runtime, new JavaToJsProxyCallback<TotpChallenge> () {
            @Override
            public Object invokeOnJavaObject(final TotpChallenge javaObject,
                                          final V8Array parameters) {
                final Object _value = parameters.get(0);
                final String value;
                // isJsNull detects a JS null, which is passed on as a Java null and clears the
                // value.
                if (MarshallingUtils.isJsNull(_value)) {
                    value = null;
                }
                else {
                    // A non-null argument must be a JS string. A number such as 123456 arrives as
                    // Integer, and this cast then throws ClassCastException.
                    value = (String)_value;
                }
                javaObject.setValue(value);
                return 0;
            }
        }));

        ret.put("getFormat", new V8Function(runtime, new JavaToJsProxyCallback<TotpChallenge> () {
            @Override
            public Object invokeOnJavaObject(final TotpChallenge javaObject,
                                          final V8Array parameters) {
                // The format is marshalled, so JS gets a value built from it instead of the raw
                // Java reference.
                final TotpChallengeFormat result = javaObject.getFormat();
                final Object marshalledResult =
                        MarshallingUtils.marshalInterfaceToJsValue(result, runtime);
                return marshalledResult;
            }
        }));

        ret.put("setFormat", new V8Function(runtime, new JavaToJsProxyCallback<TotpChallenge> () {
            @Override
            public Object invokeOnJavaObject(final TotpChallenge javaObject,
                                          final V8Array parameters) {
                final Object _format = parameters.get(0);
                // Unlike setValue, this setter has no isJsNull check. The argument is cast
                // straight to V8Object and converted as TotpChallengeFormat, so it must be a JS
                // object.
                final TotpChallengeFormat format =
                        (TotpChallengeFormat) MarshallingUtils.marshalJsValueToInterface(
                                (V8Object)_format, TotpChallengeFormat.class);
                javaObject.setFormat(format);

                // The argument handle is released after setFormat, so it stays valid through the
                // conversion and the setter call. A Java null from parameters.get is skipped.
                if (_format != null) {
                    ((Releasable)_format).release();
                }

                return 0;
            }
        }));

        // move data to actual prototype object
        return V8ObjectUtils.toV8Object(runtime, ret);
    }
}
//CHECKSTYLE:ON
