/*
 * Factory that wraps a submitted TOTP code string in a new TotpInputCodeSubmissionImpl and returns
 * it under its supertype.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.TotpInputCodeSubmission;

public class TotpInputCodeSubmissionImpl extends TotpInputCodeSubmission {

    public static TotpInputCodeSubmission createTotpCodeSubmissionImpl(@NonNull String code) {

        TotpInputCodeSubmission result = new TotpInputCodeSubmissionImpl();
        result.setCode(code);
        return result;
    }
}
