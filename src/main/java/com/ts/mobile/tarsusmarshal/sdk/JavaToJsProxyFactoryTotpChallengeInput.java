/*
 * Builds the JS prototype for TotpChallengeInput. It is chained to the shared TotpChallengeInput
 * prototype and adds a getter and a setter for the challenge string. The getter returns the Java
 * string unchanged. The setter maps JS null to Java null and passes any other argument to the Java
 * object as a String.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.TotpChallengeInput;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * JavaToJsProxyFactory for the
 * com.ts.mobile.sdk.TotpChallengeInput object
 */
//CHECKSTYLE:OFF
public class JavaToJsProxyFactoryTotpChallengeInput
    extends JavaToJsProxyFactory<TotpChallengeInput> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        final Map<String, Object> ret = new HashMap<>();

        // The __proto__ entry links to the prototype MarshallingUtils returns for
        // TotpChallengeInput, so lookups not matched below fall through to it.
        ret.put("__proto__",
                MarshallingUtils.getPrototypeForClass(
                        "TotpChallengeInput", "com.ts.mobile.sdk", runtime));

        ret.put("getChallenge", new V8Function(runtime, new JavaToJsProxyCallback<TotpChallengeInput> () {
            @Override
            public Object invokeOnJavaObject(final TotpChallengeInput javaObject,
                                          final V8Array parameters) {
                // The challenge string is returned unchanged, and a Java null is handed back as
                // is.
                final String result = javaObject.getChallenge();
                return result;
            }
        }));

        ret.put("setChallenge", new V8Function(runtime, new JavaToJsProxyCallback<TotpChallengeInput> () {
            @Override
            public Object invokeOnJavaObject(final TotpChallengeInput javaObject,
                                          final V8Array parameters) {
                final Object _challenge = parameters.get(0);
                final String challenge;
                // isJsNull sends JS null to the Java setter as null, which clears the challenge.
                if (MarshallingUtils.isJsNull(_challenge)) {
                    challenge = null;
                }
                else {
                    // Any non-null argument must be a JS string. A number such as 42 arrives as
                    // Integer and makes this cast throw ClassCastException.
                    challenge = (String)_challenge;
                }
                javaObject.setChallenge(challenge);
                return 0;
            }
        }));

        // move data to actual prototype object
        return V8ObjectUtils.toV8Object(runtime, ret);
    }
}
//CHECKSTYLE:ON
