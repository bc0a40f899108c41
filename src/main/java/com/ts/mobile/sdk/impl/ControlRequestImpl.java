/*
 * Wraps one control request type in a control request, set at construction and also reachable
 * through the static factory.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;

public class ControlRequestImpl extends ControlRequest {
    public ControlRequestImpl(ControlRequestType requestType) {
        setRequestType(requestType);
    }

    public static ControlRequest createImpl(ControlRequestType requestType) {
        return new ControlRequestImpl(requestType);
    }
}
