/*
 * Camera input view that reads QR codes and answers the challenge with the raw code bytes,
 * optionally offering BLE beacons as shortcuts. One detector and whitelist source are kept
 * statically and shared by every instance once initialized. While sampling, each view listens to
 * the detector and rebuilds its beacon buttons on every change; pressing one submits that beacon's
 * QR text as if it had been scanned. A camera scan also stamps the current time in the whitelist
 * against every beacon broadcasting the same code, which later orders and filters the buttons.
 */
package com.ts.mobile.sdk.control;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.impl.CameraInputResponseImpl;
import com.ts.sdk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QR code scanner UI. It will search for QR codes in the captured images and the code contents will be sent as the
 * challenge response.
 */
public class QrCameraInputView extends BaseCameraInputView implements BleQrBeaconDetector.Listener {
    private static final String TAG = Log.getLogTag(BaseCameraInputView.class);

    public static final String KEY_QR_RAW_RESULT = "raw_result";

    private static BleQrBeaconDetector bleQrDetector;
    private static QrCameraInputViewBleBeaconWhitelistSource defaultWhitelistSource = null;

    /**
     * Once a detector exists, later calls return true without replacing it or the whitelist
     * source. Returns false when the device has no Bluetooth adapter; otherwise scanning starts
     * immediately with the given context. The source is set only together with the detector, so a
     * non-null source implies a detector.
     */
    public static boolean initializeBleQrBeaconSupportWithDefaultWhitelistSource(Context context,
            QrCameraInputViewBleBeaconWhitelistSource defaultWhitelistSource) {

        if (bleQrDetector != null) {
            return true;
        }

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }

        QrCameraInputView.defaultWhitelistSource = defaultWhitelistSource;
        bleQrDetector = new BleQrBeaconDetector(context, bluetoothAdapter);
        bleQrDetector.start();

        return true;
    }

    public QrCameraInputView(Context context) {
        super(context);
    }

    public QrCameraInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QrCameraInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (bleQrDetector != null) {
            bleQrDetector.removeListener(this);
        }
    }

    /**
     * Registering before reloading means a change posted after the first snapshot still triggers a
     * rebuild.
     */
    @Override
    public void startSampling() {
        super.startSampling();

        if (bleQrDetector != null) {
            bleQrDetector.addListener(this);
            reloadQrBeaconButtons();
        }
    }

    @Override
    public void cancelSampling() {
        super.cancelSampling();

        if (bleQrDetector != null) {
            bleQrDetector.removeListener(this);
        }
    }

    @Override
    protected CameraInputResponseImpl setCameraInputResponse(byte[] qrCodeText) throws Exception {

        updateWhitelistWithCurrentScan(qrCodeText);

        JSONObject response = new JSONObject();
        response.put(KEY_QR_RAW_RESULT, Base64.encodeToString(qrCodeText, Base64.NO_WRAP));

        return new CameraInputResponseImpl(response);
    }

    /**
     * For example, if two detected beacons broadcast the scanned text, both device ids get the
     * same millisecond timestamp and the whitelist is written back once. The bytes are decoded
     * with the platform default charset before comparing.
     */
    private void updateWhitelistWithCurrentScan(byte[] qrCodeText) {
        if (defaultWhitelistSource == null) {
            return;
        }

        String qrCode = new String(qrCodeText);
        long now = new Date().getTime();

        boolean whitelistNeedsUpdate = false;
        JSONObject whitelist = defaultWhitelistSource.readCameraInputViewWhiteList(this);

        for (BleQrBeaconDetector.BleQrBeaconInfo beacon : bleQrDetector.getDetectedBeacons()) {
            if (beacon.getQrCode().equals(qrCode)) {
                try {
                    whitelist.put(beacon.getBeaconDeviceId(), now);
                    whitelistNeedsUpdate = true;
                }
                catch (JSONException e) {
                    Log.w(TAG, "Error updating beacon list", e);
                }
            }
        }

        if (whitelistNeedsUpdate) {
            defaultWhitelistSource.updateWhiteList(this, whitelist);
        }
    }

    @Override
    protected List<String> localizeHints(List<Integer> numericHints) {
        List<String> hints = new ArrayList<>();
        for (Integer hint : numericHints) {
            // Only hint 0 is known; any other value is logged and dropped, so the result can be
            // shorter than the input.
            if (hint == 0) {
                hints.add(getContext().getString(R.string._TS_otpauth_view_qr_hint_not_detected));
            }
            else {
                Log.e(TAG, "localizeHints() unknown hint number: " + hint);
            }
        }
        return hints;
    }

    @Override
    public void onDetectedQrsChanged(BleQrBeaconDetector beaconDetector) {
        reloadQrBeaconButtons();
    }

    /**
     * Unregistering after a response stops further button rebuilds for this view.
     */
    @Override
    protected void postChallengeResponse(byte[] qrCode) {
        super.postChallengeResponse(qrCode);

        if (bleQrDetector != null) {
            bleQrDetector.removeListener(this);
        }
    }

    /**
     * With a whitelist source, beacons are sorted by stored time, newest first, and the loop stops
     * at the first one with no time; the break relies on the sort putting zero times last. For
     * example, A=200, B=100 and no entry for C give buttons A then B. Without a source, every
     * detected beacon gets a button in the detector's unspecified order.
     */
    private void reloadQrBeaconButtons() {
        if (bleQrDetector == null) {
            return;
        }

        JSONObject whitelist = null;
        if (defaultWhitelistSource != null) {
            whitelist = defaultWhitelistSource.readCameraInputViewWhiteList(this);
        }

        final JSONObject beaconWhitelist = whitelist;
        BleQrBeaconDetector.BleQrBeaconInfo[] beacons =
                bleQrDetector.getDetectedBeacons().toArray(new BleQrBeaconDetector.BleQrBeaconInfo[0]);

        if (beaconWhitelist != null) {
            Arrays.sort(beacons, new Comparator<BleQrBeaconDetector.BleQrBeaconInfo>() {
                public int compare(BleQrBeaconDetector.BleQrBeaconInfo lhs, BleQrBeaconDetector.BleQrBeaconInfo rhs) {
                    long lhsTime = beaconWhitelist.optLong(lhs.getBeaconDeviceId(), 0);
                    long rhsTime = beaconWhitelist.optLong(rhs.getBeaconDeviceId(), 0);
                    return Long.compare(rhsTime, lhsTime);
                }
            });
        }

        ArrayList<View> buttons = new ArrayList<>();
        for (BleQrBeaconDetector.BleQrBeaconInfo beacon : beacons) {
            if (beaconWhitelist != null && beaconWhitelist.optLong(beacon.getBeaconDeviceId()) == 0) {
                break;
            }

            View button = createDetectionButton(beacon.getOrigin());
            final String qrCodeForButton = beacon.getQrCode();
            button.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Sampling is cancelled, which also unregisters this view, before the beacon's
                    // QR text is posted as the response.
                    cancelSampling();
                    postChallengeResponse(qrCodeForButton.getBytes());
                }
            });

            buttons.add(button);
        }

        setDetectionButtons(buttons.toArray(new Button[0]));
    }
}
