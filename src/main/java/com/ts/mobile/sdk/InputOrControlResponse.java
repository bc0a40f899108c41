package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.impl.InputOrControlResponseImpl;

import org.json.JSONObject;

public abstract class InputOrControlResponse<ResponseType extends InputResponseType> {

    public static String __tarsusInterfaceName = "InputOrControlResponse";

    /**
     * Abstract, so each implementation decides the answer. Check it before reading getResponse or
     * getControlRequest.
     */
    public abstract Boolean isControlRequest();

    /**
     * Specifies response message to the authentication session.
     */
    private ResponseType mResponse;

    /**
     * Null until set. The object has no default response, control request or escape request.
     */
    public ResponseType getResponse() {
        return mResponse;
    }

    public void setResponse(ResponseType response) {
        mResponse = response;
    }


    /**
     * Specifies a control request message to the authenticator session
     */
    private ControlRequest mControlRequest;

    public ControlRequest getControlRequest() {
        return mControlRequest;
    }

    public void setControlRequest(ControlRequest controlRequest) {
        mControlRequest = controlRequest;
    }

    /**
     * Escape action request.
     */
    private ActionEscapeRequest mActionEscapeRequest;

    public ActionEscapeRequest getActionEscapeRequest() {
        return mActionEscapeRequest;
    }

    public void setActionEscapeRequest(ActionEscapeRequest actionEscapeRequest) {
        mActionEscapeRequest = actionEscapeRequest;
    }

    /**
     * Create control response
     * @param controlRequest Control request operation.
     * @return new InputOrControlResponse instance
     */
    public static <ResponseType extends InputResponseType> InputOrControlResponse<ResponseType> createControlResponse(@NonNull ControlRequest controlRequest) {
        // ResponseType is inferred from the assignment target, so one control request can serve
        // any response type. The request must not be null.
        return InputOrControlResponseImpl.createControlResponseImpl(controlRequest);
    }

    /**
     * Create escape response
     * @param option Escape option.
     * @param meta metadata
     * @return new InputOrControlResponse instance
     */
    public static <ResponseType extends InputResponseType> InputOrControlResponse<ResponseType> createEscapeResponse(@NonNull ActionEscapeOption option, @Nullable JSONObject meta) {
        // The escape option is required; meta may be null.
        return InputOrControlResponseImpl.createEscapeResponseImpl(option, meta);
    }

    /**
     * Create input response
     * @param input instance of ResponseType.
     * @return new InputOrControlResponse instance
     */
    public static <ResponseType extends InputResponseType>InputOrControlResponse<ResponseType> createInputResponse(@NonNull ResponseType input) {
        // The type of the input fixes ResponseType for the returned wrapper.
        return InputOrControlResponseImpl.createInputResponseImpl(input);
    }
}
