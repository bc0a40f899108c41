/*
 * Reports biometric hardware status into the shared Information under the hw_authenticators ID.
 * update runs three steps synchronously, for device biometrics, fingerprint and face ID. Each step
 * adds one entry, built as a HWAuthenticator map of supported and user-registered flags. Support
 * checks go through TarsusHostImpl with the BiometricCryptographyProvider, and the package manager
 * supplies the list of biometric feature types.
 */
package com.ts.common.internal.core.collection.impl;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.ts.common.api.core.collection.Collector;
import com.ts.common.api.core.collection.Information;
import com.ts.common.internal.core.external_authenticators.device.native_bio.BiometricCryptographyProvider;
import com.ts.common.internal.core.logger.Log;
import com.ts.sdkhost.impl.TarsusHostImpl;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;

/**
 * Hw authenticators collector.
 */
public class HWAuthenticatorsCollector extends CollectorBase {
    private static final String TAG = Log.getLogTag(HWAuthenticatorsCollector.class);

    // private constants
    private static final String USER_REGISTERED_KEY    = "user_registered";
    private static final String SUPPORTED_KEY          = "supported";
    private static final String DEVICE_BIOMETRICS_KEY  = "device_biometrics";
    private static final String FINGERPRINT_KEY        = "fingerprint";
    private static final String FACE_ID_KEY            = "face_id";
    private static final String POSSIBLE_BIOMETRIC_TYPES_KEY = "possible_types";


    private BiometricCryptographyProvider mBiometricProvider;
    private PackageManager mPackageManger;

    /**
     * Map holding a supported Boolean and a user_registered Boolean. Callers compute the
     * registered flag with a short-circuit, so it is true only when supported is also true.
     */
    private static class HWAuthenticator extends Collectable {
        public HWAuthenticator(Boolean supported,
                               Boolean userRegistered) {
            super();
            put(SUPPORTED_KEY, supported);
            put(USER_REGISTERED_KEY, userRegistered);
        }
    }

    @Inject
    public HWAuthenticatorsCollector(BiometricCryptographyProvider biometric,
                                     PackageManager pm
                                     ) {
        mBiometricProvider = biometric;
        mPackageManger = pm;
    }

    @Override
    public boolean update(Information info, Collector.CollectorCallback callback, Map<String, Object> updateResources) {
        updateDeviceBiometrics(info);
        updateFingerPrint(info);
        updateFaceId(info);

        Log.d(TAG, "hw authenticators collection done");

        return true;
    }

    @NonNull
    @Override
    public String toString() {
        return HWAuthenticator.class.getSimpleName();
    }

    private void updateDeviceBiometrics(Information info) {
        boolean isSupported = TarsusHostImpl.isSupportDeviceBiometrics(mBiometricProvider);
        // Enrollment is queried only when biometrics are supported. An unsupported device
        // therefore reports false, false without reaching the system enrollment check.
        boolean isEnrolled = isSupported && mBiometricProvider.isSystemEnrolled();

        HWAuthenticator deviceBiometric = new HWAuthenticator(isSupported,isEnrolled);
        if (isSupported) {
            //format supported biometric types passed from the system
            JSONArray supportedBiometricFeatures = new JSONArray(TarsusHostImpl.getSupportedBiometricFeatures(mPackageManger));

            // The possible_types key is added only for a supported device that lists at least one
            // feature. An empty array leaves the key out entirely.
            if (supportedBiometricFeatures.length() > 0) {
                deviceBiometric.put(POSSIBLE_BIOMETRIC_TYPES_KEY, supportedBiometricFeatures);
            }
        }
        info.put(getID(),DEVICE_BIOMETRICS_KEY, deviceBiometric);
    }

    private void updateFingerPrint(Information info) {
        boolean supported = TarsusHostImpl.isSupportFingerprint(mBiometricProvider);
        // Fingerprint registration reuses the same system-wide isSystemEnrolled check as device
        // biometrics.
        boolean registered = supported && mBiometricProvider.isSystemEnrolled();

        HWAuthenticator fingerprint =
            new HWAuthenticator(supported,registered);
        info.put(getID(),FINGERPRINT_KEY, fingerprint);

        Log.d(TAG,"fingerprint - supported result: " + supported + " registered: " + registered);
    }

    private void updateFaceId(Information info) {
        //face id is always reported as unsupported and unregistered
        HWAuthenticator faceId = new HWAuthenticator(false,false);
        info.put(getID(),FACE_ID_KEY, faceId);

        Log.d(TAG,"face id - supported: false registered: false");
    }

    @Override
    public String getID() {
        return "hw_authenticators";
    }


}
