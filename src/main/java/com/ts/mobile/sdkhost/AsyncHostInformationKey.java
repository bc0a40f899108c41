/*
 * Keys for asynchronous host queries; valueOf(Integer) returns the constant at that ordinal index.
 */
package com.ts.mobile.sdkhost;

public enum AsyncHostInformationKey {
Fido2UserVerifyingPlatformAuthenticatorAvailable;
public static AsyncHostInformationKey valueOf(Integer index) {
return AsyncHostInformationKey.class.getEnumConstants()[index];
}
}
