/*
 * A successful FIDO input response that carries the raw response JSON through a getter and setter.
 */
package com.ts.mobile.sdk;

import org.json.JSONObject;

public abstract class FidoAuthSuccessResponse extends FidoInputResponse {

    public static String __tarsusInterfaceName = "FidoAuthSuccessResponse";

    /**
     * The fido response.
     */
    private JSONObject mFidoResponse;

    public JSONObject getFidoResponse() {
        return mFidoResponse;
    }

    /**
     * The JSONObject is kept by reference, so later edits by the caller show through
     * getFidoResponse.
     */
    public void setFidoResponse(JSONObject fidoResponse) {
        mFidoResponse = fidoResponse;
    }

}
