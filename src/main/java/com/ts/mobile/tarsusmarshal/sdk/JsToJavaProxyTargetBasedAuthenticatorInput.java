/*
 * Proxies a JavaScript target-based authenticator input object as a Java
 * TargetBasedAuthenticatorInput, carrying the authenticator input and the list of selected targets
 * in both directions. Getters call the JS method and turn returned objects into Java values
 * through MarshallingUtils.marshalJsValueToInterface. Setters go the other way: they convert Java
 * values with marshalInterfaceToJsValue and then push them as arguments. Each method releases the
 * V8 handles it creates or receives before returning; the handle owned by the proxy is left alone.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.ts.mobile.sdk.AuthenticatorTarget;
import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.sdk.TargetBasedAuthenticatorInput;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.LinkedList;
import java.util.List;

public class JsToJavaProxyTargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType extends InputResponseType, TargetType extends AuthenticatorTarget> extends TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType,TargetType> implements JsMarshallingProxy {

    private V8Object underlyingObject;
    private V8 runtime;

    public JsToJavaProxyTargetBasedAuthenticatorInput(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    @Override
    public ConcreteAuthenticatorInputType getAuthenticatorInput() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getAuthenticatorInput", parameters);
        parameters.release();
        // The result is marshalled as the base InputResponseType and then cast to the type
        // parameter. Because of erasure this cast is not checked here, so a mismatch only surfaces
        // where the caller uses the value.
        ConcreteAuthenticatorInputType result = (ConcreteAuthenticatorInputType) MarshallingUtils.marshalJsValueToInterface((V8Object) result_js, InputResponseType.class );
        if (result_js != null) {
            ((Releasable) result_js).release();
        }
        return result;
    }

    @Override
    public void setAuthenticatorInput(ConcreteAuthenticatorInputType authenticatorInput) {
        // The input is converted before the argument array is built. Its handle must stay alive
        // until the call returns, so it is released only afterwards.
        V8Value authenticatorInput_js = MarshallingUtils.marshalInterfaceToJsValue(authenticatorInput, this.runtime);
        V8Array parameters = new V8Array(this.runtime);
        parameters.push(authenticatorInput_js);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setAuthenticatorInput", parameters);
        parameters.release();
        if (authenticatorInput_js != null) {
            authenticatorInput_js.release();
        }
        // The JS return value is not used. It is released when it is a handle-backed V8 value;
        // primitives and strings need no release.
        if (result_js instanceof Releasable) {
            ((Releasable) result_js).release();
        }
    }

    @Override
    public List<TargetType> getSelectedTargets() {
        V8Array parameters = new V8Array(this.runtime);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getSelectedTargets", parameters);
        parameters.release();
        // JS null gives null and an empty array gives an empty list. Each element is marshalled as
        // AuthenticatorTarget and then cast, unchecked, to TargetType.
        List<TargetType> result = MarshallingUtils.isJsNull(result_js) ? null : new LinkedList<TargetType>();
        if (result != null) {
            V8Array array = (V8Array) result_js;
            int length = array.length();
            for (int i=0;i<length;i++) {
                Object arrayItem_js = array.get(i);
                TargetType arrayItem_java = (TargetType) MarshallingUtils.marshalJsValueToInterface((V8Object) arrayItem_js, AuthenticatorTarget.class );
                result.add(arrayItem_java);
                if (arrayItem_js != null) {
                    ((Releasable) arrayItem_js).release();
                }
            }
            array.release();
        }
        return result;
    }

    @Override
    public void setSelectedTargets(List<TargetType> selectedTargets) {
        V8Array selectedTargets_js = new V8Array(this.runtime);
        // A null Java list is sent as an empty JS array, not as null, so the JS side cannot tell
        // the two apart. Example: passing null or an empty list both result in
        // setSelectedTargets([]).
        if (selectedTargets!=null) {
            for (TargetType arrayItem : selectedTargets) {
                V8Value arrayItem_js = MarshallingUtils.marshalInterfaceToJsValue(arrayItem, this.runtime);
                selectedTargets_js.push(arrayItem_js);
                if (arrayItem_js != null) {
                    // The element handle can be released right after the push because the JS array
                    // now holds its own reference to the value.
                    arrayItem_js.release();
                }
            }
        }
        V8Array parameters = new V8Array(this.runtime);
        parameters.push(selectedTargets_js);
        Object result_js = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setSelectedTargets", parameters);
        parameters.release();
        selectedTargets_js.release();
        if (result_js instanceof Releasable) {
            ((Releasable) result_js).release();
        }
    }

}
