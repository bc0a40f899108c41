/*
 * Wraps an answer text string as a SecurityQuestionAnswer. The factory delegates to the
 * constructor, which stores the text through setAnswerText.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.SecurityQuestionAnswer;

public class SecurityQuestionAnswerImpl extends SecurityQuestionAnswer {

    public SecurityQuestionAnswerImpl(@NonNull String answerText) {
        setAnswerText(answerText);
    }

    public static SecurityQuestionAnswer createWithTextImpl(@NonNull String answerText) {
        return new SecurityQuestionAnswerImpl(answerText);
    }
}
