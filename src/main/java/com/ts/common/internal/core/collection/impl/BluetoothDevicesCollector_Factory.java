package com.ts.common.internal.core.collection.impl;

import dagger.internal.Factory;

public final class BluetoothDevicesCollector_Factory implements Factory<BluetoothDevicesCollector> {
  public BluetoothDevicesCollector_Factory() {
  }

  @Override
  public BluetoothDevicesCollector get() {
    return new BluetoothDevicesCollector();
  }

  public static BluetoothDevicesCollector_Factory create() {
    return new BluetoothDevicesCollector_Factory();
  }

  public static BluetoothDevicesCollector newInstance() {
    return new BluetoothDevicesCollector();
  }
}
