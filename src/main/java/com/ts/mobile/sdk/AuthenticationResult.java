/*
 * Declares the result of one authentication: its device id, token and JSON data.
 */
package com.ts.mobile.sdk;

import org.json.JSONObject;

/**
 * Single factor authentication response.
 */
public interface AuthenticationResult {
    static String __tarsusInterfaceName = "AuthenticationResult";
    String getDeviceId();
    String getToken();
    JSONObject getData();
}
