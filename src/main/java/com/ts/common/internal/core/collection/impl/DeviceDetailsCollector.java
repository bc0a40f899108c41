package com.ts.common.internal.core.collection.impl;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.api.core.collection.CollectorRegistry;
import com.ts.common.api.core.collection.Information;
import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.external_authenticators.device.camera.CameraCharacteristicsProvider;
import com.ts.common.internal.core.logger.Log;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Collects the device's details: hardware and OS build, screen, settings, network and security features.
 */
public class DeviceDetailsCollector extends CollectorBase {
    private static final String TAG = Log.getLogTag(DeviceDetailsCollector.class);

    private static final String OS_TYPE                = "Android";

    private static final String DEVICE_ID_KEY          = "device_id";
    private static final String MANUFACTURER_KEY       = "manufacturer";
    private static final String MODEL_KEY              = "model";
    private static final String DEVICE_NAME_KEY        = "device_name";
    private static final String OS_TYPE_KEY            = "os_type";
    private static final String OS_VERSION_KEY         = "os_version";
    private static final String API_LEVEL_KEY          = "api_level";
    private static final String SCREEN_WIDTH_KEY       = "screen_width";
    private static final String SCREEN_HEIGHT_KEY      = "screen_height";
    private static final String SCREEN_DENSITY_KEY     = "screen_density_dpi";
    private static final String LOCALE_KEY             = "locale";
    private static final String TIMEZONE_KEY           = "tz";
    private static final String DEVELOPER_OPTIONS_KEY  = "developer_options";
    private static final String ADB_ENABLED_KEY        = "adb_enabled";
    private static final String CARRIER_KEY            = "carrier";
    private static final String SIM_COUNTRY_KEY        = "sim_country";
    private static final String CONNECTION_KEY         = "connection";
    private static final String WIFI_ENABLED_KEY       = "wifi_enabled";
    private static final String NFC_KEY                = "nfc_supported";
    private static final String FINGERPRINT_KEY        = "fingerprint_supported";
    private static final String FRONT_CAMERA_KEY       = "front_camera_supported";
    private static final String HW_KEYSTORE_KEY        = "hw_protected_keys";

    private Context                       mContext;
    private TelephonyManager              mTelephonyManager;
    private WifiManager                   mWifiManager;
    private ContentResolver               mContentResolver;
    private ConnectivityManager           mConnectivityManager;
    private PackageManager                mPackageManager;
    private Encryptor                     mEncryptor;
    private CameraCharacteristicsProvider mCameraCharacteristicsProvider;

    @Inject
    public DeviceDetailsCollector(Context context,
                                  TelephonyManager tm,
                                  WifiManager wm,
                                  ContentResolver cr,
                                  ConnectivityManager cm,
                                  PackageManager pm,
                                  Encryptor encryptor,
                                  CameraCharacteristicsProvider cameraCharacteristicsProvider) {
        mContext = context;
        mTelephonyManager = tm;
        mWifiManager = wm;
        mContentResolver = cr;
        mConnectivityManager = cm;
        mPackageManager = pm;
        mEncryptor = encryptor;
        mCameraCharacteristicsProvider = cameraCharacteristicsProvider;
    }

    @Override
    public boolean update(Information info, Collector.CollectorCallback callback, Map<String, Object> updateResources) {
        updateBuild(info);
        updateScreen(info);
        updateSettings(info);
        updateNetwork(info);
        updateFeatures(info);

        Log.d(TAG, "device details collection done");
        return true;
    }

    private void updateBuild(Information info) {
        info.putIfNotNullOrEmpty(getID(), MANUFACTURER_KEY, Build.MANUFACTURER);
        info.putIfNotNullOrEmpty(getID(), MODEL_KEY, Build.MODEL);
        info.put(getID(), OS_TYPE_KEY, OS_TYPE);
        info.putIfNotNullOrEmpty(getID(), OS_VERSION_KEY, Build.VERSION.RELEASE);
        info.put(getID(), API_LEVEL_KEY, Build.VERSION.SDK_INT);
    }

    private void updateScreen(Information info) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        info.put(getID(), SCREEN_WIDTH_KEY, metrics.widthPixels);
        info.put(getID(), SCREEN_HEIGHT_KEY, metrics.heightPixels);
        info.put(getID(), SCREEN_DENSITY_KEY, metrics.densityDpi);
        info.put(getID(), LOCALE_KEY, Locale.getDefault().toString());
        info.put(getID(), TIMEZONE_KEY, TimeZone.getDefault().getID());
    }

    private void updateSettings(Information info) {
        info.putIfNotNullOrEmpty(getID(), DEVICE_ID_KEY, Settings.Secure.getString(mContentResolver, Settings.Secure.ANDROID_ID));
        info.putIfNotNullOrEmpty(getID(), DEVICE_NAME_KEY, Settings.Global.getString(mContentResolver, Settings.Global.DEVICE_NAME));
        info.put(getID(), DEVELOPER_OPTIONS_KEY,
                Settings.Global.getInt(mContentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0);
        info.put(getID(), ADB_ENABLED_KEY, Settings.Global.getInt(mContentResolver, Settings.Global.ADB_ENABLED, 0) != 0);
    }

    private void updateNetwork(Information info) {
        info.putIfNotNullOrEmpty(getID(), CARRIER_KEY, mTelephonyManager.getNetworkOperatorName());
        info.putIfNotNullOrEmpty(getID(), SIM_COUNTRY_KEY, mTelephonyManager.getSimCountryIso());

        if (hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            NetworkInfo network = mConnectivityManager.getActiveNetworkInfo();
            String connection = network != null && network.isConnected() ?
                    network.getTypeName().toLowerCase(Locale.US) : "none";
            info.put(getID(), CONNECTION_KEY, connection);
        }

        if (hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            info.put(getID(), WIFI_ENABLED_KEY, mWifiManager.isWifiEnabled());
        }
    }

    private void updateFeatures(Information info) {
        info.put(getID(), NFC_KEY, mPackageManager.hasSystemFeature(PackageManager.FEATURE_NFC));
        info.put(getID(), FINGERPRINT_KEY, mPackageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT));
        try {
            info.put(getID(), FRONT_CAMERA_KEY, mCameraCharacteristicsProvider.isFrontCameraSupported(mContext));
        } catch (Exception e) {
            Log.w(TAG, "failed to read the camera characteristics", e);
        }
        info.putIfNotNullOrEmpty(getID(), HW_KEYSTORE_KEY, mEncryptor.hasHWSecurityForKeys());
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String toString() {
        return DeviceDetailsCollector.class.getSimpleName();
    }

    @Override
    public String getID() {
        return CollectorRegistry.DEVICE_DETAILS;
    }
}
