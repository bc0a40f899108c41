package com.ts.mobile.sdk.util.defaults.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;

import com.ts.mobile.sdk.CameraInputResponse;
import com.ts.mobile.sdk.control.QrCameraInputView;
import com.ts.mobile.sdk.util.defaults.authsessions.QrScannerView;

import org.json.JSONException;

/**
 * Dialog that scans a QR code with the camera ({@link QrScannerView}) and hands the scanned code to its
 * {@link QrDialogListener}. The dialog is shown when created.
 */
public class QrDialog implements QrScannerView.Listener {
    private static final String TAG = QrDialog.class.getName();

    public interface QrDialogListener {
        /**
         * Invoked when a QR code was scanned.
         *
         * @param data The raw content of the QR code.
         */
        void onComplete(byte[] data);

        /**
         * Invoked when the user canceled the scan or the scan failed.
         */
        void onCancel();
    }

    private final QrScannerView mScannerView;
    private final AlertDialog mDialog;
    private final QrDialogListener mListener;

    /**
     * Creates and shows the dialog.
     *
     * @param rootView The view the dialog is shown over.
     * @param title    The dialog title.
     * @param listener The listener receiving the scanned code.
     */
    public QrDialog(ViewGroup rootView, String title, QrDialogListener listener) {
        mListener = listener;
        mScannerView = new QrScannerView(rootView.getContext());
        mScannerView.setListener(this);

        mDialog = new AlertDialog.Builder(rootView.getContext())
                .setTitle(title)
                .setView(mScannerView)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mScannerView.cancelScan();
                        mListener.onCancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onAcquisitionComplete(CameraInputResponse response) {
        if (!mDialog.isShowing()) {
            // already canceled
            return;
        }
        mDialog.dismiss();

        byte[] data;
        try {
            data = Base64.decode(response.getAcquisitionResponse().getString(QrCameraInputView.KEY_QR_RAW_RESULT),
                    Base64.NO_WRAP);
        } catch (JSONException | IllegalArgumentException e) {
            Log.e(TAG, "scanned QR response unreadable", e);
            mListener.onCancel();
            return;
        }
        mListener.onComplete(data);
    }

    @Override
    public void onAcquisitionError(Throwable ex) {
        Log.e(TAG, "QR scan failed", ex);
        if (!mDialog.isShowing()) {
            // already canceled
            return;
        }
        mScannerView.cancelScan();
        mDialog.dismiss();
        mListener.onCancel();
    }
}
