/*
 * Wraps a scanned QrCodeResult as an input response. createScanQrCodeInput builds one through
 * ScanQrCodeInputImpl, and the public setter lets the result be replaced afterwards.
 */
package com.ts.mobile.sdk;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.impl.ScanQrCodeInputImpl;

/**
 * The QR code read in response to an input request.
 */
public abstract class ScanQrCodeInput extends InputResponseType {
  public static String __tarsusInterfaceName = "ScanQrCodeInput";

  private QrCodeResult mQrCodeResult;
  
  public QrCodeResult getQrCodeResult() {
    return mQrCodeResult;
  }
  
  public void setQrCodeResult(QrCodeResult qrCodeResult) {
    this.mQrCodeResult = qrCodeResult;
  }

  
  /**
   * Delegates entirely, passing qrCode on as given.
   */
  public static ScanQrCodeInput createScanQrCodeInput(@NonNull QrCodeResult qrCode) {
    return ScanQrCodeInputImpl.createScanQrCodeInputImpl(qrCode);
  }

}
