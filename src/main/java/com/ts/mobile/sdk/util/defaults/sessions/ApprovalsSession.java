package com.ts.mobile.sdk.util.defaults.sessions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.ApprovalManagementSessionServices;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationResult;
import com.ts.mobile.sdk.ManagedMobileApproval;
import com.ts.mobile.sdk.MobileApproval;
import com.ts.mobile.sdk.MobileApprovalAction;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIApprovalsSession;
import com.ts.mobile.sdk.util.ObservableFuture;
import com.ts.mobile.sdk.util.defaults.DefaultUIHandler;

import java.util.List;
import java.util.Map;

/**
 * The sample approvals session: shows the user's mobile approvals, and on an approval the actions the SDK allows
 * (approve, deny). See {@link UIApprovalsSession} and {@link ApprovalManagementSessionServices}.
 * The approvals list is refreshed by the SDK after each action.
 */
public class ApprovalsSession implements UIApprovalsSession {

    private static final String TAG = ApprovalsSession.class.getName();

    private ViewGroup mRootView;

    private List<ManagedMobileApproval> mApprovalsList;

    private ApprovalManagementSessionServices mSessionServices;

    @Override
    public void startSession(@NonNull ApprovalManagementSessionServices sessionServices, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext) {
        Log.d(TAG, "starting approvals session");

        mRootView = DefaultUIHandler.hostingContextFromClientContext().getRootView(clientContext);

        mSessionServices = sessionServices;

        if (mApprovalsList != null) {
            showApprovalsMenu();
        }
    }

    @Override
    public void setSessionApprovalsList(@NonNull List<ManagedMobileApproval> approvals) {
        mApprovalsList = approvals;

        if (mRootView != null) {
            showApprovalsMenu();
        }
    }

    @Override
    public void endSession() {
        Log.d(TAG, "ending approvals session");
    }

    /*
      Utility Functions
     */

    private void showApprovalsMenu() {
        CharSequence[] items = new CharSequence[mApprovalsList.size()];
        for (int i = 0; i < mApprovalsList.size(); ++i) {
            MobileApproval approval = mApprovalsList.get(i).getApproval();

            String item = approval.getTitle() + " [ " + approval.getStatus().name();
            if (approval.isExpired()) {
                item += ", expired";
            }
            item += " ]";

            items[i] = item;
        }

        new AlertDialog.Builder(mRootView.getContext())
                .setTitle("Approvals")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showApprovalActionsDialog(mApprovalsList.get(which));
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSessionServices.finishSession();
                    }
                }).setNeutralButton("Refresh", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mSessionServices.requestRefreshApprovals().addListener(new ActionListener<Boolean>("refresh", null));
                    }
                }).setCancelable(false).show();
    }

    private void showApprovalActionsDialog(final ManagedMobileApproval approval) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mRootView.getContext()).setCancelable(false)
                .setTitle(approval.getApproval().getTitle())
                .setMessage(approval.getApproval().getDetails())
                .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // return to the approvals menu
                        showApprovalsMenu();
                    }
                });

        for (MobileApprovalAction action : approval.getAvailableActions()) {
            switch (action) {
                case Approve:
                    builder.setPositiveButton("Approve", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSessionServices.approve(approval, null).addListener(new ActionListener<AuthenticationResult>("approve", approval));
                        }
                    });
                    break;

                case Deny:
                    builder.setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSessionServices.deny(approval).addListener(new ActionListener<Boolean>("deny", approval));
                        }
                    });
                    break;
            }
        }

        builder.show();
    }

    /**
     * Logs the outcome of an action; on failure alerts the user and returns to the approval's actions (or to the
     * approvals menu).
     */
    private class ActionListener<T> implements ObservableFuture.Listener<T, AuthenticationError> {
        private final String mAction;
        private final ManagedMobileApproval mApproval;

        ActionListener(String action, @Nullable ManagedMobileApproval approval) {
            mAction = action;
            mApproval = approval;
        }

        @Override
        public void onComplete(T result) {
            // the approvals list is updated by the SDK when the action finishes
            Log.d(TAG, mAction + " success");
        }

        @Override
        public void onReject(AuthenticationError error) {
            Log.e(TAG, mAction + " failed: " + error);

            Toast.makeText(mRootView.getContext(), mAction + " failed: " + error.getMessage(), Toast.LENGTH_LONG).show();
            if (mApproval != null) {
                showApprovalActionsDialog(mApproval);
            } else {
                showApprovalsMenu();
            }
        }
    }
}
