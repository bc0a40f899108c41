package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.SecurityQuestion;
import com.ts.mobile.sdk.SecurityQuestionAndAnswer;
import com.ts.mobile.sdk.SecurityQuestionAnswer;

/**
 * Type representing an input for security question, use the provided
 * instances to create an input according to what you intend to do:
 * <p>
 * To answer the question use
 * {@link #createAnswerToQuestionImpl(SecurityQuestion, SecurityQuestionAnswer)}.
 * <p>
 * To remove the answer use
 * {@link #createAnswerRemovalRequestImpl(SecurityQuestion)}.
 **/
public class SecurityQuestionAndAnswerImpl extends SecurityQuestionAndAnswer {

    /**
     * Creates a question paired with its answer.
     *
     * @param question SecurityQuestion for which instance of this
     *                 class is created.
     * @param answer   SecurityQuestionAnswer representing answer
     *                 to the question, or null when none is given.
     */
    public SecurityQuestionAndAnswerImpl(@NonNull SecurityQuestion question,
                                         @Nullable SecurityQuestionAnswer answer) {
        // The removed flag is left alone here; both factories set it explicitly.
        setQuestion(question);
        setAnswer(answer);
    }

    /**
     * Use to create an instance of this class for setting an answer
     * for a provided {@link SecurityQuestion}.
     *
     * @param question {@link SecurityQuestion} to answer.
     * @param answer   {@link SecurityQuestionAnswer} in response to
     *                 provided {@link SecurityQuestion}.
     * @return An instance of {@link SecurityQuestionAndAnswer}.
     */
    public static SecurityQuestionAndAnswer createAnswerToQuestionImpl(@NonNull SecurityQuestion question,
                                                                       @NonNull SecurityQuestionAnswer answer) {

        // Sets removed to false explicitly rather than relying on the default.
        SecurityQuestionAndAnswer questionAndAnswer = new SecurityQuestionAndAnswerImpl(question, answer);
        questionAndAnswer.setIsRemoved(false);
        return questionAndAnswer;
    }

    /**
     * Use to create an instance of this class for removing an answer
     * associated with provided {@link SecurityQuestion}.
     *
     * @param question {@link SecurityQuestion} to remove an answer to.
     * @return An instance of {@link SecurityQuestionAndAnswer}.
     */
    public static SecurityQuestionAndAnswer createAnswerRemovalRequestImpl(@NonNull SecurityQuestion question) {

        // A removal request always pairs the question with a null answer and sets removed to true.
        SecurityQuestionAndAnswer answer = new SecurityQuestionAndAnswerImpl(question, null);
        answer.setIsRemoved(true);
        return answer;
    }
}
