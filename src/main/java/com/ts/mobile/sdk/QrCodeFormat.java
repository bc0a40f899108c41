package com.ts.mobile.sdk;

/**
 * Format of the content of a QR code.
 */
public enum QrCodeFormat {
    /**
     * The QR code holds alphanumeric text.
     */
    Alphanumeric,
    /**
     * The QR code holds binary data.
     */
    Binary;

    /**
     * Returns the constant at the given ordinal
     */
    public static QrCodeFormat valueOf(Integer index) {
        return values()[index];
    }
}
