/*
 * Supplies DeviceDetailsCollector instances through Dagger's Factory contract from eight
 * providers: Android context, telephony, Wi-Fi, content resolver, connectivity and package
 * managers, an Encryptor and a camera-characteristics provider. The static create method wraps the
 * providers in a factory whose get builds a collector on demand. newInstance builds one directly
 * from objects the caller has already resolved.
 */
package com.ts.common.internal.core.collection.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.external_authenticators.device.camera.CameraCharacteristicsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceDetailsCollector_Factory implements Factory<DeviceDetailsCollector> {
  /**
   * Each provider field is set once in the constructor and read on every get call. None is checked
   * for null, so a null provider fails only when get runs.
   */
  private final Provider<Context> _contextProvider;

  private final Provider<TelephonyManager> _tmProvider;

  private final Provider<WifiManager> _wmProvider;

  private final Provider<ContentResolver> _crProvider;

  private final Provider<ConnectivityManager> _cmProvider;

  private final Provider<PackageManager> _pmProvider;

  private final Provider<Encryptor> _encProvider;

  private final Provider<CameraCharacteristicsProvider> _cameraCharacteristicsProvider;

  public DeviceDetailsCollector_Factory(Provider<Context> _contextProvider,
      Provider<TelephonyManager> _tmProvider, Provider<WifiManager> _wmProvider,
      Provider<ContentResolver> _crProvider, Provider<ConnectivityManager> _cmProvider,
      Provider<PackageManager> _pmProvider, Provider<Encryptor> _encProvider,
      Provider<CameraCharacteristicsProvider> _cameraCharacteristicsProvider) {
    this._contextProvider = _contextProvider;
    this._tmProvider = _tmProvider;
    this._wmProvider = _wmProvider;
    this._crProvider = _crProvider;
    this._cmProvider = _cmProvider;
    this._pmProvider = _pmProvider;
    this._encProvider = _encProvider;
    this._cameraCharacteristicsProvider = _cameraCharacteristicsProvider;
  }

  @Override
  public DeviceDetailsCollector get() {
    return new DeviceDetailsCollector(_contextProvider.get(), _tmProvider.get(), _wmProvider.get(), _crProvider.get(), _cmProvider.get(), _pmProvider.get(), _encProvider.get(), _cameraCharacteristicsProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get is called on the returned
   * factory.
   */
  public static DeviceDetailsCollector_Factory create(Provider<Context> _contextProvider,
      Provider<TelephonyManager> _tmProvider, Provider<WifiManager> _wmProvider,
      Provider<ContentResolver> _crProvider, Provider<ConnectivityManager> _cmProvider,
      Provider<PackageManager> _pmProvider, Provider<Encryptor> _encProvider,
      Provider<CameraCharacteristicsProvider> _cameraCharacteristicsProvider) {
    return new DeviceDetailsCollector_Factory(_contextProvider, _tmProvider, _wmProvider, _crProvider, _cmProvider, _pmProvider, _encProvider, _cameraCharacteristicsProvider);
  }

  /**
   * Takes ready objects instead of providers, for callers that already hold every dependency.
   */
  public static DeviceDetailsCollector newInstance(Context context,
      TelephonyManager tm, WifiManager wm, ContentResolver cr, ConnectivityManager cm,
      PackageManager pm, Encryptor encryptor,
      CameraCharacteristicsProvider cameraCharacteristicsProvider) {
    return new DeviceDetailsCollector(context, tm, wm, cr, cm, pm, encryptor, cameraCharacteristicsProvider);
  }
}
