/*
 * Operation kinds for fido2CredentialsOp: Create is index 0, Get index 1.
 */
package com.ts.mobile.sdkhost;

public enum Fido2CredentialsOpType {
Create,
Get;
public static Fido2CredentialsOpType valueOf(Integer index) {
return Fido2CredentialsOpType.class.getEnumConstants()[index];
}
}
