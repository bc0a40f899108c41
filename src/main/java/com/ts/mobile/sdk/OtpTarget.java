package com.ts.mobile.sdk;

import androidx.annotation.Nullable;

/**
 * Represents an entity an OTP can be sent to.
 */
public interface OtpTarget extends AuthenticatorTarget {
    public static String __tarsusInterfaceName = "OtpTarget";

    /**
     * @return Channel through which the OTP is delivered.
     */
    OtpChannel getChannel();

    /**
     * Get details of the target device.
     *
     * @return the device details, or {@code null}
     */
    @Nullable
    TargetDeviceDetails getDeviceDetails();
}
