/*
 * Shows security questions in a multiline dialog and resolves the promise from promiseInput with
 * the answers or with a cancel request. setInputStep stores the step description, which the title,
 * hint, subtitle and tag callbacks read by question index. It then builds and shows a
 * non-cancelable dialog with one field per question. The dialog callbacks complete mPromise, so
 * promiseInput must run before the user submits. On submit the answers are validated; if too few
 * pass, the same step is shown again in a new dialog instead of completing the promise.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.AuthenticatorType;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.SecurityQuestion;
import com.ts.mobile.sdk.SecurityQuestionAndAnswer;
import com.ts.mobile.sdk.SecurityQuestionAnswer;
import com.ts.mobile.sdk.SecurityQuestionInputResponse;
import com.ts.mobile.sdk.SecurityQuestionStepDescription;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.sdk.R;

import java.util.ArrayList;

/**
 * This class shows the Security Questions authenticator dialog box using the default UI handler session of the application.
 */
public class SecurityQuestionsAuthenticatorSession
    extends AMultilineTextualMultiInputAuthenticationSessionBase<SecurityQuestionInputResponse, SecurityQuestionStepDescription> {

    // this is the dialog base
    private AlertDialog mDialog;

    // this is the step description
    private SecurityQuestionStepDescription mStepDescription;

    // this is a promise for the input
    private PromiseFuture<InputOrControlResponse<SecurityQuestionInputResponse>, Void> mPromise;

    /**
     * Constructor
     *
     * @param parentContainer container the UI is attached to
     */
    public SecurityQuestionsAuthenticatorSession(final ViewGroup parentContainer) {

        super(parentContainer);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setInputStep(@NonNull Integer stepNumber, @NonNull Integer maxStepNumber, @NonNull SecurityQuestionStepDescription description) {

        // Stored first because getInputTitle, getSubtitle, getInputTag and the answer validation
        // all read the questions and limits from it.
        mStepDescription = description;

        mDialog =
            getInputForTextualAuthenticatorBuilder(
                AuthenticatorType.Questions,
                description.getSecurityQuestions().size(),
                new AMultilineTextualAuthenticatorSession.OnMultilineInputTextListener() {

                    @Override
                    public void onSecretSubmitted(String[] data) {

                        // make the answer
                        ArrayList<SecurityQuestionAndAnswer> response = prepareQuestionAndAnswerList(data);
                        // An empty list comes back when fewer than the minimum answers pass. In
                        // that case the step reopens with the same arguments and the promise stays
                        // pending.
                        if (response.size() > 0) {

                            mPromise.complete(
                                InputOrControlResponse.createInputResponse(
                                    SecurityQuestionInputResponse.createSecurityQuestionAnswersInputResponse(response)));
                        } else {

                            setInputStep(stepNumber, maxStepNumber, description);
                        }
                    }

                    @Override
                    public void onCancelSelected() {

                        mPromise.complete(
                            InputOrControlResponse.createControlResponse(
                                ControlRequest.create(ControlRequestType.CancelAuthenticator)));
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public PromiseFuture<InputOrControlResponse<SecurityQuestionInputResponse>, Void> promiseInput() {

        mPromise = new PromiseFuture<>();
        return mPromise;
    }

    @Override
    protected String getInputHint(AuthenticatorType authenticatorType, int number) {

        return getView().getResources().getString(R.string.ts_authenticator_security_questions_answer_here);
    }

    @Override
    protected String getInputTitle(AuthenticatorType authenticatorType, int number) {

        final SecurityQuestion security = mStepDescription.getSecurityQuestions().get(number);

        // Already answered questions get an "*Answer again:* " prefix; typing "remove" in their
        // field asks for the answer to be removed.
        return (security.getAnswered() ? "*Answer again:* " : "") + security.getSecurityQuestionText();
    }

    @Override
    protected String getSubtitle() {

        // A single question gets an empty subtitle. With several, the subtitle fills in the
        // minimum answers needed, the question count and the allowed answer length range.
        if (mStepDescription.getSecurityQuestions().size() > 1) {

            return getView().getResources()
                .getString(
                    R.string.ts_authenticator_security_questions_answer,
                    mStepDescription.getMinAnswersNeeded(),
                    mStepDescription.getSecurityQuestions().size(),
                    mStepDescription.getMinAnswerLength(),
                    mStepDescription.getMaxAnswerLength());
        }
        return "";
    }

    /**
     * Field i is matched to question i of the step. Each answer is trimmed and lowercased first.
     * Example with lengths 3 to 20 and two answers needed: " Blue " becomes "blue" and is
     * accepted, "" is skipped, and "x" is rejected with a toast. That leaves answersGiven at 1,
     * below 2, so an empty list is returned.
     */
    private ArrayList<SecurityQuestionAndAnswer> prepareQuestionAndAnswerList(String[] data) {

        int answersGiven = 0;
        ArrayList<SecurityQuestionAndAnswer> response = new ArrayList<>();

        for (int i = 0; i < data.length; i++) {

            String answer = data[i].trim().toLowerCase();
            int answerLength = answer.length();

            SecurityQuestion question = mStepDescription.getSecurityQuestions().get(i);

            // Removal requests go into the response but do not count toward answersGiven.
            if (answer.equals("remove") && question.getAnswered()) {

                response.add(SecurityQuestionAndAnswer.createAnswerRemovalRequest(question));
            } else {

                if (answerLength == 0) {

                    continue;
                }

                // Both length bounds are inclusive; an answer outside them is dropped and a toast
                // names the question.
                if (answerLength >= mStepDescription.getMinAnswerLength() && answerLength <= mStepDescription.getMaxAnswerLength()) {

                    SecurityQuestionAnswer sqAnswer = SecurityQuestionAnswer.createWithText(answer);
                    SecurityQuestionAndAnswer sqna = SecurityQuestionAndAnswer.createAnswerToQuestion(question, sqAnswer);
                    response.add(sqna);
                    answersGiven++;

                } else {

                    Toast.makeText(getView().getContext(), String.format("Question '%s' is too short/long",question.getSecurityQuestionText()), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // The whole list, including any removal requests, is returned only when enough valid
        // answers were counted.
        if (answersGiven >= mStepDescription.getMinAnswersNeeded()) {
            return response;
        }

        Toast.makeText(getView().getContext(), String.format("Not enough answers provided"), Toast.LENGTH_SHORT).show();
        return new ArrayList<>();
    }

    @Override
    protected Object getInputTag(int number) {
        // Each input field is tagged with its SecurityQuestion object, using the same index as the
        // title.
        return mStepDescription.getSecurityQuestions().get(number);
    }
}
