/*
 * Builds a target-selection action parameter that names one authenticator target; callers use the
 * static factory, which creates an instance and then sets its target.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.AuthenticationActionParameterTargetSelection;
import com.ts.mobile.sdk.AuthenticatorTarget;

public class AuthenticationActionParameterTargetSelectionImpl extends AuthenticationActionParameterTargetSelection {
    public static AuthenticationActionParameterTargetSelection createImpl(AuthenticatorTarget target) {
        AuthenticationActionParameterTargetSelection selection =
            new AuthenticationActionParameterTargetSelectionImpl();
        selection.setTarget(target);

        return selection;
    }
}
