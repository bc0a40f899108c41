/*
 * Lists the profile collector kinds and maps integer indexes back to them.
 */
package com.ts.mobile.sdk;

/**
 * Lists all Collectors supported by ProfileCollector.
 */
public enum  CollectorType {
    Accounts,
    DeviceDetails,
    Contacts,
    Owner,
    Software,
    Location,
    LocationCountry,
    Bluetooth,
    ExternalSDKDetails,
    HWAuthenticators,
    Capabilities,
    FidoAuthenticators,
    LargeData,
    LocalEnrollments,
    DeviceFingerprint,
    AppPermissions;

    /**
     * The lookup is by declaration position: 0 gives Accounts and 15 gives AppPermissions, and an
     * index outside 0..15 throws.
     */
    public static CollectorType valueOf(Integer index){
        return CollectorType.class.getEnumConstants()[index];
    }
}
