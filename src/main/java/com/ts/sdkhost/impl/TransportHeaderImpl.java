package com.ts.sdkhost.impl;

import com.ts.mobile.sdk.TransportHeader;

/**
 * An HTTP header, as the transport hands it to the SDK.
 */
public class TransportHeaderImpl extends TransportHeader {
}
