package com.ts.sdkhost.impl;

import com.ts.mobile.sdk.TransportResponse;

/**
 * A server response, as the transport hands it to the SDK.
 */
public class TransportResponseImpl extends TransportResponse {
}
