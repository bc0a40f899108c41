/*
 * Factory that packages a list of question-and-answer entries, for example ones built by
 * SecurityQuestionAndAnswerImpl, into a SecurityQuestionAnswersInputResponseImpl. It returns that
 * object under its SecurityQuestionInputResponse supertype.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.SecurityQuestionAndAnswer;
import com.ts.mobile.sdk.SecurityQuestionInputResponse;

import java.util.List;

public class SecurityQuestionInputResponseImpl extends SecurityQuestionInputResponse {

    public static SecurityQuestionInputResponse createSecurityQuestionAnswersInputResponseImpl(
            @NonNull List<SecurityQuestionAndAnswer> answers) {
        return new SecurityQuestionAnswersInputResponseImpl(answers);
    }
}
