/*
 * Builds a confirmation answer, either a user choice given as an index or an escape request that
 * also carries a choice index.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.ActionEscapeOption;
import com.ts.mobile.sdk.ConfirmationInput;

import org.json.JSONObject;

public class ConfirmationInputImpl extends ConfirmationInput {
    public ConfirmationInputImpl(Integer userChoiceIndex) {
        setUserChoice(userChoiceIndex);
    }

    public static ConfirmationInput createImpl(Integer userChoiceIndex) {
        return new ConfirmationInputImpl(userChoiceIndex);
    }

    public static ConfirmationInput createEscapeRequestImpl(
        ActionEscapeOption escape,
        JSONObject parameters
    ) {
        // An escape still sets a user choice, index 0, alongside the escape request, so the choice
        // field is never left null on this path.
        ConfirmationInput input = new ConfirmationInputImpl(0);
        input.setActionEscapeRequest(new ActionEscapeRequestImpl(escape, parameters));

        return input;
    }
}
