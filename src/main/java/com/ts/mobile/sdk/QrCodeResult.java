package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.QrCodeResultImpl;

/**
 * The content of a scanned QR code.
 */
public abstract class QrCodeResult {

    public static String __tarsusInterfaceName = "QrCodeResult";

    /**
     * The content read from the QR code.
     */
    private String mQrCode;

    public String getQrCode() {
        return mQrCode;
    }

    public void setQrCode(String qrCode) {
        mQrCode = qrCode;
    }

    /**
     * The format of the content read from the QR code.
     */
    private QrCodeFormat mQrCodeFormat;

    public QrCodeFormat getQrCodeFormat() {
        return mQrCodeFormat;
    }

    public void setQrCodeFormat(QrCodeFormat qrCodeFormat) {
        mQrCodeFormat = qrCodeFormat;
    }

    /**
     * Create a QR code result
     * @param qrCode the content read from the QR code
     * @param qrCodeFormat the format of the content
     * @return new QR code result
     */
    public static QrCodeResult createQrCodeResult(@NonNull String qrCode, @NonNull QrCodeFormat qrCodeFormat) {
        return QrCodeResultImpl.createQrCodeResultImpl(qrCode, qrCodeFormat);
    }
}
