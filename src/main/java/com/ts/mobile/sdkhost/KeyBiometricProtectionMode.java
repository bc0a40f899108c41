/*
 * Biometric protection levels for keys; valueOf(Integer) maps 0, 1, 2 to None, NormalProtection,
 * BindToEnrollmentDb.
 */
package com.ts.mobile.sdkhost;

public enum KeyBiometricProtectionMode {
None,
NormalProtection,
BindToEnrollmentDb;
public static KeyBiometricProtectionMode valueOf(Integer index) {
return KeyBiometricProtectionMode.class.getEnumConstants()[index];
}
}
