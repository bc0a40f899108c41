/*
 * Key kinds for the host key APIs; valueOf(Integer) maps 0 to StdSigningKey through 5 to
 * HardwareProtectedSignAndEncryptKey.
 */
package com.ts.mobile.sdkhost;

public enum KeyClass {
StdSigningKey,
StdEncryptionKey,
GeneralPurposeAES,
NoIntegrityAES,
FidoECCSigningKey,
HardwareProtectedSignAndEncryptKey;
public static KeyClass valueOf(Integer index) {
return KeyClass.class.getEnumConstants()[index];
}
}
