/*
 * Holds a QR code string together with its format. The static factory just delegates to the
 * constructor, which stores both values through the inherited setters.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.QrCodeFormat;
import com.ts.mobile.sdk.QrCodeResult;

public class QrCodeResultImpl extends QrCodeResult {

    public QrCodeResultImpl(@NonNull String qrCode, @NonNull QrCodeFormat qrCodeFormat) {
        setQrCode(qrCode);
        setQrCodeFormat(qrCodeFormat);
    }

    public static QrCodeResult createQrCodeResultImpl(@NonNull String qrCode, @NonNull QrCodeFormat qrCodeFormat) {
        return new QrCodeResultImpl(qrCode, qrCodeFormat);
    }

}
