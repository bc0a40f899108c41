package com.ts.sdkhost.impl;

import com.ts.mobile.sdk.TransportHeader;

/**
 * A header of a server response, as the transport hands it to the SDK.
 */
public class TransportHeaderImpl extends TransportHeader {
}
