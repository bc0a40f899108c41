package com.ts.mobile.sdk.util.defaults.sessions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.PromotionControlRequest;
import com.ts.mobile.sdk.PromotionInput;
import com.ts.mobile.sdk.UIPromotionSession;
import com.ts.mobile.sdk.impl.PromotionInputImpl;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdk.util.defaults.DefaultUIHandler;

import java.util.List;
import java.util.Map;

/**
 * Default registration promotion session: introduces the promotion, then offers the promoted authenticators
 * in a list; the user picks one to register or skips the promotion.
 */
public class PromotionSession implements UIPromotionSession {
    private static final String TAG = PromotionSession.class.getCanonicalName();

    private ViewGroup mRootView;

    @Override
    public void startSession(@Nullable Map<String, Object> clientContext, @Nullable PolicyAction action) {
        Log.d(TAG, "starting promotion session");
        mRootView = DefaultUIHandler.hostingContextFromClientContext().getRootView(clientContext);
    }

    @Override
    public void endSession() {
        Log.d(TAG, "ending promotion session");
    }

    @Override
    public PromiseFuture<PromotionInput, Void> promptIntroduction(@NonNull String title, @NonNull String message, @NonNull String acceptButton, @NonNull String doNotPromote) {
        final PromiseFuture<PromotionInput, Void> promise = new PromiseFuture<>();

        new AlertDialog.Builder(mRootView.getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(acceptButton, new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface d, int w) {
                    // neither a control request nor a selection: go on to the promoted authenticators
                    promise.complete(new PromotionInputImpl());
                }})
                .setNegativeButton(doNotPromote, new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface d, int w) {
                    promise.complete(PromotionInput.createControlResponse(PromotionControlRequest.Skip));
                }})
                .setCancelable(false)
                .show();

        return promise;
    }

    @Override
    public PromiseFuture<PromotionInput, Void> setPromotedAuthenticators(@NonNull final List<AuthenticatorDescription> authenticators) {
        final PromiseFuture<PromotionInput, Void> promise = new PromiseFuture<>();

        CharSequence[] items = new CharSequence[authenticators.size()];
        for (int i = 0; i < authenticators.size(); ++i) {
            items[i] = authenticators.get(i).getName();
        }

        new AlertDialog.Builder(mRootView.getContext())
                .setTitle("Register an authenticator")
                .setItems(items, new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface d, int which) {
                    promise.complete(PromotionInput.createAuthenticatorDescription(authenticators.get(which)));
                }})
                .setNegativeButton("Skip", new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface d, int w) {
                    promise.complete(PromotionInput.createControlResponse(PromotionControlRequest.Skip));
                }})
                .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface d, int w) {
                    promise.complete(PromotionInput.createControlResponse(PromotionControlRequest.Abort));
                }})
                .setCancelable(false)
                .show();

        return promise;
    }
}
