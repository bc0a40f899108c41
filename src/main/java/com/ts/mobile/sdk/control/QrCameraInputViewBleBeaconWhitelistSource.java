/*
 * Lets the app store the beacon whitelist: device ids mapped to last matching scan times in
 * milliseconds.
 */
package com.ts.mobile.sdk.control;

import org.json.JSONObject;

public interface QrCameraInputViewBleBeaconWhitelistSource {
    JSONObject readCameraInputViewWhiteList(QrCameraInputView cameraInputView);
    void updateWhiteList(BaseCameraInputView cameraInputView, JSONObject whiteList);
}
