package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.Map;

/**
 * Device Management Session Services interface
 */
public interface DeviceManagementSessionServices {
    /**
     * Implicitly public static final. Every remote operation returns a PromiseFuture that
     * completes with a Boolean or fails with an AuthenticationError. The device and the new name
     * are required; the post actions map may be null.
     */
    public static String __tarsusInterfaceName = "DeviceManagementSessionServices";

    /**
     * Refreshes the collection of devices registered and available for the end-user
     * @return true if refresh was successful, error otherwise.
     */
    PromiseFuture<Boolean, AuthenticationError> requestRefreshDevices();

    /**
     * Removes device linked to this user.
     * @param device device to be removed
     * @param postActionsDelegate optional additional parameters
     * @return future object to inspect once if the operation was successful.
     */
    PromiseFuture<Boolean, AuthenticationError> removeDevice(@NonNull ManagedDevice device, @Nullable Map<String, Object> postActionsDelegate);

    /**
     * Removes the current device and finishes the session.
     * @param postActionsDelegate optional additional parameters
     * @return future object to inspect once if the operation was successful.
     */
    PromiseFuture<Boolean, AuthenticationError> removeCurrentDeviceAndFinishSession(@Nullable Map<String, Object> postActionsDelegate);

    /**
     * Rename user device.
     * @param device device to be renamed
     * @param name new name
     * @param postActionsDelegate optional additional parameters
     * @return future object to inspect once if the operation was successful.
     */
    PromiseFuture<Boolean, AuthenticationError> renameDevice(@NonNull ManagedDevice device, @NonNull String name, @Nullable Map<String, Object> postActionsDelegate);

    /**
     * Finishes the device management session.
     */
    void finishSession();

    /**
     * UI context.
     * @return uiContext
     */
    UIContext getUiContext();
}
