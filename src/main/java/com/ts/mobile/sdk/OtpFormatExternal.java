package com.ts.mobile.sdk;

import org.json.JSONObject;

/**
 * OTP format described by external data.
 */
public interface OtpFormatExternal extends OtpFormat {
    public static String __tarsusInterfaceName = "OtpFormatExternal";

    /**
     * @return Data describing the format.
     */
    JSONObject getData();
}
