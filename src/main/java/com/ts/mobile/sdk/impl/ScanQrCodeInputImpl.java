/*
 * Wraps a QrCodeResult, such as one built by QrCodeResultImpl, as a ScanQrCodeInput. The factory
 * just delegates to the constructor.
 */
package com.ts.mobile.sdk.impl;

import com.ts.mobile.sdk.QrCodeResult;
import com.ts.mobile.sdk.ScanQrCodeInput;

public class ScanQrCodeInputImpl extends ScanQrCodeInput {

    public ScanQrCodeInputImpl(QrCodeResult qrCodeResult) {
        setQrCodeResult(qrCodeResult);
    }

    public static ScanQrCodeInput createScanQrCodeInputImpl(QrCodeResult qrCodeResult) {
        return new ScanQrCodeInputImpl(qrCodeResult);
    }
}
