/*
 * Wraps the answer to an input prompt as exactly one of three things: an input response of the
 * generic type, a control request, or an escape request. Each constructor sets only its own field
 * and leaves the other two unset. The static factories pick the matching constructor and let the
 * type parameter be inferred from the call site. isControlRequest tells the forms apart by
 * checking whether a control request is present.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.ActionEscapeOption;
import com.ts.mobile.sdk.ActionEscapeRequest;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.InputResponseType;

import org.json.JSONObject;

public class InputOrControlResponseImpl<ResponseType extends InputResponseType>
    extends InputOrControlResponse<ResponseType>
{
    /**
     * Only the control request is set; the response and the escape request stay unset.
     */
    public InputOrControlResponseImpl(ControlRequest controlRequest) {
        setControlRequest(controlRequest);
    }

    public InputOrControlResponseImpl(ResponseType inputResponse) {
        setResponse(inputResponse);
    }

    public InputOrControlResponseImpl(ActionEscapeRequest escapeRequest) {
        setActionEscapeRequest(escapeRequest);
    }

    public static <ResponseType extends InputResponseType> InputOrControlResponse<ResponseType>
            createEscapeResponseImpl(ActionEscapeOption escape, JSONObject parameters)
    {
        // The parameters are first packaged into an ActionEscapeRequestImpl, which this
        // constructor then stores as the only set field.
        return new InputOrControlResponseImpl<>(
            new ActionEscapeRequestImpl(escape, parameters)
        );
    }

    public static <ResponseType extends InputResponseType> InputOrControlResponse<ResponseType>
        createControlResponseImpl(ControlRequest controlRequest)
    {
        return new InputOrControlResponseImpl<>(controlRequest);
    }

    public static <ResponseType extends InputResponseType> InputOrControlResponse<ResponseType>
        createInputResponseImpl(ResponseType inputResponse)
    {
        return new InputOrControlResponseImpl<>(inputResponse);
    }

    @Override
    public Boolean isControlRequest() {
        // Returns true only when a control request was set. Responses built from an input or an
        // escape report false.
        return getControlRequest() != null;
    }
}
