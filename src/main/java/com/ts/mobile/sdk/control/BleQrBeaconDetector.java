/*
 * Finds Bluetooth LE devices that advertise one service UUID, opens a GATT connection to each new
 * device address, and reads a JSON payload from one characteristic to build beacon records. For
 * each device, the scan callback calls deviceDiscovered, which calls connectGatt. The connection
 * callback starts service discovery. deviceCharacteristicFound then enables notifications by
 * writing the config descriptor, and when that write completes it issues the first read.
 * characteristicRead parses the value, updates detectedBeaconInfos and posts a listener
 * notification to the main thread. Two maps keyed by MAC address hold the shared state, guarded by
 * the instance monitor, and stop() relies on the timer that start() creates.
 */
package com.ts.mobile.sdk.control;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ts.common.internal.core.logger.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A class implementing scanning and interpreting of BLE QR beacons with QR codes
 *
 * A BLE QR beacon is a device that transmits QR codes as data.
 *
 * A {@link BleQrBeaconDetector} with {@link #start()} begins scanning for devices recognized as QR beacons. Once
 * there's at least one beacon AND the {@link #start()} has been called, scanning continues and the application can use
 * {@link #getDetectedBeacons()} method to get the list of currently detected beacons. Also, the
 * {@link #addListener(Listener)} can be used to get notifications on beacon list updates. The {@link #stop()} stops
 * the QR beacon scanning.
 *
 */
public class BleQrBeaconDetector {
    private static final String TAG = Log.getLogTag(BleQrBeaconDetector.class);

    /**
     * Holds one parsed payload from a beacon; instances are stored per device address and
     * replaced, never modified, when a new read arrives.
     */
    public static class BleQrBeaconInfo {
        private String origin;
        private String purpose;
        private String beaconDeviceId;
        private String qrCode;

        /**
         * Created only when the payload has a non-null qr_value; any other key that is missing
         * becomes an empty string through optString.
         */
        BleQrBeaconInfo(JSONObject payload) {
            this.origin = payload.optString(BEACON_FIELD_ORIGIN);
            this.purpose = payload.optString(BEACON_FIELD_PURPOSE);
            this.beaconDeviceId = payload.optString(BEACON_FIELD_BEACON_DEVICE_ID);
            this.qrCode = payload.optString(BEACON_FIELD_QR_VALUE);
        }

        public String getOrigin() {
            return origin;
        }

        public String getBeaconDeviceId() {
            return beaconDeviceId;
        }

        public String getQrCode() {
            return qrCode;
        }

        public String getPurpose() {
            return purpose;
        }
    }

    /**
     * Per-address record whose presence in connectedGattServices marks a device as already being
     * handled, so repeated scan sightings never open a second connection.
     */
    static class DeviceConnection {
        /**
         * Stays null from the moment the entry is created until the first connection-state
         * callback assigns it.
         */
        public BluetoothGatt gatt;
        /**
         * Reset by scan sightings and by successful reads; refreshAllBeacons compares it against
         * BEACON_EXPIRATION_TIME to decide whether to read again.
         */
        private Date lastSeen;

        public DeviceConnection() {
            this.lastSeen = new Date(); // Instantiated when the device is first discovered
        }

        /**
         * The null check covers entries whose connection has not yet reported any state, so there
         * is no gatt to close.
         */
        public void close() {
            if (this.gatt != null) {
                this.gatt.close();
            }
        }

        public Date getLastSeen() {
            return lastSeen;
        }
    }

    /**
     * Listener that can be registered with a manager object to listen for any detected QR code changes
     */
    public interface Listener {
        /**
         * Invoked when the list of detected QRs changes
         *
         * @param beaconDetector The beacon detector.
         */
        void onDetectedQrsChanged(BleQrBeaconDetector beaconDetector);
    }

    /**
     * JSON keys read from the characteristic payload; only qr_value decides whether a device
     * counts as a detected beacon.
     */
    private static final String BEACON_FIELD_ORIGIN = "origin";
    private static final String BEACON_FIELD_PURPOSE = "purpose";
    private static final String BEACON_FIELD_BEACON_DEVICE_ID = "beacon_device_id";
    private static final String BEACON_FIELD_QR_VALUE = "qr_value";

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothAdapter.LeScanCallback scanCallback;
    /**
     * Only devices whose most recent read carried a non-null qr_value appear here, keyed by MAC
     * address.
     */
    private HashMap<String, BleQrBeaconInfo> detectedBeaconInfos = new HashMap<>();
    /**
     * Also holds devices that are still connecting or discovering services, so it can be larger
     * than detectedBeaconInfos.
     */
    private HashMap<String, DeviceConnection> connectedGattServices = new HashMap<>();

    /**
     * Changed only under the instance lock; the dispatch code copies it before calling listeners.
     */
    private LinkedList<Listener> listeners = new LinkedList<>();

    private Timer beaconRefreshTimer;

    /**
     * Both values are milliseconds: a device not seen for more than 3000 ms is read again, and the
     * check runs every 1000 ms.
     */
    private static int BEACON_EXPIRATION_TIME = 3000;
    private static int BEACON_EXPIRATION_POLLING_PERIOD = 1000;

    /**
     * Used both as the scan filter and to look up the GATT service after discovery.
     */
    private static UUID TRANSMIT_QR_BLE_BEACON_UUID = UUID.fromString("DAC047BB-EEF4-45E8-8D73-09F4B539B1C1");
    private static UUID TRANSMIT_QR_BLE_BEACON_QR_CHARACTERISTIC_UUID = UUID
            .fromString("DAE9F711-F9EB-49BF-9204-5CC962B2C4A7");
    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor, whose value turns
     * notifications on for a characteristic.
     */
    private static UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Instantiates a new Ble QR beacon manager
     *
     * @param context      A context for binding to services
     * @param btleAdapater A BluetoothLE adapter
     */
    public BleQrBeaconDetector(Context context, BluetoothAdapter btleAdapater) {
        this.context = context;
        this.bluetoothAdapter = btleAdapater;
    }

    /**
     * Registers a callback for beacon detection changes
     *
     * @param listener The listener callback
     */
    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Unregisters a callback for beacon detection changes
     *
     * @param listener The listener callback
     */
    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Start BLE QR beacon scanning. Once there's at least one beacon detected, and the {@link #start()} method has
     * been called, the scanning continues and can be monitored via a registered listener (see
     * {@link #addListener(Listener)}) or by calling {@link #getDetectedBeacons()}
     */
    public synchronized void start() {
        // Kept in a field so that stop() can pass this same object to stopLeScan.
        this.scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                deviceDiscovered(device);
            }
        };

        // Only devices that advertise the beacon service UUID are reported. A failed start is only
        // logged, and the refresh timer below is still scheduled.
        boolean startSucceeded = bluetoothAdapter.startLeScan(
                new UUID[]{TRANSMIT_QR_BLE_BEACON_UUID},
                scanCallback);
        if (!startSucceeded) {
            Log.w(TAG, "Device scannning failed.");
        }

        beaconRefreshTimer = new Timer();
        // The first run waits 3 * 1000 = 3000 ms, then repeats every 1000 ms on the Timer's own
        // thread; refreshAllBeacons takes the instance lock, which makes this safe.
        beaconRefreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshAllBeacons();
            }
        }, BEACON_EXPIRATION_POLLING_PERIOD * 3, BEACON_EXPIRATION_POLLING_PERIOD);
    }

    /**
     * Stops scanning for the BLE QR beacons, and cleans up
     */
    public synchronized void stop() {
        // Requires start() to have run first, because beaconRefreshTimer is created there.
        beaconRefreshTimer.cancel();
        beaconRefreshTimer.purge();

        bluetoothAdapter.stopLeScan(scanCallback);

        // Entries whose connection never reported a state have no gatt and are skipped by close().
        // detectedBeaconInfos is left as it is, so getDetectedBeacons still returns the last
        // results after stop.
        for (DeviceConnection connection : connectedGattServices.values()) {
            connection.close();
        }

        // With the map empty, any connection callback that arrives later finds no entry and closes
        // its own gatt.
        connectedGattServices.clear();

        scanCallback = null;
    }

    /**
     * Get a list of beacons detected as having a QR data associated
     *
     * @return A list of currently detected beacons
     */
    public synchronized Collection<BleQrBeaconInfo> getDetectedBeacons() {
        // Returns a copy, so a caller can iterate it while callbacks keep changing the map.
        return new ArrayList<>(detectedBeaconInfos.values());
    }

    /**
     * Runs on the scan callback thread for every advertisement; for an address already known, it
     * only refreshes lastSeen.
     */
    private synchronized void deviceDiscovered(final BluetoothDevice btleDevice) {
        String deviceAddress = btleDevice.getAddress();
        DeviceConnection connection = connectedGattServices.get(deviceAddress);
        if (connection != null) {
            connection.lastSeen = new Date();
            return;
        }
        // The entry is added before connectGatt, so sightings that arrive during the connection
        // attempt are deduplicated and the callback finds a record to fill in.
        connectedGattServices.put(deviceAddress, new DeviceConnection());

        // autoConnect is false, so this makes a direct connection attempt. The callbacks below run
        // outside the scan callback and take the instance lock themselves.
        btleDevice.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);

                synchronized (BleQrBeaconDetector.this) {
                    DeviceConnection connection = connectedGattServices.get(deviceAddress);
                    // No entry means stop() cleared the map or the device was already dropped, so
                    // this gatt is closed at once and left out of further processing.
                    if (connection == null) {
                        gatt.close();
                        return;
                    }
                    connection.gatt = gatt;

                    // Every state other than connected, including disconnecting, is handled as a
                    // disconnect.
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        deviceConnected(gatt);
                    }
                    else {
                        deviceDisconnected(gatt);
                    }
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);

                // On any failure this handler and the ones below call disconnect, so cleanup goes
                // through onConnectionStateChange, where deviceDisconnected drops the device's
                // entries.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.w(TAG, "Service discovery failed on device " + gatt.getDevice() + ": " + status);
                    gatt.disconnect();
                    return;
                }

                servicesDiscovered(gatt);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);

                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.w(TAG, "Service characteristic read failed on device " + gatt.getDevice() + ": " + status);
                    gatt.disconnect();
                    return;
                }

                characteristicRead(gatt, characteristic);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);

                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.w(TAG, "Notification enabling failed on device " + gatt.getDevice() + ": " + status);
                    gatt.disconnect();
                    return;
                }

                // Once the notification descriptor has been written, this second call takes the
                // read path, because the cached descriptor value now equals the enable value.
                deviceCharacteristicFound(gatt, descriptor.getCharacteristic());
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                // The pushed value is not parsed here; characteristicChanged starts a full read,
                // so all parsing stays in characteristicRead.
                characteristicChanged(gatt, characteristic);
            }
        });
    }

    private synchronized void deviceConnected(BluetoothGatt gatt) {
        // The discovery result comes back later through onServicesDiscovered.
        if (gatt.discoverServices() == false) {
            Log.w(TAG, "Couldn't initiate service discovery on connected device " + gatt.getDevice());
            gatt.disconnect();
        }
    }

    /**
     * Removes both the connection and the beacon record, then notifies listeners so they see the
     * beacon disappear.
     */
    private synchronized void deviceDisconnected(BluetoothGatt gatt) {
        String macAddress = gatt.getDevice().getAddress();
        connectedGattServices.remove(macAddress);
        detectedBeaconInfos.remove(macAddress);

        gatt.close();

        // Fire change event
        fireDetectedQrsChange();
    }

    /**
     * In the normal flow this runs twice. After discovery, the descriptor is not yet enabled, so
     * it writes the descriptor and returns. After the write completes, it issues the read.
     */
    private synchronized void deviceCharacteristicFound(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            Log.w(TAG, "Ble QR beacon can't read characteristic on device " + gatt.getDevice());
            gatt.disconnect();
            return;
        }

        // The beacon sends change notifications only once its configuration descriptor enables them;
        // the first read follows the completion of that write
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_UUID);
        if (!Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(descriptor)) {
                Log.w(TAG, "Ble QR beacon can't enable notifications on device " + gatt.getDevice());
                gatt.disconnect();
            }
            return;
        }

        if (!gatt.readCharacteristic(characteristic)) {
            Log.w(TAG, "Ble QR beacon can't read characteristic on device " + gatt.getDevice());
            gatt.disconnect();
            return;
        }
    }

    /**
     * The try block catches runtime exceptions from the GATT lookups and logs them, so they do not
     * escape into the Bluetooth callback.
     */
    private synchronized void servicesDiscovered(BluetoothGatt gatt) {
        try {
            if (gatt == null) {
                Log.w(TAG, "Ble QR Beacon BluetoothGatt not found");
                return;
            }

            BluetoothGattService service = gatt.getService(TRANSMIT_QR_BLE_BEACON_UUID);
            if (service == null) {
                Log.w(TAG, "Ble QR Beacon service not found on device " + gatt.getDevice());
                gatt.disconnect();
                return;
            }

            BluetoothGattCharacteristic characteristic = service.getCharacteristic(TRANSMIT_QR_BLE_BEACON_QR_CHARACTERISTIC_UUID);
            if (characteristic == null) {
                Log.w(TAG, "Ble QR beacon characteristic not found on device " + gatt.getDevice());
                gatt.disconnect();
                return;
            }

            deviceCharacteristicFound(gatt, characteristic);
        }
        catch (Exception e) {
            Log.w(TAG, "Ble QR Beacon BluetoothGatt exception caught.", e);
        }
    }

    /**
     * Resetting lastSeen here means the timer waits another 3000 ms before reading this device
     * again.
     */
    private synchronized void characteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        String macAddress = gatt.getDevice().getAddress();
        DeviceConnection connection = connectedGattServices.get(macAddress);
        connection.lastSeen = new Date();

        // Reads the whole characteristic value as a string, starting at offset 0.
        String beaconJson = characteristic.getStringValue(0);
        JSONObject beacon;

        try {
            // Invalid JSON falls back to an empty object, which has no qr_value, so the device's
            // beacon record is removed below.
            beacon = (JSONObject) (new JSONTokener(beaconJson)).nextValue();
        }
        catch (JSONException e) {
            Log.w(TAG, "Invalid beacon JSON content: " + beaconJson);
            beacon = new JSONObject();
        }

        // For example, {"qr_value":null} or an unparsable value removes the entry, while
        // {"qr_value":"abc"} stores a record whose other fields are empty strings. Listeners are
        // notified in both cases, even when nothing changed.
        if (!beacon.has(BEACON_FIELD_QR_VALUE) || beacon.isNull(BEACON_FIELD_QR_VALUE)) {
            detectedBeaconInfos.remove(macAddress);
        }
        else {
            BleQrBeaconInfo beaconInfo = new BleQrBeaconInfo(beacon);
            detectedBeaconInfos.put(macAddress, beaconInfo);
        }

        fireDetectedQrsChange();
    }

    private synchronized void characteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (!gatt.readCharacteristic(characteristic)) {
            Log.w(TAG, "Can't read characteristic after notification from devcie " + gatt.getDevice());
            gatt.disconnect();
        }
    }

    private synchronized void fireDetectedQrsChange() {
        // Posting to the main looper makes listeners run on the UI thread, whichever Bluetooth or
        // timer thread triggered the change.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LinkedList<Listener> listenersCopy;
                synchronized (BleQrBeaconDetector.this) {
                    // The list is cloned under the lock and listeners are called outside it, so a
                    // listener can add or remove listeners without disturbing this loop.
                    listenersCopy = (LinkedList<Listener>) listeners.clone();
                }

                for (Listener listener : listenersCopy) {
                    listener.onDetectedQrsChanged(BleQrBeaconDetector.this);
                }
            }
        });
    }

    /**
     * Runs on the timer thread once a second, holding the lock for the whole pass over
     * connectedGattServices.
     */
    private synchronized void refreshAllBeacons() {
        for (String deviceAddress : connectedGattServices.keySet()) {
            DeviceConnection connection = connectedGattServices.get(deviceAddress);
            if (connection == null) {
                Log.d(TAG, String.format("Ble QR connected device '%s' not found.", deviceAddress));
                break;
            }

            Date now = new Date();
            // For example, with lastSeen at t and now at t+3500, 3500 > 3000 triggers a read,
            // while t+2000 does not. Each scan sighting also resets lastSeen, so a device that
            // keeps appearing in scans is not re-read by this timer.
            if (connection.lastSeen.getTime() + BEACON_EXPIRATION_TIME < now.getTime()) {
                // gatt is still null for a device that is connecting; refreshQrFromDevice logs
                // this and returns.
                refreshQrFromDevice(connection.gatt);
            }
        }
    }

    /**
     * Repeats the service and characteristic lookup from servicesDiscovered but reads directly,
     * without setting up notifications. The result arrives in onCharacteristicRead and from there
     * in characteristicRead.
     */
    private synchronized void refreshQrFromDevice(BluetoothGatt gatt) {
        if (gatt == null) {
            Log.w(TAG, "Ble QR Beacon BluetoothGatt not found");
            return;
        }

        BluetoothGattService service = gatt.getService(TRANSMIT_QR_BLE_BEACON_UUID);
        if (service == null) {
            Log.e(TAG, "On refreshQr, can't find QR beacon service");
            gatt.disconnect();
            return;
        }

        BluetoothGattCharacteristic characteristic =
                service.getCharacteristic(TRANSMIT_QR_BLE_BEACON_QR_CHARACTERISTIC_UUID);
        if (characteristic == null) {
            Log.e(TAG, "On refreshQr, can't find QR beacon characteristic");
            gatt.disconnect();
            return;
        }

        if (!gatt.readCharacteristic(characteristic)) {
            Log.w(TAG, "On refreshQr, can't read beacon characteristic");
            gatt.disconnect();
        }
    }
}
