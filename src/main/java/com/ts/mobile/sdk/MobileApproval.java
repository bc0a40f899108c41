package com.ts.mobile.sdk;

import android.location.Location;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.Calendar;

/**
 * A request for the user to approve an operation from a mobile device.
 */
public interface MobileApproval {
    public static String __tarsusInterfaceName = "MobileApproval";

    /**
     * @return Whether the approval has expired.
     */
    Boolean isExpired();

    /**
     * @return Unique identifier of the approval.
     */
    String getApprovalId();

    /**
     * @return Source of the approval request.
     */
    String getSource();

    /**
     * @return Title of the approval.
     */
    String getTitle();

    /**
     * @return Details of the approval.
     */
    String getDetails();

    /**
     * @return Time the approval was created.
     */
    Calendar getCreationTime();

    /**
     * @return Time the approval was finished.
     */
    Calendar getFinishTime();

    /**
     * @return Time the approval expires.
     */
    Calendar getExpiresAt();

    /**
     * @return Status of the approval.
     */
    MobileApprovalStatus getStatus();

    /**
     * @return Identifier of the application the approval originates from.
     */
    String getOriginAppId();

    /**
     * @return Location the approval was requested from.
     */
    Location getLocation();

    /**
     * @return Device the approval was requested from, or {@code null}.
     */
    @Nullable
    TargetDeviceDetails getOriginDevice();

    /**
     * @return Custom parameters of the approval.
     */
    JSONObject getCustomParams();
}
