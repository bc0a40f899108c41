package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.impl.FormInputImpl;

import org.json.JSONObject;

/**
 * Built through three factories: one for submission with form JSON, one for cancellation with no
 * arguments, and one for escape with an option.
 */
public abstract class FormInput {

    //Input Interface
    public static String __tarsusInterfaceName = "FormInput";


    /**
     * Represents a json form data
     */
    private JSONObject mJsonData;
    /**
     * Returns the stored JSON object itself, so later edits by the caller show through.
     */
    public JSONObject getJsonData() {return mJsonData;}
    public void setJsonData(JSONObject jsonData) {
        mJsonData = jsonData;
    }

    /**
     * Represents a form control request
     */
    private FormControlRequest mControlRequest;

    public FormControlRequest getControlRequest() {return mControlRequest;}

    public void setControlRequest(FormControlRequest controlRequest) {
        mControlRequest = controlRequest;
    }
    /**
     * Represents a escape request
     */
    private ActionEscapeRequest mActionEscapeRequest;
    public ActionEscapeRequest getActionEscapeRequest(){return mActionEscapeRequest;}

    public void setActionEscapeRequest(ActionEscapeRequest actionEscapeRequest) {
        mActionEscapeRequest = actionEscapeRequest;
    }

    /**
     * Creates input data form request
     * @param formJSON form data
     */
    public static FormInput createFormInputSubmissionRequest(@NonNull JSONObject formJSON) {
        // The form JSON must not be null.
        return FormInputImpl.createFormInputSubmissionRequestImpl(formJSON);
    }

    /**
     * Form cancellation request
     *
     */
    public static FormInput createFormCancellationRequest() {
        return FormInputImpl.createFormCancellationRequestImpl();
    }
    /**
     * Create escape request
     * @param option Escape option.
     * @param meta metadata
     * @return new form input
     */
    public static FormInput createEscapeRequest(@NonNull ActionEscapeOption option, @Nullable JSONObject meta) {
        // The escape option is required; meta may be null.
        return FormInputImpl.createEscapeRequestImpl(option, meta);
    }
}
