/*
 * Combines the default session base with the multi-input session interface, so multi-step sessions
 * share the base dialog, mode and error-recovery handling.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.view.ViewGroup;

import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.sdk.MultiInputStepDescription;
import com.ts.mobile.sdk.UIMultiInputAuthenticationSession;

public abstract class AMultiInputAuthenticationSessionBase<I extends InputResponseType, S extends MultiInputStepDescription> extends AAuthenticatorSessionBase<I> implements UIMultiInputAuthenticationSession<I, S> {
    public AMultiInputAuthenticationSessionBase(ViewGroup view) {
        super(view);
    }
}
