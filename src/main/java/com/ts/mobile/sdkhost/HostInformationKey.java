/*
 * Keys for TarsusHost.queryHostInfo. valueOf(Integer) picks by declaration order, so 0 gives
 * Version and 16 gives Fido2RelyingParty; reordering the constants changes what every index means.
 */
package com.ts.mobile.sdkhost;

public enum HostInformationKey {
Version,
Platform,
FingerprintSupported,
HostProvidedFeatures,
FaceIdKeyBioProtectionSupported,
ImageAcquitisionSupported,
AudioAcquitisionSupported,
PersistentKeysSupported,
FidoClientPresent,
DyadicPresent,
StdSigningKeyIsHardwareProtectedSignAndEncryptKey,
Fido2ClientPresent,
DeviceBiometricsSupported,
DeviceBiometricsFPContinuation,
DeviceBiometricsUsesSign,
DevicePersistenceMode,
Fido2RelyingParty;
public static HostInformationKey valueOf(Integer index) {
return HostInformationKey.class.getEnumConstants()[index];
}
}
