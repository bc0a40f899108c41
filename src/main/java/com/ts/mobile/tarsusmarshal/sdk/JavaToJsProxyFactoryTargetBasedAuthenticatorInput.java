/*
 * Exposes a generic TargetBasedAuthenticatorInput to JavaScript as a prototype object whose
 * functions read and write the wrapped authenticator input and its list of selected targets. The
 * prototype is chained to the shared TargetBasedAuthenticatorInput prototype from
 * MarshallingUtils, and four accessor functions are added to it. Getters turn Java values into JS
 * values through MarshallingUtils. Setters take the first JS argument, convert it back to a Java
 * object, pass it to the Java setter and then release the V8 handles they took from the parameter
 * array.
 */
package com.ts.mobile.tarsusmarshal.sdk;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.ts.mobile.sdk.AuthenticatorTarget;
import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.sdk.TargetBasedAuthenticatorInput;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyCallback;
import com.ts.mobile.tarsusmarshal.JavaToJsProxyFactory;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * JavaToJsProxyFactory for the
 * com.ts.mobile.sdk.TargetBasedAuthenticatorInput object
 */
//CHECKSTYLE:OFF
public class JavaToJsProxyFactoryTargetBasedAuthenticatorInput<
ConcreteAuthenticatorInputType extends InputResponseType,
TargetType extends AuthenticatorTarget>
    extends JavaToJsProxyFactory<TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType,
        TargetType>> {

    @Override
    protected V8Object createPrototype(final V8 runtime) {
        final Map<String, Object> ret = new HashMap<>();

        // The __proto__ entry links this prototype to the one MarshallingUtils returns for
        // TargetBasedAuthenticatorInput in com.ts.mobile.sdk. A lookup that finds none of the
        // functions below falls through to that prototype.
        ret.put("__proto__",
                MarshallingUtils.getPrototypeForClass(
                        "TargetBasedAuthenticatorInput", "com.ts.mobile.sdk", runtime));

        ret.put("getAuthenticatorInput",
                new V8Function(runtime, new JavaToJsProxyCallback<TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType>> () {
            @Override
            public Object invokeOnJavaObject(
                    final TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType> javaObject,
                    final V8Array parameters) {
                // The input is held only as Object because marshalInterfaceToJsValue chooses the
                // JS form itself. The marshalled value is returned to JS without being released
                // here.
                final Object result = javaObject.getAuthenticatorInput();
                final Object marshalledResult =
                        MarshallingUtils.marshalInterfaceToJsValue(result, runtime);
                return marshalledResult;
            }
        }));

        ret.put("setAuthenticatorInput",
                new V8Function(runtime,
                        new JavaToJsProxyCallback<TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType>> () {
            @Override
            public Object invokeOnJavaObject(
                    final TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType> javaObject,
                    final V8Array parameters) {
                // The first argument is cast directly to V8Object, so it must be a JS object; a JS
                // number or string here makes the cast throw ClassCastException. The result is
                // converted as InputResponseType and then cast unchecked to the type parameter,
                // which erasure does not check at runtime.
                final Object _authenticatorInput = parameters.get(0);
                final ConcreteAuthenticatorInputType authenticatorInput =
                        (ConcreteAuthenticatorInputType) MarshallingUtils.marshalJsValueToInterface(
                                (V8Object)_authenticatorInput, InputResponseType.class);
                javaObject.setAuthenticatorInput(authenticatorInput);

                // A handle returned by parameters.get has to be released by the caller. The
                // release comes after setAuthenticatorInput so that the handle stays valid through
                // the conversion and the setter call. A Java null is skipped.
                if (_authenticatorInput != null) {
                    ((Releasable)_authenticatorInput).release();
                }

                // Setters return the number 0 to JS; the caller gets no meaningful result.
                return 0;
            }
        }));

        ret.put("getSelectedTargets",
                new V8Function(runtime, new JavaToJsProxyCallback<TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType>> () {
            @Override
            public Object invokeOnJavaObject(
                    final TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType> javaObject,
                    final V8Array parameters) {
                final List<TargetType> selectedTargets =
                        javaObject.getSelectedTargets();
                // A new V8Array is always returned, and it is left empty when the Java list is
                // null or empty, so JS never gets null from this getter. For example, a list of
                // two targets gives a JS array of length 2 in the same order.
                final V8Array result = new V8Array(runtime);
                if (selectedTargets != null) {
                    for (final TargetType selectedTargetValue : selectedTargets) {
                        final V8Value selectedTargetJsValue =
                                MarshallingUtils.marshalInterfaceToJsValue(
                                        selectedTargetValue, runtime);
                        result.push(selectedTargetJsValue);
                        // After push, the array holds its own reference to the element, so the
                        // per-element handle can be released at once. A null marshalled value is
                        // not released.
                        if (selectedTargetJsValue != null) {
                            selectedTargetJsValue.release();
                        }
                    }
                }
                return result;
            }
        }));

        ret.put("setSelectedTargets",
                new V8Function(runtime, new JavaToJsProxyCallback<TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType>> () {
            @Override
            public Object invokeOnJavaObject(
                    final TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType> javaObject,
                    final V8Array parameters) {
                final Object _selectedTargets = parameters.get(0);
                final List<TargetType> newSelectedTargets;
                // A JS null passes null to the Java setter, which clears the list. Any other
                // argument is treated as an array and rebuilt into a new LinkedList, one element
                // at a time, so [t1, t2] becomes a two-element list in the same order.
                if (MarshallingUtils.isJsNull(_selectedTargets)) {
                    newSelectedTargets = null;
                }
                else {
                    newSelectedTargets = new LinkedList<TargetType>();
                }
                if (newSelectedTargets != null) {
                    // This cast requires the non-null argument to be a V8Array; any other value
                    // throws ClassCastException.
                    final V8Array jsArray = (V8Array)_selectedTargets;
                    final int selectedTargetsArrayLength = jsArray.length();
                    for (int i = 0; i < selectedTargetsArrayLength; ++i) {
                        // Each element is cast to V8Object, converted as AuthenticatorTarget and
                        // then cast unchecked to TargetType.
                        final Object _selectedTarget = jsArray.get(i);
                        final TargetType selectedTarget =
                                (TargetType) MarshallingUtils.marshalJsValueToInterface(
                                        (V8Object)_selectedTarget, AuthenticatorTarget.class);
                        newSelectedTargets.add(selectedTarget);

                        // Each element handle from jsArray.get is released as soon as it has been
                        // converted and added.
                        if (_selectedTarget != null) {
                            ((Releasable)_selectedTarget).release();
                        }
                    }
                }
                javaObject.setSelectedTargets(newSelectedTargets);

                // The outer argument is released only when it is a Releasable handle. A null value
                // that isJsNull recognised and that is not a handle is left alone.
                if (_selectedTargets instanceof Releasable) {
                    ((Releasable)_selectedTargets).release();
                }

                return 0;
            }
        }));

        // move data to actual prototype object
        return V8ObjectUtils.toV8Object(runtime, ret);
    }
}
//CHECKSTYLE:ON
