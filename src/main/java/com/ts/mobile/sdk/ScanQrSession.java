package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.Map;

/**
 * Provides operations on QR codes, allowing either starting a session for possible scanning
 * or retrieving and parsing a QR code.
 */
public interface ScanQrSession {
  /**
   * startSession accepts null for both the accepted QR ids and the intent. getScanQrResponse needs
   * a non-null image and format and answers through a PromiseFuture.
   */
  public static String __tarsusInterfaceName = "ScanQrSession";

  /**
   * Start a QR code scanning session.
   *
   * @param recognizedQrCodeIds  the QR code identifiers that the Mobile SDK should accept to be
   *                             scanned
   * @param processingIntent  the processing intent to be associated with the scanning session
   */
  void startSession(@Nullable Map<String, Object> recognizedQrCodeIds, @Nullable PolicyAction processingIntent);

  /**
   * Parse QR code in image and extract the QR payload.
   *
   * @param image The representation of the QR code.
   * @param format the format of the QR code
   *
   * @return QR result.
   */
  PromiseFuture<InputOrControlResponse<ScanQrCodeInput>, Void> getScanQrResponse(@NonNull String image, @NonNull QrCodeFormat format);

  /**
   * Finish a QR code scanning session.
   */
  void endSession();

}
