package com.ts.mobile.sdk.util.defaults.sessions;

import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.QrCodeFormat;
import com.ts.mobile.sdk.QrCodeResult;
import com.ts.mobile.sdk.ScanQrCodeInput;
import com.ts.mobile.sdk.ScanQrSession;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdk.util.defaults.DefaultUIHandler;
import com.ts.mobile.sdk.util.defaults.common.QrDialog;

import java.util.Map;

/**
 * Default QR scanning session: each response is scanned with a {@link QrDialog}. An alphanumeric code is handed
 * back as its text, a binary one Base64 encoded.
 */
public class ScanQrSessionImpl implements ScanQrSession {
    private static final String TAG = ScanQrSessionImpl.class.getCanonicalName();

    private ViewGroup mRootView;

    @Override
    public void startSession(@Nullable Map<String, Object> settingsBundle, @Nullable PolicyAction action) {
        Log.d(TAG, "starting QR scanning session");
        mRootView = DefaultUIHandler.hostingContextFromClientContext().getRootView();
    }

    @Override
    public PromiseFuture<InputOrControlResponse<ScanQrCodeInput>, Void> getScanQrResponse(@NonNull String displayMessage, @NonNull final QrCodeFormat format) {
        final PromiseFuture<InputOrControlResponse<ScanQrCodeInput>, Void> promise = new PromiseFuture<>();

        new QrDialog(mRootView, displayMessage, new QrDialog.QrDialogListener() {
            @Override public void onComplete(byte[] data) {
                String qrCode = format == QrCodeFormat.Binary ? Base64.encodeToString(data, Base64.NO_WRAP) : new String(data);
                promise.complete(InputOrControlResponse.createInputResponse(
                        ScanQrCodeInput.createScanQrCodeInput(QrCodeResult.createQrCodeResult(qrCode, format))));
            }
            @Override public void onCancel() {
                promise.complete(InputOrControlResponse.createControlResponse(ControlRequest.create(ControlRequestType.AbortAuthentication)));
            }
        });

        return promise;
    }

    @Override
    public void endSession() {
        Log.d(TAG, "ending QR scanning session");
    }
}
