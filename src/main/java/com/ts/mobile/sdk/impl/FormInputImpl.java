/*
 * Builds form answers in four shapes. The first is raw JSON data with no control request. The
 * others are a submit of data, an abort with no data, and an escape that carries an escape
 * request.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.ActionEscapeOption;
import com.ts.mobile.sdk.FormControlRequest;
import com.ts.mobile.sdk.FormInput;

import org.json.JSONObject;

public class FormInputImpl extends FormInput {
    /**
     * Unlike the submission factory, this one sets no control request, so only the JSON data is
     * present.
     */
    public static FormInput createImpl(JSONObject jsonData) {
        FormInput impl = new FormInputImpl();
        impl.setJsonData(jsonData);

        return impl;
    }

    public static FormInput createFormInputSubmissionRequestImpl(@NonNull JSONObject jsonData) {
        FormInput impl = new FormInputImpl();

        impl.setJsonData(jsonData);
        impl.setControlRequest(FormControlRequest.Submit);

        return impl;
    }

    public static FormInput createFormCancellationRequestImpl() {
        FormInput impl = new FormInputImpl();
        // A cancellation sets only the Abort control request, and the JSON data stays unset.
        impl.setControlRequest(FormControlRequest.Abort);

        return impl;
    }

    public static FormInput createEscapeRequestImpl(
        ActionEscapeOption escape,
        JSONObject parameters
    ) {
        FormInput impl = new FormInputImpl();
        impl.setActionEscapeRequest(new ActionEscapeRequestImpl(escape, parameters));
        // An escape sets both the escape request and a matching Escape control request, so readers
        // of either field see the escape.
        impl.setControlRequest(FormControlRequest.Escape);

        return impl;
    }
}
