package com.ts.common.internal.core.collection.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.api.core.collection.CollectorRegistry;
import com.ts.common.api.core.collection.Information;
import com.ts.common.internal.core.logger.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Collects the Bluetooth devices paired with the device.
 */
public class BluetoothDevicesCollector extends CollectorBase {
    private static final String TAG = Log.getLogTag(BluetoothDevicesCollector.class);

    private static final String NAME_KEY    = "name";
    private static final String ADDRESS_KEY = "address";
    private static final String CLASS_KEY   = "device_class";

    private static class PairedDevice extends Collectable {
        public PairedDevice(String name, String address, Integer deviceClass) {
            super();
            put(NAME_KEY, name);
            put(ADDRESS_KEY, address);
            put(CLASS_KEY, deviceClass);
        }
    }

    @Inject
    public BluetoothDevicesCollector() {
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[] { Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.BLUETOOTH };
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean update(Information info, Collector.CollectorCallback callback, Map<String, Object> updateResources) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Log.d(TAG, "No Bluetooth on this device, skipping update.");
            return true;
        }

        List<PairedDevice> devices = new ArrayList<>();
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            devices.add(new PairedDevice(device.getName(), device.getAddress(),
                    device.getBluetoothClass() != null ? device.getBluetoothClass().getDeviceClass() : null));
        }
        info.putList(getID(), devices);

        Log.d(TAG, "bluetooth devices collection done: " + devices.size());
        return true;
    }

    @Override
    public String toString() {
        return BluetoothDevicesCollector.class.getSimpleName();
    }

    @Override
    public String getID() {
        return CollectorRegistry.BT_DEVICES;
    }
}
