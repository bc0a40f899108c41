/*
 * Answers each SDK user-interface callback either with plain Android dialogs or with session
 * objects from the defaults packages. One lazily created instance owns a hosting context, and most
 * methods ask it for a root view whose Context builds the dialogs and sessions. Calls that need a
 * user choice return a PromiseFuture at once and complete it later from a click listener. A few
 * complete their future immediately without any UI, and several creation methods throw
 * UnsupportedOperationException. A single progress dialog field links startActivityIndicator and
 * endActivityIndicator.
 */
package com.ts.mobile.sdk.util.defaults;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AudioAcquisitionStepDescription;
import com.ts.mobile.sdk.AudioInputResponse;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationOption;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorFallbackAction;
import com.ts.mobile.sdk.AuthenticatorSelectionResult;
import com.ts.mobile.sdk.CameraAcquisitionStepDescription;
import com.ts.mobile.sdk.CameraInputResponse;
import com.ts.mobile.sdk.ConfirmationInput;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.DeviceBiometricsInput;
import com.ts.mobile.sdk.Fido2InputResponse;
import com.ts.mobile.sdk.FingerprintInput;
import com.ts.mobile.sdk.FingerprintPromptController;
import com.ts.mobile.sdk.InputResponseType;
import com.ts.mobile.sdk.JsonDataProcessingResult;
import com.ts.mobile.sdk.NativeFaceInput;
import com.ts.mobile.sdk.OtpTarget;
import com.ts.mobile.sdk.PasswordInput;
import com.ts.mobile.sdk.PatternInput;
import com.ts.mobile.sdk.PinInput;
import com.ts.mobile.sdk.PlaceholderInputResponse;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.RedirectInput;
import com.ts.mobile.sdk.RedirectResponseType;
import com.ts.mobile.sdk.RedirectType;
import com.ts.mobile.sdk.ScanQrSession;
import com.ts.mobile.sdk.SecurityQuestionInputResponse;
import com.ts.mobile.sdk.SecurityQuestionStepDescription;
import com.ts.mobile.sdk.StartActivityReason;
import com.ts.mobile.sdk.UIApprovalsSession;
import com.ts.mobile.sdk.UIAuthenticationConfigurationSession;
import com.ts.mobile.sdk.UIAuthenticatorSession;
import com.ts.mobile.sdk.UIAuthenticatorSessionMobileApprove;
import com.ts.mobile.sdk.UIAuthenticatorSessionOtp;
import com.ts.mobile.sdk.UIAuthenticatorSessionTotp;
import com.ts.mobile.sdk.UIDeviceManagementSession;
import com.ts.mobile.sdk.UIFormSession;
import com.ts.mobile.sdk.UIHandler;
import com.ts.mobile.sdk.UIMultiInputAuthenticationSession;
import com.ts.mobile.sdk.UIPromotionSession;
import com.ts.mobile.sdk.UITicketWaitSession;
import com.ts.mobile.sdk.UITotpGenerationSession;
import com.ts.mobile.sdk.UnregistrationInput;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdk.util.defaults.authsessions.DeviceBiometricsSession;
import com.ts.mobile.sdk.util.defaults.authsessions.FaceAuthenticatorSession;
import com.ts.mobile.sdk.util.defaults.authsessions.Fido2AuthenticatorSession;
import com.ts.mobile.sdk.util.defaults.authsessions.FingerprintAuthenticatorSession;
import com.ts.mobile.sdk.util.defaults.authsessions.FingerprintPromptControllerImpl;
import com.ts.mobile.sdk.util.defaults.authsessions.OTPAuthenticatorSession;
import com.ts.mobile.sdk.util.defaults.authsessions.PasswordAuthenticatorSession;
import com.ts.mobile.sdk.util.defaults.authsessions.PatternAuthenticatorSession;
import com.ts.mobile.sdk.util.defaults.authsessions.PinAuthenticatorSession;
import com.ts.mobile.sdk.util.defaults.authsessions.SecurityQuestionsAuthenticatorSession;
import com.ts.mobile.sdk.util.defaults.authsessions.TotpAuthenticatorSession;
import com.ts.mobile.sdk.util.defaults.authsessions.VoiceAuthenticatorSession;
import com.ts.mobile.sdk.util.defaults.sessions.ApprovalsSession;
import com.ts.mobile.sdk.util.defaults.sessions.AuthenticatorConfigurationMenuSession;
import com.ts.mobile.sdk.util.defaults.sessions.DeviceManagementSession;
import com.ts.mobile.sdk.util.defaults.sessions.PromotionSession;
import com.ts.mobile.sdk.util.defaults.sessions.ScanQrSessionImpl;
import com.ts.mobile.sdk.util.defaults.sessions.TotpGenerationSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Default {@code UIHandler} implementation
 */

@Deprecated
public class DefaultUIHandler implements UIHandler {

    /**
     * Log tag for every message written here; it is the fully qualified class name.
     */
    private static final String TAG = DefaultUIHandler.class.getName();

    // hosting context
    protected final DefaultUIHandlerHostingContext mHostingContext;

    /**
     * Last progress dialog created by startActivityIndicator. It stays null until the first
     * successful show, and it is kept after dismissal so the isShowing checks can decide whether a
     * new one is needed.
     */
    private ProgressDialog mProgressDialog;

    /* * * * *
     * Singleton Pattern
     * * * * */

    private static DefaultUIHandler instance = null;

    /**
     * Gets the singleton instance of the DefaultUIHandler
     *
     * @return instance of the DefaultUIHandler
     */
    public static DefaultUIHandler getInstance() {
        // The instance is created on the first call and reused afterwards, so every static helper
        // below reaches the same hosting context.
        if (instance == null) {
            instance = new DefaultUIHandler();
        }

        return instance;
    }

    /**
     * Each instance builds its own hosting context. The static helpers reach only the one held by
     * the instance that getInstance returns.
     */
    protected DefaultUIHandler() {
        mHostingContext = new DefaultUIHandlerHostingContext();
    }

    /* * * * *
     * Helpers
     * * * * */

    /**
     * Creates a client context that presents on the given activity
     *
     * @param _activity activity to add
     * @return client context holding the activity
     */
    @Deprecated
    @NonNull
    public static Map<String, Object> createClientContextForPresentingActivity(Activity _activity) {
        // Delegates to the singleton's hosting context, so calling this also forces the singleton
        // into existence if it was not created yet.
        return getInstance().mHostingContext.createClientContextForPresentingActivity(_activity);
    }


    /**
     * Creates a client context that presents on the given {@code ViewGroup}
     *
     * @param _viewGroup view group to add
     * @return client context holding the view group
     */
    @Deprecated
    @NonNull
    public static Map<String, Object> createClientContextForPresentingView(ViewGroup _viewGroup) {
        // Same delegation as the activity variant, but the client context records a ViewGroup to
        // present on instead of an activity.
        return getInstance().mHostingContext.createClientContextForPresentingView(_viewGroup);
    }

    /**
     * Gets the shared instance of the DefaultUIHandler hosting context from the instance of {@link DefaultUIHandler}
     *
     * @return shared instance of the DefaultUIHandler hosting context
     */
    @Deprecated
    @NonNull
    public static DefaultUIHandlerHostingContext hostingContextFromClientContext() {
        // Returns the singleton's hosting context. It takes no client context, so every caller
        // gets the same shared object.
        return getInstance().mHostingContext;
    }


    /* * * * *
     * UIHandler area
     * * * * */

    /**
     * {@inheritDoc}
     */
    @Override
    public UIPromotionSession createRegistrationPromotionSession(@NonNull String _registrationMethod,
            @Nullable PolicyAction _act) {
        // A new PromotionSession is built on each call; the registration method and policy action
        // are not passed to it.
        UIPromotionSession session = new PromotionSession();
        return session;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startActivityIndicator(@Nullable PolicyAction _act,
            @Nullable Map<String, Object> _clientContext) {
        // A dialog is shown only when none exists yet or the previous one is no longer showing.
        // Repeated start calls without an end call therefore do not stack several progress
        // dialogs.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            try {
                // Unlike the session factories, this resolves the root view through the client
                // context. Any failure, such as no view being available, is caught and logged, and
                // the field keeps its earlier value.
                View rootView = mHostingContext.getRootView(_clientContext);
                // By the ProgressDialog.show signature this passes no title, a fixed message,
                // indeterminate false and cancelable false, so the user cannot dismiss it with
                // back; only endActivityIndicator closes it.
                mProgressDialog = ProgressDialog.show(rootView.getContext(), null, "Authenticating...", false, false);
            } catch (Throwable _throwable) {
                Log.e(TAG, "Failed to startActivityIndicator()", _throwable);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void endActivityIndicator(@Nullable PolicyAction _act,
            @Nullable Map<String, Object> _clientContext) {
        // The guard makes an end call without a prior start, or a second end call, a no-op.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean shouldIncludeDisabledAuthenticatorsInMenu(@Nullable PolicyAction _act,
            @Nullable Map<String, Object> _clientContext) {
        // Always false, whatever action or client context is passed.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PromiseFuture<AuthenticatorSelectionResult, Void> selectAuthenticator(@NonNull List<AuthenticationOption> _authenticators,
            @Nullable PolicyAction _act,
            @Nullable Map<String, Object> _clientContext) {
        // The future is returned before the user picks anything. It is completed later by the
        // listener passed to showAuthMenu.
        final PromiseFuture<AuthenticatorSelectionResult, Void> pf = new PromiseFuture<>();
        Log.d(TAG, "selectAuthenticator");
        // showAuthMenu uses the hosting context's default root view, not the client context passed
        // here.
        showAuthMenu(_authenticators, new OnAuthenticatorSelectionListener() {

            @Override
            public void onAuthenticatorSelected(AuthenticatorDescription _authenticator) {
                // A tapped row becomes a selection request for the authenticator at that row.
                pf.complete(AuthenticatorSelectionResult.createSelectionRequest(_authenticator));
            }

            @Override
            public void onCancelSelected() {
                // The Cancel button becomes an abort request instead of a selection.
                pf.complete(AuthenticatorSelectionResult.createAbortRequest());
            }
        });

        return pf;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PromiseFuture<AuthenticatorFallbackAction, Void> selectAuthenticatorFallbackAction(
            @NonNull List<AuthenticatorFallbackAction> _validActions,
            @Nullable AuthenticatorDescription _targetAuthenticator,
            @NonNull UIAuthenticatorSession<InputResponseType> _session,
            @Nullable PolicyAction _act,
            @Nullable Map<String, Object> _clientContext) {
        Log.d(TAG, "selectAuthenticatorFallbackAction");
        // Only the valid actions and the target authenticator reach the menu; the session, action
        // and client context are not used.
        return showFallbackOptionsMenu(_validActions, _targetAuthenticator);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PromiseFuture<ControlRequest, Void> controlOptionForCancellationRequestInSession(@NonNull List<ControlRequestType> _validOptions,
            @NonNull UIAuthenticatorSession<InputResponseType> _session) {
        Log.d(TAG, "controlOptionForCancellationRequestInSession");
        // The session argument is not used; the menu is built from the valid options alone.
        return showAuthenticatorCancellationOptionsMenu(_validOptions);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void controlFlowCancelled(@Nullable Map<String, Object> _clientContext) {
        // This is informational only. There is no click handler and no result, and because the
        // dialog is not cancelable the OK button is the only way to close it.
        AlertDialog.Builder b = new AlertDialog.Builder(mHostingContext.getRootView(_clientContext).getContext());
        b.setTitle("Authentication canceled").setMessage("The current authentication session was canceled").setPositiveButton(android.R.string.ok, null).setCancelable(false).show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PromiseFuture<RedirectInput, Void> handlePolicyRedirect(@NonNull RedirectType _type,
            @Nullable String _redirectURL,
            @Nullable String _errorMessage,
            @Nullable JSONObject _claim,
            @Nullable Map<String, Object> _clientContext) {
        // Completed only from the list click handler further down, once the user picks a redirect
        // response.
        final PromiseFuture<RedirectInput, Void> promise = new PromiseFuture<>();

        Context context = mHostingContext.getRootView(_clientContext).getContext();

        AlertDialog.Builder b = new AlertDialog.Builder(context);
        // The title combines the redirect type's enum name with the error message. Under
        // String.format a null message prints as the text null.
        b.setTitle(String.format("Redirect '%s' with user '%s'", _type.name(), _errorMessage));

        // Not cancelable, so tapping an option is the only way to close the dialog, and that is
        // also the only path that completes the promise.
        b.setCancelable(false);

        // Every RedirectResponseType value is offered, whatever the redirect type; the array fixes
        // the order that both the adapter and the click handler use.
        final RedirectResponseType[] options = RedirectResponseType.values();

        b.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return options.length;
            }

            @Override
            public Object getItem(int i) {
                return options[i];
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup container) {
                TextView tv;
                if (convertView != null) {
                    tv = (TextView) convertView;
                } else {
                    // simple_list_item_1 has a TextView as its root, which makes the cast valid. A
                    // recycled convertView is reused instead of inflating again.
                    tv = (TextView) LayoutInflater.from(container.getContext()).inflate(android.R.layout.simple_list_item_1, container, false);
                }
                // values() returns the enum constants in declaration order, so row i shows the
                // same constant that options[i] holds.
                tv.setText(RedirectResponseType.values()[i].name());
                return tv;
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row index. Tapping the second row, for example, completes
                // the promise with options[1].
                promise.complete(RedirectInput.create(options[which]));
                dialog.dismiss();
            }
        });
        b.create().show();

        return promise;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UIAuthenticatorSession<DeviceBiometricsInput> createDeviceBiometricsAuthSession(@NonNull String _user,
            @NonNull String _authenticator) {
        Log.d(TAG, "createDeviceStrongAuthenticatorAuthSession");
        // The user and authenticator ids are not used. The session is built on the hosting
        // context's default root view, not a client-context view.
        ViewGroup rootView = mHostingContext.getRootView();
        return new DeviceBiometricsSession(rootView);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UIAuthenticatorSession<PasswordInput> createPasswordAuthSession(@NonNull String _user,
            @NonNull String _authenticator) {
        Log.d(TAG, "createPasswordAuthSession");
        // As with the other auth sessions, only the default root view is handed over; the user and
        // authenticator are ignored.
        ViewGroup rootView = mHostingContext.getRootView();
        return new PasswordAuthenticatorSession(rootView);
    }

    @Override
    public UIAuthenticatorSession<FingerprintInput> createFingerprintAuthSession(@NonNull String _user,
            @NonNull String _authenticator) {
        Log.d(TAG, "createFingerprintAuthSession");
        // The session gets only the root view; the user and authenticator strings are not
        // forwarded.
        ViewGroup rootView = mHostingContext.getRootView();
        return new FingerprintAuthenticatorSession(rootView);
    }

    @Override
    public FingerprintPromptController createFingerprintPromptController(@NonNull UIAuthenticatorSession<FingerprintInput> _session) {
        // The controller needs only a Context, taken from the default root view; the session
        // argument is not used.
        View rootView = mHostingContext.getRootView();
        return new FingerprintPromptControllerImpl(rootView.getContext());
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public UIAuthenticatorSession<PinInput> createPinAuthSession(@NonNull String _user, @NonNull String _authenticator, @NonNull Integer _length) {
        Log.d(TAG, "createPinAuthSession");

        ViewGroup rootView = mHostingContext.getRootView();
        // The required PIN length is the only SDK value forwarded to the session besides the root
        // view.
        return new PinAuthenticatorSession(rootView, _length);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UIAuthenticatorSessionOtp createOtpAuthSession(@NonNull String _user,
            @NonNull String _authenticator,
            @NonNull List<OtpTarget> _availableTargets,
            @Nullable OtpTarget _defaultTarget) {

        ViewGroup rootView = mHostingContext.getRootView();
        // The available targets are forwarded, but the default target is not, so the session
        // receives no preferred target.
        return new OTPAuthenticatorSession(rootView, _availableTargets);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UIAuthenticatorSession<PatternInput> createPatternAuthSession(@NonNull String _user, @NonNull String _authenticator, @NonNull Integer _minimumCount, @NonNull Integer _maximumCount) {
        ViewGroup rootView = mHostingContext.getRootView();
        // The minimum and maximum counts are passed through unchanged for the pattern session to
        // enforce.
        return new PatternAuthenticatorSession(rootView, _minimumCount, _maximumCount);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public UIMultiInputAuthenticationSession<CameraInputResponse, CameraAcquisitionStepDescription> createFaceAuthSession(@NonNull String _user, @NonNull String _authenticator) {
        ViewGroup rootView = mHostingContext.getRootView();
        // Multi-step camera sessions get only the root view; no user or authenticator data is
        // forwarded.
        return new FaceAuthenticatorSession(rootView);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UIMultiInputAuthenticationSession<AudioInputResponse, AudioAcquisitionStepDescription> createVoiceAuthSession(@NonNull String _user, @NonNull String _authenticator) {
        ViewGroup rootView = mHostingContext.getRootView();
        // Same construction as the face session, with audio input and step types.
        return new VoiceAuthenticatorSession(rootView);
    }

    @Override
    public UIAuthenticatorSession<NativeFaceInput> createNativeFaceAuthSession(@NonNull String userName, @NonNull String authenticatorId) {
        // Calling this always throws, so the SDK must not route native face authentication to this
        // handler.
        throw new UnsupportedOperationException("Not supported on Android");
    }

    @Override
    public UIAuthenticatorSession<PlaceholderInputResponse> createPlaceholderAuthSession(@NonNull String _user, @NonNull String _authenticator, @NonNull String _sdkAuthenticatorType, @NonNull String _template, @NonNull String _contest, @NonNull String _userPrompt) {
        // Always throws; placeholder authenticators cannot be served by this handler.
        throw new UnsupportedOperationException("Not supported in Default UIHandler");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PromiseFuture<UnregistrationInput, Void> handleAuthenticatorUnregistration(@NonNull AuthenticatorDescription _authenticator, @NonNull Boolean _unneeded, @Nullable PolicyAction _act, @Nullable Map<String, Object> _clientContext) {
        // Completed by one of the two buttons below; nothing else resolves it.
        final PromiseFuture<UnregistrationInput, Void> promise = new PromiseFuture<>();

        AlertDialog.Builder b = new AlertDialog.Builder(mHostingContext.getRootView(_clientContext).getContext());
        // Not cancelable, so the outcome can come only from the Unregister or cancel button.
        b.setCancelable(false);
        // The title shows the authenticator id. The unneeded flag, action and client context do
        // not change the dialog.
        b.setTitle(_authenticator.getAuthenticatorId());
        b.setPositiveButton("Unregister", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The Unregister button maps to index 0 and the cancel button below maps to 1.
                promise.complete(UnregistrationInput.create(0));
            }
        });
        b.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                promise.complete(UnregistrationInput.create(1));
            }
        });
        b.show();

        return promise;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PromiseFuture<ConfirmationInput, Void> getConfirmationInput(@NonNull String _title,
            @NonNull String _text,
            @NonNull String _positiveOption,
            @NonNull String _negativeOption,
            @Nullable PolicyAction _act,
            @Nullable Map<String, Object> _clientContext) {

        // The future resolves when the user taps one of the two buttons built below.
        final PromiseFuture<ConfirmationInput, Void> result = new PromiseFuture<>();

        new AlertDialog.Builder(mHostingContext.getRootView(_clientContext).getContext())
                .setCancelable(false)
                .setTitle(_title)
                .setMessage(_text)
                .setPositiveButton(_positiveOption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive option maps to 0 and the negative option to 1, the same
                        // pairing used by the unregistration dialog.
                        result.complete(ConfirmationInput.create(0));
                    }
                })
                .setNegativeButton(_negativeOption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.complete(ConfirmationInput.create(1));
                    }
                }).setCancelable(false).show();

        return result;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PromiseFuture<ConfirmationInput, Void> getInformationResponse(@NonNull String _title,
            @NonNull String _text,
            @NonNull String _buttonOption,
            @Nullable PolicyAction _act,
            @Nullable Map<String, Object> _clientContext) {
        // Only one button exists, so this future always resolves to the same value once tapped.
        final PromiseFuture<ConfirmationInput, Void> result = new PromiseFuture<>();

        new AlertDialog.Builder(mHostingContext.getRootView(_clientContext).getContext())
                .setCancelable(false)
                .setTitle(_title)
                .setMessage(_text)
                .setPositiveButton(_buttonOption, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The single button maps to -1, unlike the 0 and 1 used by the two-button
                        // dialogs.
                        result.complete(ConfirmationInput.create(-1));
                    }
                }).setCancelable(false).show();

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ScanQrSession createScanQrSession(@Nullable PolicyAction _act, @Nullable Map<String, Object> _clientContext) {
        // A new scan session is built on each call; the action and client context are not passed
        // to it.
        return new ScanQrSessionImpl();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public PromiseFuture<ConfirmationInput, Void> handlePolicyRejection(@Nullable String _message,
            @Nullable String _userName,
            @Nullable String _url,
            @Nullable JSONObject _info,
            @Nullable PolicyAction _act,
            @Nullable Map<String, Object> _clientContext) {
        // The future is already completed with -1 when returned. No UI is shown, so the message,
        // user name, URL and info are not displayed.
        PromiseFuture<ConfirmationInput, Void> future = new PromiseFuture<>();
        future.complete(ConfirmationInput.create(-1));
        return future;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PromiseFuture<JsonDataProcessingResult, Void> processJsonData(@NonNull JSONObject jsonData,
            @Nullable PolicyAction act,
            @Nullable Map<String, Object> clientContext) {

        // Always throws, so JSON data processing is not available through this handler.
        throw new UnsupportedOperationException("Not supported in Default UIHandler");
    }

    @Override
    public UIAuthenticationConfigurationSession createAuthenticationConfigurationSession(@NonNull String userName) {
        // A new session is built on each call without a root view; the user name is not forwarded.
        return new AuthenticatorConfigurationMenuSession();
    }

    @Override
    public UIDeviceManagementSession createDeviceManagementSession(@NonNull String userName) {
        // Built like the configuration session: new on each call and given no view or user name.
        return new DeviceManagementSession();
    }

    @Override
    public UIAuthenticatorSessionMobileApprove createMobileApproveAuthSession(@NonNull String userName, @NonNull String authenticatorId, @NonNull String transactionHash) {
        // Always throws for mobile approve sessions.
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public UIApprovalsSession createApprovalsSession(@NonNull String userName) {
        // A new approvals session on each call; the user name is not forwarded.
        return new ApprovalsSession();
    }

    @Override
    public UIAuthenticatorSessionTotp createTotpAuthSession(@NonNull String userName, @NonNull String authenticatorId) {
        ViewGroup rootView = mHostingContext.getRootView();
        // Only the root view is forwarded; the user name and authenticator id are ignored.
        return new TotpAuthenticatorSession(rootView);
    }

    @Override
    public UITotpGenerationSession createTotpGenerationSession(@NonNull String userName, @Nullable String authenticatorId) {
        ViewGroup rootView = mHostingContext.getRootView();
        // The authenticator id may be null here but is not used either way; the session gets only
        // the root view.
        return new TotpGenerationSession(rootView);
    }

    @Override
    public UIAuthenticatorSession<Fido2InputResponse> createFido2AuthSession(@NonNull String userName, @NonNull String authenticatorId) {
        ViewGroup rootView = mHostingContext.getRootView();
        // FIDO2 sessions get just the default root view.
        return new Fido2AuthenticatorSession(rootView);
    }

    @Override
    public UIMultiInputAuthenticationSession<SecurityQuestionInputResponse, SecurityQuestionStepDescription> createSecurityQuestionAuthSession(@NonNull String userName, @NonNull String authenticatorId) {
        ViewGroup rootView = mHostingContext.getRootView();
        // Multi-step security question sessions get just the default root view, like the face and
        // voice sessions.
        return new SecurityQuestionsAuthenticatorSession(rootView);
    }

    @Override
    public UIFormSession createFormSession(@NonNull String userName, @NonNull JSONObject formDescription) {
        // Always throws, so form sessions cannot be served by this handler.
        throw new UnsupportedOperationException("Not supported in Default UIHandler");
    }

    @Override
    public UITicketWaitSession createTicketWaitSession(@Nullable PolicyAction _act,
                                                       @Nullable Map<String, Object> _clientContext) {
        // Always throws for ticket wait sessions.
        throw new UnsupportedOperationException("Not supported on mobile");
    }

    /* * * * *
     * More helpers
     * * * * */

    private void showAuthMenu(@NonNull final List<AuthenticationOption> _authenticators, final OnAuthenticatorSelectionListener _listener) {
        // One label per option, at the same index, so a tapped row maps straight back to
        // _authenticators.
        CharSequence[] items = new CharSequence[_authenticators.size()];

        for (int i = 0; i < _authenticators.size(); ++i) {
            AuthenticatorDescription authenticator = _authenticators.get(i).getAuthenticator();

            // A star marks the default authenticator. For a default, locked authenticator with id
            // pin the label reads "* pin [ STATUS, locked ]", where STATUS is the registration
            // status enum name.
            String authenticatorName = (authenticator.getDefaultAuthenticator() ? "* " : "") +
                    authenticator.getAuthenticatorId() + " [ " +
                    authenticator.getRegistrationStatus().name();

            // Both flags can apply together. Locked is appended before expired, so a label can end
            // ", locked, expired ]".
            if (authenticator.getLocked()) {
                authenticatorName += ", locked";
            }
            if (authenticator.getExpired()) {
                authenticatorName += ", expired";
            }

            authenticatorName += " ]";

            items[i] = authenticatorName;
        }

        // This uses the default root view. The dialog is not cancelable, so only a row tap or the
        // Cancel button closes it, and each calls the listener once.
        new AlertDialog.Builder(mHostingContext.getRootView().getContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes items, which were built in the same order as
                        // _authenticators, so the matching option's authenticator is reported.
                        _listener.onAuthenticatorSelected(_authenticators.get(which).getAuthenticator());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        _listener.onCancelSelected();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Bridges the menu dialog's two outcomes, a picked authenticator or a cancel, to the caller
     * that owns the promise.
     */
    private interface OnAuthenticatorSelectionListener {

        void onAuthenticatorSelected(AuthenticatorDescription _authenticator);

        void onCancelSelected();
    }

    private PromiseFuture<AuthenticatorFallbackAction, Void> showFallbackOptionsMenu(@NonNull final List<AuthenticatorFallbackAction> _validOptions, @Nullable AuthenticatorDescription _targetAuth) {
        // Completed only from the item click handler; this dialog has no cancel button.
        final PromiseFuture<AuthenticatorFallbackAction, Void> pf = new PromiseFuture<>();

        CharSequence[] items;

        items = new CharSequence[_validOptions.size()];
        for (int i = 0; i < _validOptions.size(); ++i) {
            // The enum constant names are shown as the row labels.
            items[i] = _validOptions.get(i).name();
        }

        String title = "Fallback";
        // With a target named Face the title becomes "Fallback to: Face"; without one it stays
        // "Fallback".
        if (_targetAuth != null) {
            title += " to: " + _targetAuth.getName();
        }

        // Not cancelable and with no negative button, so tapping a row is the only way out. That
        // tap completes the future with the option at the same index.
        new AlertDialog.Builder(mHostingContext.getRootView().getContext())
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pf.complete(_validOptions.get(which));
                    }
                })
                .setCancelable(false)
                .show();

        return pf;
    }

    private PromiseFuture<ControlRequest, Void> showAuthenticatorCancellationOptionsMenu(@NonNull final List<ControlRequestType> _validOptions) {
        final PromiseFuture<ControlRequest, Void> pf = new PromiseFuture<>();

        Context context;
        // getRootView may throw ActivityNotFoundException. It is caught here and treated the same
        // as having no context.
        try {
            context = mHostingContext.getRootView().getContext();
        } catch (DefaultUIHandlerHostingContext.ActivityNotFoundException _anfe) {
            Log.e(TAG, "failed to get context for dialog", _anfe);
            context = null;
        }

        // With no context no dialog can be shown, so the future is completed right away with
        // AbortAuthentication.
        if (context == null) {
            Log.w(TAG, "can't show cancellation options dialog, defaulting to: " + ControlRequestType.AbortAuthentication.name());

            pf.complete(ControlRequest.create(ControlRequestType.AbortAuthentication));

        } else {
            // Label and type pairs in display order; the click handler reads the type back from
            // the same list.
            final List<Pair<String, ControlRequestType>> data = new ArrayList<>();

            // append `SelectMethod` at the end, or `ChangeMethod` if there is no `SelectMethod`
            Pair<String, ControlRequestType> switchSession = null;
            Pair<String, ControlRequestType> changeMethod = null;

            // Other options keep their input order. If SelectMethod or ChangeMethod appears more
            // than once, only the last occurrence is kept.
            for (ControlRequestType option : _validOptions) {
                String name = option.name();

                switch (option) {
                    case SelectMethod:
                        switchSession = new Pair<>(name, option);
                        break;
                    case ChangeMethod:
                        changeMethod = new Pair<>(name, option);
                        break;
                    default:
                        data.add(new Pair<>(name, option));
                        break;
                }
            }

            // For the input ChangeMethod, AbortAuthentication, SelectMethod the list shows
            // AbortAuthentication then SelectMethod. ChangeMethod is dropped whenever SelectMethod
            // is present.
            if (switchSession != null) {
                data.add(switchSession);
            } else if (changeMethod != null) {
                data.add(changeMethod);
            }

            // A ListView is used so that its own item click listener can complete the future and
            // dismiss the dialog.
            final ListView lv = new ListView(context);
            lv.setAdapter(new BaseAdapter() {

                @Override
                public int getCount() {
                    return data.size();
                }

                @Override
                public Object getItem(int position) {
                    return data.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {

                    if (convertView == null) {
                        convertView = LayoutInflater.from(lv.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                    }

                    // text1 is the TextView id inside simple_list_item_1; the first element of the
                    // pair is the label.
                    TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
                    tv.setText(data.get(position).first);

                    return convertView;
                }
            });

            // The dialog is built before the click listener is attached so the listener can
            // capture it and dismiss it after completing the future.
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("Authenticator canceled")
                    .setView(lv)
                    .setCancelable(false)
                    .show();

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The second element of the tapped pair is the request type sent back to the
                    // SDK.
                    pf.complete(ControlRequest.create(data.get(position).second));
                    dialog.dismiss();
                }
            });
        }

        return pf;
    }

    @Override
    public void startActivity(@NonNull Intent intent, @NonNull StartActivityReason reason, @Nullable PolicyAction action, @Nullable Map<String, Object> clientContext) {
        // The intent is started from the default root view's Context. The reason, action and
        // client context are not used.
        mHostingContext.getRootView().getContext().startActivity(intent);
    }

    @Override
    public PromiseFuture<Boolean, Void> localAuthenticatorInvalidated(@NonNull AuthenticatorDescription authenticator, @Nullable Map<String, Object> clientContext) {
        Log.d(TAG, "localAuthenticatorInvalidated");
        PromiseFuture<Boolean, Void> future = new PromiseFuture<>();
        // The future is already completed with true when returned, and no UI is shown for the
        // invalidated authenticator.
        future.complete(true);
        return future;
    }

    /**
     * Lifecycle notifications are accepted and ignored; this and the three methods below have
     * empty bodies.
     */
    @Override
    public void controlFlowActionEnded(@Nullable AuthenticationError _result, @Nullable PolicyAction _act, @Nullable Map<String, Object> _clientContext) { }

    @Override
    public void controlFlowActionStarting(@Nullable PolicyAction _act, @Nullable Map<String, Object> _clientContext) { }

    @Override
    public void controlFlowEnded(@Nullable AuthenticationError _result, @Nullable Map<String, Object> _clientContext) { }

    @Override
    public void controlFlowStarting(@Nullable Map<String, Object> _clientContext) { }
}
