/*
 * Joins the multiline textual dialog helpers with the multi-input session interface, so multi-step
 * question sessions inherit the multiline input dialog and base session behaviour.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.view.ViewGroup;

import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.sdk.MultiInputStepDescription;
import com.ts.mobile.sdk.UIMultiInputAuthenticationSession;

public abstract class AMultilineTextualMultiInputAuthenticationSessionBase<I extends InputResponseType, S extends MultiInputStepDescription> extends AMultilineTextualAuthenticatorSession<I> implements UIMultiInputAuthenticationSession<I, S> {
    public AMultilineTextualMultiInputAuthenticationSessionBase(ViewGroup view) {
        super(view);
    }
}
