/*
 * Provides the shared base for the default authenticator sessions. It records the description,
 * mode and client context given at session start, and turns an authentication error into a
 * recovery choice. promiseRecoveryForError logs the error and hands off to showErrorRecoveryMenu.
 * That method either completes the returned promise at once or shows a non-cancelable list dialog
 * whose row click completes it. Subclasses store their dialog in dialogBuilder through
 * setDialogBuilder, and endSession dismisses it if it is still showing. Every dialog, list and
 * toast built here uses the context of the host view passed to the constructor.
 */
package com.ts.mobile.sdk.util.defaults.authsessions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.AuthenticationErrorRecovery;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorSessionMode;
import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.UIAuthenticatorSession;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base default authenticator session implementation.
 * It implements {@link UIAuthenticatorSession} and augments this interface
 * with some UI management helper methods
 * @see UIAuthenticatorSession
 */
public abstract class AAuthenticatorSessionBase<T extends InputResponseType> implements UIAuthenticatorSession<T> {
    private static final String TAG = AAuthenticatorSessionBase.class.getName();
    @Nullable
    protected AlertDialog dialogBuilder;
    /**
     * Host view whose context is used for every dialog, list and toast built here; getView returns
     * it.
     */
    protected ViewGroup mView;
    /**
     * Set by startSession and switched to Registration by
     * changeSessionModeToRegistrationAfterExpiration; subclasses read it through getMode, for
     * example as a dialog title.
     */
    protected AuthenticatorSessionMode mode;
    protected AuthenticatorDescription description;
    protected Map<String, Object> clientContext;

    public AAuthenticatorSessionBase(ViewGroup view){
        mView = view;
    }

    /**
     * Stores the session inputs before logging, so subclasses that call super first can rely on
     * mode, description and clientContext being set; policyAction is not kept.
     */
    @Override
    public void startSession(@NonNull AuthenticatorDescription authenticatorDescription, @NonNull AuthenticatorSessionMode authenticatorSessionMode, @Nullable PolicyAction policyAction, @Nullable Map<String, Object> context) {
        this.mode = authenticatorSessionMode;
        description = authenticatorDescription;
        this.clientContext = context;
        if (authenticatorSessionMode == AuthenticatorSessionMode.Authentication) {
            Log.d(TAG, "starting auth session: " + this.getClass().getSimpleName());
        } else {
            Log.d(TAG, "starting reg session: " + this.getClass().getSimpleName());
        }
    }

    @Override
    public void endSession() {
        Log.d(TAG,"ending session: " + this.getClass().getSimpleName());

        // dismiss any dialog that is still showing
        if(dialogBuilder !=null && dialogBuilder.isShowing()){
            dialogBuilder.dismiss();
        }

    }

    @Override
    public void changeSessionModeToRegistrationAfterExpiration() {
        Log.d(TAG,"changing session mode to reg: " + this.getClass().getSimpleName());
        // Only the stored mode changes; a dialog already showing keeps the title it was built
        // with, since titles read getMode when the builder is made.
        mode = AuthenticatorSessionMode.Registration;
    }

    /**
     * Logs the error and its data, printing {} when the data is null, then delegates to the menu
     * logic; subclasses can override this and fall back to it for codes they do not handle.
     */
    @Override
    public PromiseFuture<AuthenticationErrorRecovery, Void> promiseRecoveryForError(@NonNull AuthenticationError authenticationError, @NonNull List<AuthenticationErrorRecovery> recoveryOptionsList, @NonNull AuthenticationErrorRecovery currentErrorRecovery) {
        Log.e(TAG, "error occurred: "+authenticationError);
        Log.e(TAG, "error occurred data: " + (authenticationError.getData() != null ? authenticationError.getData().toString() : "{}"));
        return showErrorRecoveryMenu(authenticationError,recoveryOptionsList, currentErrorRecovery);
    }

    public ViewGroup getView() {
        return mView;
    }

    protected AuthenticatorSessionMode getMode() {
        return mode;
    }

    /**
     * Returns a promise completed with the chosen recovery. For a non-Internal error whose current
     * recovery is Fail or RetryAuthenticator, it completes immediately with that value; otherwise
     * it shows the offered options and completes when one is tapped.
     */
    private PromiseFuture<AuthenticationErrorRecovery, Void> showErrorRecoveryMenu(final AuthenticationError authenticationError,final List<AuthenticationErrorRecovery> recoveryOptionsList, AuthenticationErrorRecovery currentErrorRecovery){
        final PromiseFuture<AuthenticationErrorRecovery, Void> prom = new PromiseFuture<>();

        // internal errors always go to the recovery menu
        if(authenticationError.getErrorCode() != AuthenticationErrorCode.Internal){
            if(currentErrorRecovery == AuthenticationErrorRecovery.Fail){
                Log.e(TAG, String.format("Authenticator failed with default recovery fail. Reason: '%s'.\nJSON: %s", authenticationError.getMessage(), authenticationError.getData() != null ? authenticationError.getData().toString() : "{}"));
                prom.complete(currentErrorRecovery);
                return prom;
            } else if (currentErrorRecovery == AuthenticationErrorRecovery.RetryAuthenticator) {
                Log.i(TAG, String.format("Authenticator failed with default recovery retry. Reason: '%s'.\nJSON: %s", authenticationError.getMessage(), authenticationError.getData() != null ? authenticationError.getData().toString() : "{}"));
                // The promise is completed before the toast is shown, so the retry does not wait
                // for the message.
                prom.complete(currentErrorRecovery);
                showErrorMessage(authenticationError.getMessage() + "\nRetrying authenticator");
                return prom;
            }
        }

        final List<Pair<String, AuthenticationErrorRecovery>> choices = new ArrayList<>();
        Pair<String, AuthenticationErrorRecovery> select = null;
        Pair<String, AuthenticationErrorRecovery> change = null;
        // Each option is shown by its enum name, prefixed with * when it is the current recovery;
        // SelectAuthenticator and ChangeAuthenticator are held back so they can be added last.
        for(final AuthenticationErrorRecovery recovery : recoveryOptionsList){
            String recoveryCurrentSuffix = recovery == currentErrorRecovery ? "*" : "";
            switch (recovery){
                case SelectAuthenticator:
                    select = new Pair<>(recoveryCurrentSuffix+ recovery.name(), recovery);
                    break;
                case ChangeAuthenticator:
                    change = new Pair<>(recoveryCurrentSuffix+ recovery.name(), recovery);
                    break;
                default:
                    choices.add(new Pair<>(recoveryCurrentSuffix+ recovery.name(), recovery));
            }
        }

        // At most one of the two is added, Select taking precedence. For example, options Fail,
        // SelectAuthenticator, ChangeAuthenticator with current Fail on an Internal error give the
        // rows *Fail, SelectAuthenticator.
        if(select != null){
            choices.add(select);
        }else if(change != null){
            choices.add(change);
        }

        final ListView listView = new ListView(getView().getContext());
        // The adapter reads the same choices list the click listener indexes, so a row position
        // maps straight to its recovery value.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return choices.size();
            }

            @Override
            public Object getItem(int position) {
                return choices.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View retval = convertView;
                // Reuses a recycled row when the list supplies one, inflating the platform
                // single-line layout only otherwise.
                if (retval == null) {
                    retval = LayoutInflater.from(AAuthenticatorSessionBase.this.getView().getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                }
                ((TextView)retval.findViewById(android.R.id.text1)).setText(choices.get(position).first);
                return retval;
            }
        });

        String title;
        // Locked errors get a lock title; any other code is named in the title, e.g. an Internal
        // error reads Authentication failed: Internal followed by the message on the next line.
        if(authenticationError.getErrorCode() == AuthenticationErrorCode.AuthenticatorLocked || authenticationError.getErrorCode() == AuthenticationErrorCode.AllAuthenticatorsLocked){
            title = String.format("Authenticator locked!\n%s", authenticationError.getMessage());
        }else{
            title = String.format("Authentication failed: %s\n%s", authenticationError.getErrorCode().name(), authenticationError.getMessage());
        }
        // Non-cancelable, so the dialog closes only through a row click, which completes the
        // promise before dismissing.
        final AlertDialog dialog = new AlertDialog.Builder(getView().getContext())
                .setTitle(title)
                .setView(listView)
                .setCancelable(false)
                .create();
        // Set after the dialog is created because the listener must dismiss that same dialog.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                prom.complete(choices.get(position).second);
                dialog.dismiss();
            }
        });

        dialog.show();
        return prom;
    }

    /**
     * Retrieve the current dialog, dismissing it first if it is showing
     * @return the dialog
     */
    @Nullable
    public AlertDialog getDialogBuilder() {

        // Reading the dialog dismisses it when it is showing, so callers get back a hidden dialog
        // or null.
        if(dialogBuilder !=null && dialogBuilder.isShowing()){
            dialogBuilder.dismiss();
        }
        return dialogBuilder;
    }

    /**
     * Set the dialog
     * @param dialogBuilder the dialog
     */
    public void setDialogBuilder(@Nullable AlertDialog dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    /**
     * Shows a long toast in the host view's context; the retry path calls it after completing the
     * promise, and subclasses can override it.
     */
    protected void showErrorMessage(String msg){
        Toast.makeText(getView().getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
