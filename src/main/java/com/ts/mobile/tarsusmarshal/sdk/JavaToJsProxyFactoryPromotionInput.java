/*
 * Builds the JavaScript prototype for a Java PromotionInput, so scripts can test and set a control
 * request and set a selected authenticator and an action escape request. Map entries are
 * V8Function wrappers around callbacks that run against the Java receiver, plus a __proto__ link
 * to the class prototype, and V8ObjectUtils turns them into one V8Object. Enum values cross as
 * integer ordinals, while authenticator and escape request objects are marshalled between JS
 * objects and SDK interfaces through MarshallingUtils.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.PromotionControlRequest;
import com.ts.mobile.sdk.PromotionInput;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.Map;

public class JavaToJsProxyFactoryPromotionInput extends JavaToJsProxyFactory<PromotionInput> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        Map<String, Object> functions = new HashMap<>();

        functions.put("__proto__", MarshallingUtils.getPrototypeForClass("PromotionInput", "com.ts.mobile.sdk", runtime));

        // PromotionInput::isControlRequest
        functions.put("isControlRequest", new V8Function(runtime, new JavaToJsProxyCallback<PromotionInput>() {
            @Override
            public Object invokeOnJavaObject(PromotionInput receiver, V8Array parameters) {
                return receiver.isControlRequest();
            }
        }));

        // PromotionInput::getControlRequest
        functions.put("getControlRequest", new V8Function(runtime, new JavaToJsProxyCallback<PromotionInput>() {
            @Override
            public Object invokeOnJavaObject(PromotionInput receiver, V8Array parameters) {
                // The enum crosses as its ordinal, which is its position in the declaration, so
                // the first constant gives 0. With no control request set, the script gets null.
                return receiver.getControlRequest() == null ? null : receiver.getControlRequest().ordinal();
            }
        }));

        // PromotionInput::setControlRequest
        functions.put("setControlRequest", new V8Function(runtime, new JavaToJsProxyCallback<PromotionInput>() {
            @Override
            public Object invokeOnJavaObject(PromotionInput receiver, V8Array parameters) {
                Object controlRequest = parameters.get(0);
                // The argument must be an integral JS number, which arrives as an Integer; a
                // fractional number arrives as a Double and the cast throws. Only JS null clears
                // the field. Otherwise PromotionControlRequest.valueOf maps the integer to a
                // constant.
                receiver.setControlRequest(MarshallingUtils.isJsNull(controlRequest) ? null : PromotionControlRequest.valueOf((Integer)controlRequest));
                return 0;
            }
        }));

        // PromotionInput::getSelectedAuthenticator
        functions.put("getSelectedAuthenticator", new V8Function(runtime, new JavaToJsProxyCallback<PromotionInput>() {
            @Override
            public Object invokeOnJavaObject(PromotionInput receiver, V8Array parameters) {
                // The selected authenticator is converted from its SDK interface into a JS value
                // by marshalInterfaceToJsValue.
                return MarshallingUtils.marshalInterfaceToJsValue(receiver.getSelectedAuthenticator(), runtime);
            }
        }));

        // PromotionInput::setSelectedAuthenticator
        functions.put("setSelectedAuthenticator", new V8Function(runtime, new JavaToJsProxyCallback<PromotionInput>() {
            @Override
            public Object invokeOnJavaObject(PromotionInput receiver, V8Array parameters) {
                Object authenticatorDescription = parameters.get(0);
                // The argument is cast to V8Object before marshalling, so a JS string or number
                // here throws ClassCastException. marshalJsValueToInterface yields the
                // AuthenticatorDescription that is stored.
                receiver.setSelectedAuthenticator((com.ts.mobile.sdk.AuthenticatorDescription)MarshallingUtils.marshalJsValueToInterface((V8Object)authenticatorDescription, com.ts.mobile.sdk.AuthenticatorDescription.class));
                // The handle is released only after the setter has used the marshalled value; a
                // null argument holds no handle and is skipped.
                if (authenticatorDescription != null) ((Releasable)authenticatorDescription).release();

                return 0;
            }
        }));

        // PromotionInput::getActionEscapeRequest
        functions.put("getActionEscapeRequest", new V8Function(runtime, new JavaToJsProxyCallback<PromotionInput>() {
            @Override
            public Object invokeOnJavaObject(PromotionInput receiver, V8Array parameters) {
                return MarshallingUtils.marshalInterfaceToJsValue(receiver.getActionEscapeRequest(), runtime);
            }
        }));

        // PromotionInput::setActionEscapeRequest
        functions.put("setActionEscapeRequest", new V8Function(runtime, new JavaToJsProxyCallback<PromotionInput>() {
            @Override
            public Object invokeOnJavaObject(PromotionInput receiver, V8Array parameters) {
                Object escapeRequest = parameters.get(0);
                // This follows the same order as the authenticator setter: cast to V8Object,
                // marshal to ActionEscapeRequest, store it, then release the handle that
                // parameters.get handed out.
                receiver.setActionEscapeRequest((com.ts.mobile.sdk.ActionEscapeRequest)MarshallingUtils.marshalJsValueToInterface((V8Object)escapeRequest, com.ts.mobile.sdk.ActionEscapeRequest.class));
                if (escapeRequest != null) ((Releasable)escapeRequest).release();

                return 0;
            }
        }));

        return V8ObjectUtils.toV8Object(runtime, functions); 
    }
}
