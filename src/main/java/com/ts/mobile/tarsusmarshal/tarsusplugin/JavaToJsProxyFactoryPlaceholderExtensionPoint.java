/*
 * Exposes one Java method to script code. Its only prototype entry reads six string arguments by
 * position, passes them to the Java extension point, and marshals the returned object back to a V8
 * value.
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
import com.ts.mobile.tarsusplugin.PlaceholderExtensionPoint;

import java.util.HashMap;

public class JavaToJsProxyFactoryPlaceholderExtensionPoint extends JavaToJsProxyFactory<PlaceholderExtensionPoint> {
    protected V8Object createPrototype(final V8 runtime) {
        final HashMap<String, Object> prototypeMap = new HashMap<>();

        prototypeMap.put("createPlaceholderAuthSession", new V8Function(runtime,
                new JavaToJsProxyCallback<PlaceholderExtensionPoint>() {
            @SuppressWarnings("checkstyle:avoidnestedblocks")
            public Object invokeOnJavaObject(PlaceholderExtensionPoint javaObject, final V8Array parameters) {
                // One Object variable is reused for all six positions. Strings arrive as Java
                // String values rather than V8 handles, so nothing is released.
                Object thisArg;
                String parametersValue_id;
                thisArg = parameters.get(0);
                // Each position follows the same rule. A value that isJsNull reports as JS null
                // becomes Java null, and any other value is cast to String, so a number or object
                // argument throws ClassCastException. For example, arguments ("A1", null, ...)
                // give id "A1" and firstname null.
                parametersValue_id = (MarshallingUtils.isJsNull(thisArg) ? null : (String)thisArg);

                String parametersValue_firstname;
                thisArg = parameters.get(1);
                parametersValue_firstname = (MarshallingUtils.isJsNull(thisArg) ? null : (String)thisArg);

                String parametersValue_lastname;
                thisArg = parameters.get(2);
                parametersValue_lastname = (MarshallingUtils.isJsNull(thisArg) ? null : (String)thisArg);

                String parametersValue_idExpiryDate;
                thisArg = parameters.get(3);
                parametersValue_idExpiryDate = (MarshallingUtils.isJsNull(thisArg) ? null : (String)thisArg);

                String parametersValue_verificationCode;
                thisArg = parameters.get(4);
                parametersValue_verificationCode = (MarshallingUtils.isJsNull(thisArg) ? null : (String)thisArg);

                String parametersValue_idImage;
                thisArg = parameters.get(5);
                parametersValue_idImage = (MarshallingUtils.isJsNull(thisArg) ? null : (String)thisArg);

                // The order of the six values here must match the argument order script code uses,
                // indexes 0 to 5. The Java result goes through marshalInterfaceToJsValue with this
                // runtime.
                return MarshallingUtils.marshalInterfaceToJsValue(javaObject.createPlaceholderAuthSession(parametersValue_id, parametersValue_firstname, parametersValue_lastname, parametersValue_idExpiryDate, parametersValue_verificationCode, parametersValue_idImage), runtime);
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, prototypeMap);
    }
}
