/*
 * Packages an escape option and its parameter object into an escape request by storing both
 * through the inherited setters when it is constructed.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.ActionEscapeOption;
import com.ts.mobile.sdk.ActionEscapeRequest;

import org.json.JSONObject;

public class ActionEscapeRequestImpl extends ActionEscapeRequest {
    public ActionEscapeRequestImpl(
        ActionEscapeOption escapeOption,
        JSONObject parameters
    ) {
        setEscapeOption(escapeOption);
        setEscapeParameters(parameters);
    }
}
