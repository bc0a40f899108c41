/*
 * Wraps a single ControlRequestType. Instances come from create, which hands construction to
 * ControlRequestImpl; the class is abstract, so it cannot be instantiated directly.
 */
package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.ControlRequestImpl;

public abstract class ControlRequest {

    public static String __tarsusInterfaceName = "ControlRequest";

    private ControlRequestType mRequestType;

    public ControlRequestType getRequestType() {
        return mRequestType;
    }

    /**
     * The type is stored without checks, so it can be null or be replaced after creation.
     */
    public void setRequestType(ControlRequestType requestType) {
        mRequestType = requestType;
    }

    /**
     * Create control request
     * @param controlRequestType Requested operation.
     */
  static public ControlRequest create(@NonNull ControlRequestType controlRequestType) {
        return ControlRequestImpl.createImpl(controlRequestType);
    }
}
