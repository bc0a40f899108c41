package com.ts.mobile.sdk.util.defaults.sessions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.DeviceInfo;
import com.ts.mobile.sdk.DeviceManagementAction;
import com.ts.mobile.sdk.DeviceManagementSessionServices;
import com.ts.mobile.sdk.ManagedDevice;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIDeviceManagementSession;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.sdk.util.defaults.DefaultUIHandler;

import java.util.List;
import java.util.Map;

/**
 * The sample device management session: shows the user's devices, and on a device the actions the SDK allows
 * (remove, rename). See {@link UIDeviceManagementSession} and {@link DeviceManagementSessionServices}.
 * The devices list is refreshed by the SDK after each action.
 */
public class DeviceManagementSession implements UIDeviceManagementSession {

    private static final String TAG = DeviceManagementSession.class.getName();

    private ViewGroup mRootView;

    private List<ManagedDevice> mDevicesList;

    private DeviceManagementSessionServices mSessionServices;

    @Override
    public void startSession(@NonNull DeviceManagementSessionServices sessionServices, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext) {
        Log.d(TAG, "starting device management session");

        mRootView = DefaultUIHandler.hostingContextFromClientContext().getRootView(clientContext);

        mSessionServices = sessionServices;

        if (mDevicesList != null) {
            showDevicesMenu();
        }
    }

    @Override
    public void setSessionDevicesList(@NonNull List<ManagedDevice> devices) {
        mDevicesList = devices;

        if (mRootView != null) {
            showDevicesMenu();
        }
    }

    @Override
    public void endSession() {
        Log.d(TAG, "ending device management session");
    }

    /*
      Utility Functions
     */

    private void showDevicesMenu() {
        CharSequence[] items = new CharSequence[mDevicesList.size()];
        for (int i = 0; i < mDevicesList.size(); ++i) {
            DeviceInfo info = mDevicesList.get(i).getInfo();

            String item = info.getIsCurrent() ? "* " : "";
            item += info.getName() + " [ " + info.getModel() + ", " + info.getStatus().name() + " ]";

            items[i] = item;
        }

        new AlertDialog.Builder(mRootView.getContext())
                .setTitle("Devices")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showDeviceActionsDialog(mDevicesList.get(which));
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSessionServices.finishSession();
                    }
                }).setNeutralButton("Refresh", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mSessionServices.requestRefreshDevices().addListener(new ActionListener<Boolean>("refresh", null));
                    }
                }).setCancelable(false).show();
    }

    private void showDeviceActionsDialog(final ManagedDevice device) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mRootView.getContext()).setCancelable(false)
                .setTitle(device.getInfo().getName())
                .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // return to the devices menu
                        showDevicesMenu();
                    }
                });

        for (DeviceManagementAction action : device.getAvailableActions()) {
            switch (action) {
                case Remove:
                    builder.setNegativeButton("Remove", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (device.getInfo().getIsCurrent()) {
                                mSessionServices.removeCurrentDeviceAndFinishSession(null).addListener(new ActionListener<Boolean>("remove", device));
                            } else {
                                mSessionServices.removeDevice(device, null).addListener(new ActionListener<Boolean>("remove", device));
                            }
                        }
                    });
                    break;

                case Rename:
                    builder.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showRenameDialog(device);
                        }
                    });
                    break;
            }
        }

        builder.show();
    }

    private void showRenameDialog(final ManagedDevice device) {
        final EditText input = new EditText(mRootView.getContext());
        input.setText(device.getInfo().getName());

        new AlertDialog.Builder(mRootView.getContext())
                .setTitle("Rename")
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSessionServices.renameDevice(device, input.getText().toString(), null).addListener(new ActionListener<Boolean>("rename", device));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDeviceActionsDialog(device);
                    }
                })
                .setCancelable(false).show();
    }

    /**
     * Logs the outcome of an action; on failure alerts the user and returns to the device's actions (or to the
     * devices menu).
     */
    private class ActionListener<T> implements ObservableFuture.Listener<T, AuthenticationError> {
        private final String mAction;
        private final ManagedDevice mDevice;

        ActionListener(String action, @Nullable ManagedDevice device) {
            mAction = action;
            mDevice = device;
        }

        @Override
        public void onComplete(T result) {
            // the devices list is updated by the SDK when the action finishes
            Log.d(TAG, mAction + " success");
        }

        @Override
        public void onReject(AuthenticationError error) {
            Log.e(TAG, mAction + " failed: " + error);

            Toast.makeText(mRootView.getContext(), mAction + " failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
            if (mDevice != null) {
                showDeviceActionsDialog(mDevice);
            } else {
                showDevicesMenu();
            }
        }
    }
}
