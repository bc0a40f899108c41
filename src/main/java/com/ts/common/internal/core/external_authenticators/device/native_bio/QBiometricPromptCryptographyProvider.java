/*
 * Runs RSA signing and decryption behind the Android BiometricPrompt, so a keystore key is used
 * only after a strong biometric match. sign and decrypt get a Signature or Cipher from the
 * Encryptor, wrap it in a CryptoObject and show a prompt. The prompt's callback queues each system
 * event and hands it, one at a time, to the current FingerprintAuthenticateCallback. The outer
 * mIsShown flag and the current callback fields are shared between calls: while a prompt stays
 * open, a further sign or decrypt call reuses it and only swaps in a new listener and challenge.
 * cancel and the error handler both read the same CancellationSignal to tell a client cancel from
 * a system one.
 */
package com.ts.common.internal.core.external_authenticators.device.native_bio;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.biometrics.BiometricPrompt.AuthenticationResult;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ts.common.api.core.encryption.Encryptor;
import com.ts.common.internal.core.ErrorHandlerImpl;
import com.ts.common.internal.core.external_authenticators.device.fingerprint.FingerprintAuthenticateCallback;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdkhost.BiometricPromptInfo;

import java.security.Signature;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

import javax.crypto.Cipher;

/**
 * Relies on BiometricManager, BiometricPrompt and Context.getMainExecutor from API 29; the
 * Build.VERSION checks below switch to the API 30 authenticator calls when they are present.
 */
@TargetApi(Build.VERSION_CODES.Q)
public class QBiometricPromptCryptographyProvider extends BiometricCryptographyProvider {

    private static final String TAG = Log.getLogTag(QBiometricPromptCryptographyProvider.class);

    private BiometricManager mBiometricManager;
    /**
     * Rebuilt for every prompt by createBiometricPrompt and read once by
     * createAndShowBiometricPrompt.
     */
    private BiometricPrompt mBiometricPrompt;
    /**
     * Callback of the last prompt started by sign, kept so a repeat sign call while that prompt is
     * open can hand it a new listener.
     */
    private SignatureAuthenticateBiometricCallback mSigAuthenticationBioCallback;
    /**
     * Callback of the last prompt started by decrypt, used the same way as the signature callback.
     */
    private DecryptionAuthenticateBiometricCallback mDecryptAuthenticationBioCallback;
    /**
     * Created fresh per prompt. A non-null, canceled signal tells handleAuthenticationError that
     * the client stopped the prompt through cancel().
     */
    private CancellationSignal mCancellationSignal;

    /**
     * Combined with the caller's flag in generateKeys; when false, keys are generated without
     * requiring user authentication.
     */
    private boolean mUseBioProtection;
    /**
     * False only when the system returns no biometric service; isSupported then reports false
     * without querying BiometricManager.
     */
    private boolean mIsFeatureEnabled;
    /**
     * True from authenticate() until a success, an error event or cancel(). While it is true, sign
     * and decrypt reuse the open prompt instead of loading a new key object.
     */
    private boolean mIsShown;
    private Encryptor mEncryptor;

    /**
     * Constructor
     */
    public QBiometricPromptCryptographyProvider(Context context, boolean useBioProtection, Encryptor encryptor) {
        super(context);

        this.mEncryptor = encryptor;
        this.mUseBioProtection = useBioProtection;
        // getSystemService yields null when the service is absent, and the check below turns that
        // into a disabled provider.
        this.mBiometricManager = (BiometricManager) mContext.getSystemService(Context.BIOMETRIC_SERVICE);

        if (this.mBiometricManager == null) {
            Log.e(TAG, "Biometric authentication is not supported");
            this.mIsFeatureEnabled = false;
        } else {
            this.mIsFeatureEnabled = true;
        }

        this.mIsShown = false;
    }



    /**
     * Client has informed us that it wants to cancel the operation in progress; cancels the running biometric
     * prompt, if any.
     */
    @Override
    public void cancel(final boolean attemptPluginRemovalIfNoSensor) {
        Log.d(TAG, "cancellation is requested");
        // Returns when no prompt was ever started or an earlier cancel already fired, so a
        // repeated cancel is a no-op.
        if (mCancellationSignal == null || mCancellationSignal.isCanceled()) {
            return;
        }

        // The system then delivers BIOMETRIC_ERROR_CANCELED. Because the signal now reads as
        // canceled, handleAuthenticationError stays silent instead of notifying the listener.
        mCancellationSignal.cancel();
        // Cleared here so the next sign or decrypt builds a new prompt rather than reusing the
        // canceled one.
        mIsShown = false;
    }

    @Override
    public boolean isSupported() {
        boolean supported = false;
        // Both a biometric service and the USE_BIOMETRIC permission are required; otherwise the
        // result stays false.
        if (mIsFeatureEnabled && ContextCompat.checkSelfPermission(mContext, Manifest.permission.USE_BIOMETRIC)
                == PackageManager.PERMISSION_GRANTED) {

            final int canAuth;
            // From API 30 only strong biometrics are queried, matching the authenticators set on
            // the prompt; API 29 uses the parameterless call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                canAuth = mBiometricManager.canAuthenticate(
                        BiometricManager.Authenticators.BIOMETRIC_STRONG
                );
            } else {
                canAuth = mBiometricManager.canAuthenticate();
            }

            // Only missing or unavailable hardware counts as unsupported.
            // BIOMETRIC_ERROR_NONE_ENROLLED still gives true, so enrollment is judged separately
            // by isSystemEnrolled.
            supported = BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE != canAuth
                    && BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE != canAuth;
        }
        return supported;
    }

    @Override
    public boolean isSystemEnrolled() {
        // mBiometricManager is dereferenced below without the mIsFeatureEnabled test that
        // isSupported makes, so it must be non-null here.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.USE_BIOMETRIC)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "Biometrics permission is denied");
            return false;
        }

        boolean enrolled;
        final int canAuth = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                ? mBiometricManager.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG)
                : mBiometricManager.canAuthenticate();

        // Any of these three statuses means there is no usable enrolled biometric;
        // BIOMETRIC_SUCCESS passes all three and gives true.
        enrolled = BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED != canAuth
                && BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE != canAuth
                && BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE != canAuth;

        if (Build.VERSION.SDK_INT >= 30) {
            enrolled = enrolled && BiometricManager.Authenticators.BIOMETRIC_STRONG != canAuth;
        }

        return enrolled;
    }

    @Override
    public void generateKeys(@NonNull String alias, @NonNull Encryptor.GenerateKeysListener listener, boolean useAuthentication, boolean useStrongAuthentication) {
        // Key generation is refused before reaching the Encryptor when nothing is enrolled, and
        // the listener receives error code 80.
        if (!isSystemEnrolled()) {
            Log.e(TAG, "No registered biometrics!");
            listener.onKeyGenerationFailure(new ErrorHandlerImpl(80, "biometrics not enrolled on device", null));
            return;
        }
        // Authentication is bound to the key only when the caller asks for it and this provider
        // was built with bio protection. For example, useAuthentication true with
        // mUseBioProtection false yields a key without authentication.
        boolean useAuthenticationFinal = useAuthentication && mUseBioProtection;
        this.mEncryptor.generateKeys(alias, listener, useAuthenticationFinal, useStrongAuthentication);
    }

    // Sign challenge with biometric prompt
    @Override
    protected void sign(@NonNull String keyAlias, @NonNull byte[] challenge, @NonNull FingerprintAuthenticateCallback listener) {
        try {
            // Throws BiometricAuthenticatorException with NO_PERMISSION_TO_USE_SENSOR, caught
            // below, whenever isSupported is false.
            checkFeatureEnabledAndAvailable();
            // On a first call the key's Signature is loaded and a prompt started. The callback is
            // stored before the prompt is shown so that later reuse calls can reach it.
            if (!mIsShown) {
                Log.d(TAG, "Setting up biometric prompt to sign challenge");
                mSigAuthenticationBioCallback = new SignatureAuthenticateBiometricCallback(listener, challenge);
                final Signature signature = mEncryptor.loadSignature(keyAlias);
                createAndShowBiometricPrompt(new BiometricPrompt.CryptoObject(signature), mSigAuthenticationBioCallback);
            } else {
                Log.d(TAG, "Biometric prompt already open, refreshing listener");
                // The earlier prompt is still open, so its callback gets the new listener and
                // challenge, clears its completed flag and delivers the next queued event, if any.
                mSigAuthenticationBioCallback.updateListenerAndChallenge(listener, challenge);
                mSigAuthenticationBioCallback.processPendingEvents();
            }
        } catch (BiometricAuthenticator.BiometricAuthenticatorException e) {
            // The second argument to authenticateError is a failure count: 1 on these paths, 0
            // only for ILLEGAL_ARGUMENT.
            listener.authenticateError(e.getError(), 1);
        } catch (SecurityException e) {
            Log.e(TAG, "Caught security exception", e);
            listener.authenticateError(BiometricAuthenticator.Error.NO_PERMISSION_TO_USE_SENSOR, 1);
        } catch (RuntimeException e) {
            Log.e(TAG, "Caught runtime exception", e);
            // The KeyPermanentlyInvalidatedException cause is tested before the
            // IllegalArgumentException type, so KEY_INVALIDATED wins when both apply.
            if (e.getCause() != null && e.getCause() instanceof KeyPermanentlyInvalidatedException) {
                listener.authenticateError(BiometricAuthenticator.Error.KEY_INVALIDATED, 1);
            } else if (e instanceof IllegalArgumentException) {
                listener.authenticateError(BiometricAuthenticator.Error.ILLEGAL_ARGUMENT, 0);
            } else {
                listener.authenticateError(BiometricAuthenticator.Error.GENERIC_ERROR, 1);
            }
        }
    }

    protected void createAndShowBiometricPrompt(final BiometricPrompt.CryptoObject cryptoObject,
                                                final BiometricCallback callback) {
        // A new signal per prompt, so cancel() only ever stops the prompt shown most recently.
        mCancellationSignal = new CancellationSignal();
        // Must run before authenticate, which reads the mBiometricPrompt field this call assigns.
        createBiometricPrompt(callback);
        // Callback methods run on the main thread through the main executor.
        mBiometricPrompt.authenticate(cryptoObject, mCancellationSignal, mContext.getMainExecutor(), callback);
        // Set only after authenticate returns; if it throws, mIsShown stays false and the catch
        // blocks in sign or decrypt report the exception.
        mIsShown = true;
    }

    // Encrypt challenge with the public key
    @Override
    protected String encrypt(@NonNull String keyAlias, @NonNull byte[] challenge) {
        // Public-key encryption needs no prompt, so the Encryptor's result is returned directly.
        return mEncryptor.encryptWithReEncodedPublicKey(keyAlias, challenge);
    }

    // Decrypt challenge with biometric prompt
    @Override
    protected void decrypt(@NonNull String keyAlias, @NonNull byte[] challenge, @NonNull FingerprintAuthenticateCallback listener) {
        try {
            checkFeatureEnabledAndAvailable();
            if (!mIsShown) {
                Log.d(TAG, "Setting up biometric prompt for decrypt");
                // The cipher is fetched before the callback is built, so a key failure here leaves
                // the previous decrypt callback in place.
                Cipher cipher = mEncryptor.getRSADecryptCipher(keyAlias);
                mDecryptAuthenticationBioCallback = new DecryptionAuthenticateBiometricCallback(listener, challenge);
                createAndShowBiometricPrompt(new BiometricPrompt.CryptoObject(cipher), mDecryptAuthenticationBioCallback);
            } else {
                Log.d(TAG, "Biometric prompt already open, refreshing listeners");
                // Same reuse path as in sign, applied to the decrypt callback.
                mDecryptAuthenticationBioCallback.updateListenerAndChallenge(listener, challenge);
                mDecryptAuthenticationBioCallback.processPendingEvents();
            }
        } catch (BiometricAuthenticator.BiometricAuthenticatorException e) {
            listener.authenticateError(e.getError(), 1);
        } catch (SecurityException e) {
            Log.e(TAG, "Caught security exception", e);
            listener.authenticateError(BiometricAuthenticator.Error.NO_PERMISSION_TO_USE_SENSOR, 1);
        } catch (RuntimeException e) {
            Log.e(TAG, "Caught runtime exception", e);
            // Error mapping matches sign: KEY_INVALIDATED and GENERIC_ERROR with count 1,
            // ILLEGAL_ARGUMENT with count 0.
            if (e.getCause() != null && e.getCause() instanceof KeyPermanentlyInvalidatedException) {
                listener.authenticateError(BiometricAuthenticator.Error.KEY_INVALIDATED, 1);
            } else if (e instanceof IllegalArgumentException) {
                listener.authenticateError(BiometricAuthenticator.Error.ILLEGAL_ARGUMENT, 0);
            } else {
                listener.authenticateError(BiometricAuthenticator.Error.GENERIC_ERROR, 1);
            }
        }
    }

    private void checkFeatureEnabledAndAvailable() throws BiometricAuthenticator.BiometricAuthenticatorException {
        // Because this reuses isSupported, a missing service, a denied permission and unavailable
        // hardware all surface as NO_PERMISSION_TO_USE_SENSOR.
        if (!isSupported()) {
            Log.e(TAG, "Biometrics is not supported or permission is denied");
            throw new BiometricAuthenticator.BiometricAuthenticatorException(BiometricAuthenticator.Error.NO_PERMISSION_TO_USE_SENSOR);
        }
    }

    /**
     * Pairs a decrypt CryptoObject with a fresh decryption callback without showing a prompt or
     * storing either one in the fields.
     */
    private Pair<BiometricPrompt.CryptoObject, BiometricPrompt.AuthenticationCallback> createCipherAndAuthCallback(String keyAlias, byte[] challenge, FingerprintAuthenticateCallback listener) {
        Log.d(TAG, "Using decryption based authentication");
        final Cipher cipher = mEncryptor.getRSADecryptCipher(keyAlias);
        return new Pair<>(new BiometricPrompt.CryptoObject(cipher), new DecryptionAuthenticateBiometricCallback(listener, challenge));
    }

    /**
     * Signature counterpart of createCipherAndAuthCallback; it also leaves the fields untouched.
     */
    private Pair<BiometricPrompt.CryptoObject, BiometricPrompt.AuthenticationCallback> createSignatureAndAuthCallback(String keyAlias, byte[] challenge, FingerprintAuthenticateCallback listener) {
        Log.d(TAG, "Using signature based authentication");
        final Signature signature = mEncryptor.loadSignature(keyAlias);
        return new Pair<>(new BiometricPrompt.CryptoObject(signature), new SignatureAuthenticateBiometricCallback(listener, challenge));
    }

    /**
     * Queue of BiometricPrompt callback events, so that they are handled in order
     */
    class BiometricEventsList extends LinkedList<BiometricEventData> {
        /**
         * Each overload wraps one event kind. Callers reach these overloads by casting
         * mEventsQueue, which BiometricCallback constructs as this type.
         */
        public void add(BiometricEventType eventType) {
            add(new BiometricEventData(eventType));
        }

        public void add(BiometricEventType eventType, int errorCode, CharSequence errString) {
            add(new BiometricEventData(eventType, errorCode, errString));
        }

        public void add(BiometricEventType eventType, AuthenticationResult result) {
            add(new BiometricEventData(eventType, result));
        }
    }

    /**
     * Event types
     */
    enum BiometricEventType {
        AUTH_SUCCESS,
        AUTH_ERROR,
        AUTH_FAIL
    }

    /**
     * Authentication data storage for BiometricPrompt callback methods
     */
    class BiometricEventData {
        /**
         * Only the fields that fit the event type carry meaning; the others hold null, -1 or an
         * empty string.
         */
        BiometricEventType mEventType;
        AuthenticationResult mResult;
        int mErrorCode;
        CharSequence mErrorString;

        public BiometricEventData(BiometricEventType eventType, AuthenticationResult result, int errorCode, CharSequence errString) {
            mEventType = eventType;
            mResult = result;
            mErrorCode = errorCode;
            mErrorString = errString;
        }

        public BiometricEventData(BiometricEventType eventType, AuthenticationResult result) {
            this(eventType, result, -1, "");
        }

        public BiometricEventData(BiometricEventType eventType, int errorCode, CharSequence errString) {
            this(eventType, null, errorCode, errString);
        }

        public BiometricEventData(BiometricEventType eventType) {
            this(eventType, null, -1, "");
        }
    }

    /**
     * Biometric prompt callbacks handler
     */
    protected abstract class BiometricCallback extends BiometricPrompt.AuthenticationCallback {

        /**
         * Declared as Queue but built as a BiometricEventsList, which the callbacks cast to for
         * the typed add overloads. It is also the lock in processPendingEvents.
         */
        protected Queue<BiometricEventData> mEventsQueue;
        /**
         * True once the current listener has been given a result. While it is set,
         * processPendingEvents handles nothing until updateListenerAndChallenge clears it.
         */
        protected boolean mRequestCompleted;
        FingerprintAuthenticateCallback mListener;
        byte[] mChallenge;
        /**
         * Ensures only the first onAuthenticationError for this callback reaches the queue; later
         * errors are only logged.
         */
        private boolean mTriggered = false;
        /**
         * Failed attempts counted since the last reportError. It is not reset by
         * updateListenerAndChallenge, so counts carry across listener swaps.
         */
        private int mFailureCount = 0;

        /**
         * Constructor
         *
         * @param listener  callback handler
         * @param challenge challenge to decrypt. When challenge is being sent for decrypt method
         *                  then name of this parameter is challenge, when we are using sign method
         *                  then it should be signature challenge
         */
        public BiometricCallback(FingerprintAuthenticateCallback listener, byte[] challenge) {
            mListener = listener;
            mChallenge = challenge;
            mEventsQueue = new BiometricEventsList();
            mRequestCompleted = false;
        }

        private void reportError(BiometricAuthenticator.Error error) {
            mRequestCompleted = true;
            // The count is read and reset before notifying, so the next report starts from zero.
            int failureCount = mFailureCount;
            mFailureCount = 0;
            mListener.authenticateError(error, failureCount);
        }

        private void reportCancel(BiometricAuthenticator.CancelReason reason) {
            mRequestCompleted = true;
            mListener.authenticateCancelled(reason);
        }

        /**
         * Handle soft warnings
         *
         * @param helpCode   Warning code
         * @param helpString Warning message
         */
        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            Log.i(TAG, "onAuthenticationHelp(): " + helpString);
        }

        /**
         * Handle failed attempt (such as wrong fingerprint used during fingerprint authentication).
         */
        @Override
        public void onAuthenticationFailed() {

            Log.i(TAG, "onAuthenticationFailed()");

            // Counted for every rejected attempt, including ones later merged in
            // processPendingEvents, so the reported count reflects all of them.
            mFailureCount += 1;
            ((BiometricEventsList) mEventsQueue).add(BiometricEventType.AUTH_FAIL);
            processPendingEvents();
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            Log.e(TAG, "onAuthenticationError(): " + errString);

            if (mTriggered) {
                return;
            }
            mTriggered = true;

            ((BiometricEventsList) mEventsQueue).add(BiometricEventType.AUTH_ERROR, errorCode, errString);
            processPendingEvents();
        }

        /**
         * Handle authentication error
         *
         * @param errorCode   Error code
         * @param errorString Error message
         */
        public void handleAuthenticationError(int errorCode, CharSequence errorString) {
            Log.e(TAG, "handleAuthenticationError(): " + errorString);

            // Every error path ends the prompt, so the next sign or decrypt starts a new one.
            mIsShown = false;

            switch (errorCode) {
                case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
                    Log.d(TAG, "operation internally cancelled");

                    // A canceled signal means the client called cancel() itself and is not told
                    // again. A CANCELED error without that comes from the system and is reported
                    // with reason UNKNOWN.
                    if (mCancellationSignal != null &&
                            mCancellationSignal.isCanceled()) {
                        return; //authentication was cancelled externally; just don't inform client
                    }

                    reportCancel(BiometricAuthenticator.CancelReason.UNKNOWN);
                    return;

                case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
                case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT:
                    // The lockout itself counts as a failure: with one failure still counted,
                    // OS_LOCK_TEMPORARY is reported with count 2.
                    mFailureCount += 1;
                    reportError((BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT == errorCode)
                            ? BiometricAuthenticator.Error.OS_LOCK_TEMPORARY
                            : BiometricAuthenticator.Error.OS_LOCK_PERMANENT);
                    return;

                // Also reached from the prompt's negative button, which createBiometricPrompt
                // routes here with this code.
                case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                    reportCancel(BiometricAuthenticator.CancelReason.USER_INPUT);
                    return;

                case BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT:
                    reportCancel(BiometricAuthenticator.CancelReason.TIMEOUT);
                    return;

                default:
                    // Any other error code is reported as GENERIC_ERROR with the accumulated
                    // failure count.
                    Log.w(TAG, String.format(Locale.US, "Unhandled error: %s (%d) ", errorString, errorCode));
                    reportError(BiometricAuthenticator.Error.GENERIC_ERROR);
            }
        }

        /**
         * Handle authentication failure due to wrong biometric data
         */
        public void handleAuthenticationFailure() {
            // mIsShown is left unchanged because the prompt stays open after a rejected attempt.
            // The client can call sign or decrypt again to wait on the same prompt.
            reportError(BiometricAuthenticator.Error.DEVICE_BIOMETRICS_INCORRECT_INPUT);
        }

        /**
         * Handle authentication success
         *
         * @param result authentication result
         */
        public abstract void handleAuthenticationSuccess(AuthenticationResult result);

        /**
         * Reuse path for an open prompt: swaps in the new listener and challenge and re-arms
         * delivery by clearing the completed flag.
         */
        public void updateListenerAndChallenge(FingerprintAuthenticateCallback listener, byte[] challenge) {
            mListener = listener;
            mChallenge = challenge;
            mRequestCompleted = false;
        }

        protected void processPendingEvents() {
            BiometricEventData eventData;
            // Polling and handling happen under the queue's lock. Each call handles at most one
            // event, or one run of adjacent failures.
            synchronized (mEventsQueue) {
                eventData = mEventsQueue.poll();
                // Returns with nothing handled if the queue is empty or the current listener
                // already has its result.
                if (null == eventData || mRequestCompleted) {
                    return;
                }
                switch (eventData.mEventType) {
                    case AUTH_SUCCESS:
                        handleAuthenticationSuccess(eventData.mResult);
                        return;
                    case AUTH_ERROR:
                        handleAuthenticationError(eventData.mErrorCode, eventData.mErrorString);
                        return;
                    case AUTH_FAIL: // squash all failure attempt events into single one (if multiple queued together, leave only 1)
                        // Adjacent AUTH_FAIL events collapse into one incorrect-input report,
                        // while mFailureCount already holds their total.
                        while (null != mEventsQueue.peek() && BiometricEventType.AUTH_FAIL == mEventsQueue.peek().mEventType) {
                            mEventsQueue.poll();
                        }
                        handleAuthenticationFailure();
                        return;
                    default:
                        Log.w(TAG, "Unhandled biometric event type");
                }
            }
        }
    }

    /**
     * Biometric prompt callbacks handler for signature authentication
     */
    private class SignatureAuthenticateBiometricCallback extends BiometricCallback {

        /**
         * Constructor
         *
         * @param listener  callback handler
         * @param signature signature challenge
         */
        public SignatureAuthenticateBiometricCallback(FingerprintAuthenticateCallback listener, byte[] signature) {
            // The bytes passed as signature are the challenge that is signed once the prompt
            // succeeds.
            super(listener, signature);
        }

        @Override
        public void onAuthenticationSucceeded(AuthenticationResult result) {
            ((BiometricEventsList) mEventsQueue).add(BiometricEventType.AUTH_SUCCESS, result);
            // Success goes through the same queue as errors and failures, so it is not handled
            // while the listener already has a result.
            processPendingEvents();
        }

        @Override
        public void handleAuthenticationSuccess(AuthenticationResult result) {
            Log.d(TAG, "onAuthenticationSucceeded()");
            // The prompt is marked closed and the request done before signing, so any later event
            // is not delivered to this listener.
            mIsShown = false;
            mRequestCompleted = true;

            try {
                // The system hands back the Signature the prompt unlocked, and the Encryptor signs
                // the stored challenge with it.
                final Signature signature = result.getCryptoObject().getSignature();
                String signedChallenge = mEncryptor.signWithSignature(signature, mChallenge);
                mListener.authenticationSuccess(signedChallenge, null);
            } catch (final Throwable tt) {
                // Any Throwable, checked or not, is reported as KEY_INVALIDATED with a failure
                // count of 1.
                Log.e(TAG, "Failed to sign challenge, treat as key invalidation", tt);
                mListener.authenticateError(BiometricAuthenticator.Error.KEY_INVALIDATED, 1);
            }
        }
    }

    /**
     * Biometric prompt callbacks handler for decryption authentication
     */
    private class DecryptionAuthenticateBiometricCallback extends BiometricCallback {

        /**
         * Constructor
         *
         * @param listener  callback handler
         * @param challenge decryption challenge
         */
        public DecryptionAuthenticateBiometricCallback(FingerprintAuthenticateCallback listener, byte[] challenge) {
            super(listener, challenge);
        }

        @Override
        public void onAuthenticationSucceeded(AuthenticationResult result) {
            Log.d(TAG, "onAuthenticationSucceeded() decrypt");
            ((BiometricEventsList) mEventsQueue).add(BiometricEventType.AUTH_SUCCESS, result);
            processPendingEvents();
        }

        @Override
        public void handleAuthenticationSuccess(AuthenticationResult result) {
            Log.d(TAG, "handleAuthenticationSuccess()");
            // As in the signature callback, the request is closed before the cipher is used.
            mIsShown = false;
            mRequestCompleted = true;

            try {
                final Cipher cipher = result.getCryptoObject().getCipher();
                // The unlocked Cipher from the result decrypts the stored challenge, and the
                // Encryptor's string result goes to the listener.
                String decodedChallenge = mEncryptor.decryptRSA(cipher, mChallenge);
                mListener.authenticationSuccess(decodedChallenge, null);
            } catch (Throwable ex) {
                Log.e(TAG, "Failed to decrypt challenge, treat as key invalidation", ex);
                mListener.authenticateError(BiometricAuthenticator.Error.KEY_INVALIDATED, 1);
            }
        }
    }

    private void createBiometricPrompt(final BiometricPrompt.AuthenticationCallback callback) {

        // Prompt texts come from getInitPromptInfo. Subtitle and description are optional, while
        // the title and cancel-button label are always applied.
        final BiometricPromptInfo promptInfo = getInitPromptInfo();

        final String subtitle = promptInfo.getLocalizedSubtitle();
        final String description = promptInfo.getLocalizedPrompt();
        final boolean confirmation = promptInfo.getRequireConfirmation();

        final BiometricPrompt.Builder builder = new BiometricPrompt.Builder(mContext);

        builder.setConfirmationRequired(confirmation);

        // Limiting the prompt to BIOMETRIC_STRONG on API 30 and up, or excluding device
        // credentials on API 29, keeps it valid for CryptoObject authentication and makes the
        // negative button mandatory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.setAllowedAuthenticators(
                    BiometricManager.Authenticators.BIOMETRIC_STRONG);
        } else {
            builder.setDeviceCredentialAllowed(false);
        }

        if (null != subtitle) {
            builder.setSubtitle(subtitle);
        }
        if (null != description) {
            builder.setDescription(description);
        }

        builder.setTitle(promptInfo.getLocalizedTitle());

        builder.setNegativeButton(promptInfo.getCancelButtonTitle(), mContext.getMainExecutor(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The button feeds this callback's own onAuthenticationError with
                        // USER_CANCELED, so it passes the mTriggered guard and the queue and is
                        // reported as CancelReason.USER_INPUT.
                        callback.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancel button clicked");
                    }
                }
        );

        // createAndShowBiometricPrompt reads this field right after this method returns.
        mBiometricPrompt = builder.build();
    }
}
