/*
 * A symmetric key handle with a class, protection mode and tag; encrypt and decrypt take hex data,
 * and decrypt accepts an optional AAD hex that may be null.
 */
package com.ts.mobile.sdkhost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.PromiseFuture;

public interface SymmetricKey {
String __tarsusInterfaceName = "SymmetricKey";
KeyClass getKeyClass();
KeyBiometricProtectionMode getBioProtected();
String getTag();
PromiseFuture<String, AuthenticationError> encrypt(@NonNull String dataHex);
PromiseFuture<String, AuthenticationError> decrypt(@NonNull String dataHex, @Nullable String aadHex);
}
