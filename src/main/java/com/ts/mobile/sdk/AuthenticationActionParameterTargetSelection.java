package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.AuthenticationActionParameterTargetSelectionImpl;

/**
 * Class describing an authentication action parameter allowing target selection
 */
public abstract class AuthenticationActionParameterTargetSelection extends AuthenticationActionParameter {
    public static String __tarsusInterfaceName = "AuthenticationActionParameterTargetSelection";

    /**
     * Getter for the selected {@link AuthenticatorTarget}
     *
     * @return the selected authenticator target
     */
    public AuthenticatorTarget getTarget() {
        return mTarget;
    }

    /**
     * Null until set. create passes the target to the implementation factory.
     */
    private AuthenticatorTarget mTarget;


    /**
     * Public, so the selected target can be replaced after creation.
     */
    public void setTarget(AuthenticatorTarget target) {
        mTarget = target;
    }

    /**
     * Create a target selection action parameter for the given target.
     *
     * @param target The selected authenticator target
     * @return the new {@link AuthenticationActionParameterTargetSelection}
     */
    public static AuthenticationActionParameterTargetSelection create(@NonNull AuthenticatorTarget target) {
        // Construction goes through the implementation class. The target is annotated non-null.
        return AuthenticationActionParameterTargetSelectionImpl.createImpl(target);
    }
}
