/*
 * Builds target-based authenticator inputs of two kinds. One kind carries the concrete
 * authenticator input with an empty target list. The other kind is a target-selection request that
 * carries one or several chosen targets and no authenticator input. The class extends the raw
 * TargetBasedAuthenticatorInput, and each factory stores the new instance in a generic-typed
 * variable, then casts it back to this class to call the setters.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.AuthenticatorTarget;
import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.sdk.TargetBasedAuthenticatorInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TargetBasedAuthenticatorInputImpl<ConcreteAuthenticatorInputType extends InputResponseType, TargetType extends AuthenticatorTarget>
        extends
        TargetBasedAuthenticatorInput {

    public static <ConcreteAuthenticatorInputType extends InputResponseType, TargetType extends AuthenticatorTarget>
    TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType> createAuthenticatorInputImpl(
            ConcreteAuthenticatorInputType authenticatorInput) {
        // The selected-target list is set to a new empty ArrayList rather than left unset. The
        // input therefore carries an empty, growable list next to the authenticator input.
        TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType> result = new TargetBasedAuthenticatorInputImpl<>();
        ((TargetBasedAuthenticatorInputImpl<ConcreteAuthenticatorInputType, TargetType>) result).setAuthenticatorInput(authenticatorInput);
        ((TargetBasedAuthenticatorInputImpl<ConcreteAuthenticatorInputType, TargetType>) result).setSelectedTargets(new ArrayList<TargetType>());
        return result;
    }

    public static <ConcreteAuthenticatorInputType extends InputResponseType, TargetType extends AuthenticatorTarget>
    TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType> createTargetSelectionRequestImpl(
            TargetType selectedTarget) {
        TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType> result = new TargetBasedAuthenticatorInputImpl<>();
        ((TargetBasedAuthenticatorInputImpl<ConcreteAuthenticatorInputType, TargetType>) result).setSelectedTargets(Arrays.asList(selectedTarget));
        return result;
    }

    public static <ConcreteAuthenticatorInputType extends InputResponseType, TargetType extends AuthenticatorTarget>
    TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType> createTargetsSelectionRequestImpl(
            @NonNull List<TargetType> selectedTargets) {
        TargetBasedAuthenticatorInput<ConcreteAuthenticatorInputType, TargetType> result = new TargetBasedAuthenticatorInputImpl<>();
        ((TargetBasedAuthenticatorInputImpl<ConcreteAuthenticatorInputType, TargetType>) result).setSelectedTargets(selectedTargets);
        return result;
    }
}
