/*
 * Builds the JavaScript prototype for a Java RedirectInput, so scripts can read and set its
 * redirect response type and its additional parameters override. V8Function wrappers and a
 * __proto__ link to the class prototype are gathered in a map, which V8ObjectUtils turns into one
 * V8Object. The response type crosses as an integer ordinal, and the parameters are converted
 * between the Java form and a JS dictionary by MarshallingUtils.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.RedirectInput;
import com.ts.mobile.sdk.RedirectResponseType;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryRedirectInput extends JavaToJsProxyFactory<RedirectInput> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> functions = new HashMap<>();

        functions.put("__proto__", MarshallingUtils.getPrototypeForClass("RedirectInput", "com.ts.mobile.sdk", runtime));

        // RedirectInput::getRedirectResponse
        functions.put("getRedirectResponse", new V8Function(runtime, new JavaToJsProxyCallback<RedirectInput>() {
            @Override
            public Object invokeOnJavaObject(RedirectInput receiver, V8Array parameters) {
                // A null response type reaches JS as null; otherwise the script gets the ordinal,
                // so the first RedirectResponseType constant is 0.
                return receiver.getRedirectResponse() == null ? null : receiver.getRedirectResponse().ordinal();
            }
        }));

        // RedirectInput::setRedirectResponse
        functions.put("setRedirectResponse", new V8Function(runtime, new JavaToJsProxyCallback<RedirectInput>() {
            @Override
            public Object invokeOnJavaObject(RedirectInput receiver, V8Array parameters) {
                Object redirectResponse = parameters.get(0);
                // The argument must be an integral JS number, which arrives as an Integer, unless
                // isJsNull reports JS null, which clears the type.
                receiver.setRedirectResponse(MarshallingUtils.isJsNull(redirectResponse) ? null : RedirectResponseType.valueOf((Integer)redirectResponse));
                return 0;
            }
        }));

        // RedirectInput::getAdditionalParametersOverride
        functions.put("getAdditionalParametersOverride", new V8Function(runtime, new JavaToJsProxyCallback<RedirectInput>() {
            @Override
            public Object invokeOnJavaObject(RedirectInput receiver, V8Array parameters) {
                // jsonToDictionary converts the stored value into a JS dictionary in this runtime.
                return MarshallingUtils.jsonToDictionary(receiver.getAdditionalParametersOverride(), runtime);
            }
        }));

        // RedirectInput::setAdditionalParametersOverride
        functions.put("setAdditionalParametersOverride", new V8Function(runtime, new JavaToJsProxyCallback<RedirectInput>() {
            @Override
            public Object invokeOnJavaObject(RedirectInput receiver, V8Array parameters) {
                Object additionalParametersOverride = parameters.get(0);
                // The argument is cast to V8Object, so it must be a JS object or null;
                // dictionaryToJson turns it into the form the Java setter takes.
                receiver.setAdditionalParametersOverride(MarshallingUtils.dictionaryToJson((V8Object)additionalParametersOverride));
                // The handle is released only after conversion has read it; a null argument holds
                // no handle.
                if (additionalParametersOverride != null) ((Releasable)additionalParametersOverride).release();

                return 0;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, functions); 
    }
}
