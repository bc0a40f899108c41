package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.SecurityQuestionAndAnswer;
import com.ts.mobile.sdk.SecurityQuestionAnswersInputResponse;

import java.util.List;

/**
 * Type representing an input for security questions and answers.
 **/
public class SecurityQuestionAnswersInputResponseImpl extends SecurityQuestionAnswersInputResponse {

    /**
     * Instances of this class should always be created with a list
     * of instances of {@link SecurityQuestionAndAnswer}.
     *
     * @param answers List of {@link SecurityQuestionAndAnswer} to provide
     *                answers for.
     */
    public SecurityQuestionAnswersInputResponseImpl(@NonNull List<SecurityQuestionAndAnswer> answers) {
        // The list goes to setAnswers as passed; an empty list is not rejected here.
        this.setAnswers(answers);
    }
}
