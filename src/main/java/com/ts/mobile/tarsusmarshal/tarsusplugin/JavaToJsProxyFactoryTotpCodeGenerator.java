/*
 * Exposes a TotpCodeGenerator to JavaScript through a single promise-returning method. The script
 * passes generator-specific data as a string, and the Java ObservableFuture from
 * promiseCodeGeneration is bridged to a JsPromise. The promise's V8 object is returned at once and
 * settled later by the listener. It resolves with the marshalled TotpCodeGenerationOutput or
 * rejects with the marshalled AuthenticationError.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.JsPromise;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.TotpCodeGenerationOutput;
import com.ts.mobile.tarsusplugin.TotpCodeGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * Proxy Factory for extensions to TotpCodeGenerator
 */
public class JavaToJsProxyFactoryTotpCodeGenerator extends JavaToJsProxyFactory<TotpCodeGenerator> {

    @Override
    protected V8Object createPrototype(V8 runtime) {
        Map<String, Object> map = new HashMap<>();

        map.put("promiseCodeGeneration", new V8Function(runtime, new JavaToJsProxyCallback<TotpCodeGenerator>() {
            // promiseCodeGeneration(generatorSpecificData:String):Promise@TotpCodeGenerationOutput
            @Override
            public Object invokeOnJavaObject(TotpCodeGenerator thisObj, V8Array parameters) {
                // A JS null becomes a Java null; any other non-string value fails the cast.
                String generatorSpecificData = (MarshallingUtils.isJsNull(parameters.get(0)) ? null : (String) parameters.get(0));

                // The promise is created before the Java call, so it already exists when either
                // listener callback runs.
                final JsPromise retPromise = new JsPromise(runtime);

                thisObj.promiseCodeGeneration(generatorSpecificData).addListener(new ObservableFuture.Listener<TotpCodeGenerationOutput, AuthenticationError>() {
                    // listener@Promise@TotpCodeGenerationOutput:TotpCodeGenerationOutput
                    @Override
                    public void onComplete(TotpCodeGenerationOutput completionArg0) {
                        // Marshalling yields a JS handle owned by this listener; it goes to accept
                        // first and is released afterwards, and a null result skips the release.
                        V8Value retvalAsV8Object = MarshallingUtils.marshalInterfaceToJsValue(completionArg0, runtime);
                        retPromise.accept(retvalAsV8Object);
                        if (retvalAsV8Object != null) {
                            retvalAsV8Object.release();
                        }
                    }

                    @Override
                    public void onReject(AuthenticationError completionArg1) {
                        // The rejection path uses the same order: marshal the AuthenticationError,
                        // reject with it, then free the handle.
                        V8Value retvalAsV8Object = MarshallingUtils.marshalInterfaceToJsValue(completionArg1, runtime);
                        retPromise.reject(retvalAsV8Object);
                        if (retvalAsV8Object != null) {
                            retvalAsV8Object.release();
                        }
                    }
                });

                // The promise object goes back to the script right away, while the Java generation
                // may still be pending.
                return retPromise.getV8Object();
            }
        }));


        return V8ObjectUtils.toV8Object(runtime, map);
    }
}
