/*
 * Creates HWAuthenticatorsCollector instances for Dagger from a biometric cryptography provider
 * and a package manager provider. get resolves both providers on every call and passes them in
 * that order. create only stores the providers, while newInstance takes already-resolved objects
 * and calls the constructor directly.
 */
package com.ts.common.internal.core.collection.impl;

import android.content.pm.PackageManager;

import com.ts.common.internal.core.external_authenticators.device.native_bio.BiometricCryptographyProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HWAuthenticatorsCollector_Factory implements Factory<HWAuthenticatorsCollector> {
  private final Provider<BiometricCryptographyProvider> biometricCryptographyProvider;

  private final Provider<PackageManager> pmProvider;

  public HWAuthenticatorsCollector_Factory(
      Provider<BiometricCryptographyProvider> biometricCryptographyProvider,
      Provider<PackageManager> pmProvider) {
    this.biometricCryptographyProvider = biometricCryptographyProvider;
    this.pmProvider = pmProvider;
  }

  @Override
  public HWAuthenticatorsCollector get() {
    // The biometric provider goes first and the package manager second, matching the order in
    // newInstance.
    return new HWAuthenticatorsCollector(biometricCryptographyProvider.get(), pmProvider.get());
  }

  public static HWAuthenticatorsCollector_Factory create(
      Provider<BiometricCryptographyProvider> biometricCryptographyProvider,
      Provider<PackageManager> pmProvider) {
    return new HWAuthenticatorsCollector_Factory(biometricCryptographyProvider, pmProvider);
  }

  public static HWAuthenticatorsCollector newInstance(
      BiometricCryptographyProvider biometric, PackageManager pm) {
    return new HWAuthenticatorsCollector(biometric, pm);
  }
}
