package com.ts.mobile.sdk.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** BLE QR beacons found by the LE scan, read over GATT, and the devices the detector must not list. */
@RunWith(RobolectricTestRunner.class)
public class BleQrBeaconDetectorTest {
    static final UUID BEACON_SERVICE = UUID.fromString("DAC047BB-EEF4-45E8-8D73-09F4B539B1C1");
    static final UUID QR_CHARACTERISTIC = UUID.fromString("DAE9F711-F9EB-49BF-9204-5CC962B2C4A7");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothAdapter adapter;
    private BleQrBeaconDetector detector;
    private final List<String> changes = new ArrayList<>();

    /** The Bluetooth a scan needs: permissions granted, adapter on. */
    static BluetoothAdapter enableBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** A device comes into the LE scan and, once connected, serves the given service with the QR characteristic. */
    static BluetoothGatt scanDevice(BluetoothAdapter adapter, String address, UUID service, String characteristicValue) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, -60, new byte[0]);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService gattService = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(QR_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.setValue(characteristicValue);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        gattService.addCharacteristic(characteristic);
        shadowOf(gatt).addDiscoverableService(gattService);
        shadowOf(gatt).allowCharacteristicNotification(characteristic);
        shadowOf(gatt).notifyConnection(address);
        ShadowLooper.idleMainLooper();
        return gatt;
    }

    static String beacon(String origin, String deviceId, String qr) {
        return "{\"origin\":\"" + origin + "\",\"purpose\":\"login\",\"beacon_device_id\":\"" + deviceId
                + "\",\"qr_value\":" + (qr == null ? "null" : "\"" + qr + "\"") + "}";
    }

    @Before
    public void setUp() {
        adapter = enableBluetooth();
        detector = new BleQrBeaconDetector(RuntimeEnvironment.getApplication(), adapter);
        detector.addListener(beaconDetector -> changes.add(listed()));
        detector.start();
    }

    @After
    public void tearDown() {
        if (detector != null) {
            detector.stop();
        }
    }

    private String listed() {
        StringBuilder listed = new StringBuilder();
        for (BleQrBeaconDetector.BleQrBeaconInfo info : detector.getDetectedBeacons()) {
            listed.append(info.getOrigin()).append('/').append(info.getPurpose()).append('/')
                    .append(info.getBeaconDeviceId()).append('/').append(info.getQrCode()).append(' ');
        }
        return listed.toString().trim();
    }

    @Test
    public void reportsTheBeaconQrWhileTheBeaconShowsIt() {
        BluetoothGatt gatt = scanDevice(adapter, "00:11:22:33:44:01", BEACON_SERVICE, beacon("Door 1", "b1", "QR-1"));
        assertEquals("Door 1/login/b1/QR-1", changes.get(changes.size() - 1));
        // the beacon was asked to notify QR changes
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());

        // seen again by the scan: no second connection
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(gatt.getDevice(), -55, new byte[0]);
        assertEquals(1, shadowOf(gatt.getDevice()).getBluetoothGatts().size());

        // the beacon notifies a new QR code, then shows none
        BluetoothGattCharacteristic characteristic = gatt.getService(BEACON_SERVICE).getCharacteristic(QR_CHARACTERISTIC);
        characteristic.setValue(beacon("Door 1", "b1", "QR-2"));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        ShadowLooper.idleMainLooper();
        assertEquals("Door 1/login/b1/QR-2", listed());
        characteristic.setValue(beacon("Door 1", "b1", null));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        ShadowLooper.idleMainLooper();
        assertEquals("", changes.get(changes.size() - 1));

        detector.stop();
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertTrue(shadowOf(gatt).isClosed());

        // started again after the stop, it scans again
        detector.start();
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
    }

    @Test
    public void listsNoDeviceThatIsNoQrBeacon() {
        // without the beacon service: disconnected and closed
        BluetoothGatt other = scanDevice(adapter, "00:11:22:33:44:02", UUID.randomUUID(), beacon("Other", "x", "QR-X"));
        assertTrue(shadowOf(other).isClosed());
        // unreadable content, no QR value
        scanDevice(adapter, "00:11:22:33:44:03", BEACON_SERVICE, "{\"qr_value\":");
        scanDevice(adapter, "00:11:22:33:44:04", BEACON_SERVICE, "{\"origin\":\"Door 4\"}");
        assertEquals("", listed());
        assertTrue(changes.size() >= 3);
        for (String change : changes) {
            assertEquals("", change);
        }
    }
}
