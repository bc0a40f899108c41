/*
 * Builds a non-cancelable dialog that asks for several text answers at once, for the Questions
 * authenticator only. getInputForTextualAuthenticatorBuilder stacks an optional subtitle, then a
 * title label and an edit field per requested answer, in a vertical layout, and wires OK and
 * Cancel to the listener. On OK the field texts are collected in the order they were added and
 * passed as one array. The protected getInputTitle, getInputHint, getInputTag, getSubtitle and
 * handleTextChanges methods are hooks subclasses override to change labels, tags and per-keystroke
 * behaviour.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ts.mobile.sdk.AuthenticatorType;
import com.ts.mobile.sdk.InputResponseType;
import com.ts.sdk.R;

/**
 * Set of reusable helper methods for the textual authenticators, capturing input from the user with
 * a multiline popup
 * @param <T> Input Response Type
 */
public abstract class AMultilineTextualAuthenticatorSession<T extends InputResponseType> extends AAuthenticatorSessionBase<T> {

    public AMultilineTextualAuthenticatorSession(ViewGroup view) {
        super(view);
    }



    /**
     * gets the input for these textual authenticators: Questions
     * @param authenticatorType the authenticator type
     * @param count the number of questions to request
     * @param listener the callback listener
     */
    protected void getInputForTextualAuthenticator(AuthenticatorType authenticatorType, int count, OnMultilineInputTextListener listener) {

        // Shows the dialog directly without passing it to setDialogBuilder, so the base endSession
        // does not close this dialog.
        getInputForTextualAuthenticatorBuilder(authenticatorType, count, listener).show();
    }

    protected  AlertDialog.Builder getInputForTextualAuthenticatorBuilder(AuthenticatorType authenticatorType, int count, OnMultilineInputTextListener listener) {

        // Any type other than Questions throws UnsupportedOperationException, so callers must pass
        // Questions.
        switch (authenticatorType) {
            case Questions: {

                // aggregate counted multiple inputs
                final ViewGroup containerLayout = getContainerLayout();
                // The subtitle row is skipped when getSubtitle returns an empty string, which the
                // default does.
                if(!"".equals(getSubtitle())) {
                    containerLayout.addView(getNewTextView(getSubtitle(), R.dimen._ts_dimen_padding_5, R.dimen._ts_dimen_text_4));
                }

                // gather all the edittexts generated per question/input count
                final EditText[] editTexts = new EditText[count];
                for(int x = 0; x < count; x++) {

                    // configure the view and add it
                    containerLayout.addView(getNewTextView(getInputTitle(authenticatorType, x), R.dimen._ts_dimen_padding_5, R.dimen._ts_dimen_text_3));
                    final EditText input = getInputEditText(getInputHint(authenticatorType, x), getInputTag(x));
                    containerLayout.addView(input);
                    editTexts[x] = input;
                }

                // Returned unshown so callers can customize the builder; the title is the current
                // session mode name.
                return new AlertDialog.Builder(getView().getContext())
                        .setTitle(getMode().name())
                        .setView(containerLayout)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The fields are read only when OK is pressed, so the submitted
                                // strings reflect the final contents of each field.
                                listener.onSecretSubmitted(getSubmittedTexts(editTexts));
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onCancelSelected();
                            }
                        })
                        .setCancelable(false);
            }
            default:
                throw new UnsupportedOperationException("unhandled authenticator: " + authenticatorType);
        }
    }

    /**
     * The default tag is 0 for every field; overrides can return distinct tags to tell fields
     * apart, for example in handleTextChanges.
     */
    protected Object getInputTag(int index) {
        return 0;
    }

    protected String getInputHint(AuthenticatorType authenticatorType, int x) {
        return authenticatorType.name();
    }

    protected String getInputTitle(AuthenticatorType authenticatorType, int x) {
        return authenticatorType.name();
    }

    /**
     * Padding and text size come from dimension resources; the size is applied in pixels because
     * getDimension already returns pixels.
     */
    private TextView getNewTextView(String text, int paddingDimenId, int textDimenId) {
        final int padding = getView().getResources().getDimensionPixelOffset(paddingDimenId);
        final TextView view = new TextView(getView().getContext());
        view.setPadding(padding,0,padding,0);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getView().getResources().getDimension(textDimenId));
        return view;
    }

    private LinearLayout getContainerLayout() {

        final int padding = getView().getResources().getDimensionPixelOffset(R.dimen._ts_dimen_padding_5);
        final LinearLayout containerLayout = new LinearLayout(getView().getContext());
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setPadding(padding,padding,padding,padding);
        return containerLayout;
    }

    private EditText getInputEditText(String hint, Object tag) {
        final EditText input = new EditText(getView().getContext());
        input.setHint(hint);
        // Only afterTextChanged is used; it forwards the edited text and its field to the
        // handleTextChanges hook after each change.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                handleTextChanges(editable, input);
            }
        });
        // A null tag leaves the field untagged.
        if(tag!=null) input.setTag(tag);
        return input;
    }

    /**
     * No-op by default; called after every edit of any field, with that field.
     */
    protected void handleTextChanges(Editable editable,EditText editText) {

    }

    /**
     * Index x of the result matches question x, since fields were stored by index in the same loop
     * that added them.
     */
    private String[] getSubmittedTexts(EditText[] editTexts) {
        final String[] submittedInputs = new String[editTexts.length];
        for(int x=0; x < submittedInputs.length; x++){
            submittedInputs[x] = editTexts[x].getText().toString();
        }
        return submittedInputs;
    }

    protected String getSubtitle(){
        return "";
    }

    protected interface OnMultilineInputTextListener {
        void onCancelSelected();
        void onSecretSubmitted(String[] secrets);
    }
}
