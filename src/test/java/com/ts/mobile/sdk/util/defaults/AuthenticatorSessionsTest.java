package com.ts.mobile.sdk.util.defaults;

import static com.ts.mobile.sdk.util.defaults.UiDriver.click;
import static com.ts.mobile.sdk.util.defaults.UiDriver.dialog;
import static com.ts.mobile.sdk.util.defaults.UiDriver.fake;
import static com.ts.mobile.sdk.util.defaults.UiDriver.find;
import static com.ts.mobile.sdk.util.defaults.UiDriver.inDialog;
import static com.ts.mobile.sdk.util.defaults.UiDriver.result;
import static com.ts.mobile.sdk.util.defaults.UiDriver.scanQr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.eclipsesource.v8.V8;
import com.ts.mobile.sdk.ApprovalManagementSessionServices;
import com.ts.mobile.sdk.AudioAcquisitionStepDescription;
import com.ts.mobile.sdk.AudioInputResponse;
import com.ts.mobile.sdk.AuthenticationConfigurationSessionServices;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.AuthenticationErrorRecovery;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorSessionMode;
import com.ts.mobile.sdk.CameraAcquisitionStepDescription;
import com.ts.mobile.sdk.CameraInputResponse;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.DeviceBiometricsInput;
import com.ts.mobile.sdk.FingerprintInput;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.OtpChannel;
import com.ts.mobile.sdk.OtpFormatNumeric;
import com.ts.mobile.sdk.OtpFormatQr;
import com.ts.mobile.sdk.OtpInput;
import com.ts.mobile.sdk.OtpInputOtpSubmission;
import com.ts.mobile.sdk.OtpTarget;
import com.ts.mobile.sdk.PasswordInput;
import com.ts.mobile.sdk.PatternInput;
import com.ts.mobile.sdk.PinInput;
import com.ts.mobile.sdk.SecurityQuestion;
import com.ts.mobile.sdk.SecurityQuestionAnswersInputResponse;
import com.ts.mobile.sdk.SecurityQuestionInputResponse;
import com.ts.mobile.sdk.SecurityQuestionStepDescription;
import com.ts.mobile.sdk.TargetBasedAuthenticatorInput;
import com.ts.mobile.sdk.TotpInput;
import com.ts.mobile.sdk.TotpInputCodeSubmission;
import com.ts.mobile.sdk.TotpTarget;
import com.ts.mobile.sdk.UIApprovalsSession;
import com.ts.mobile.sdk.UIAuthenticationConfigurationSession;
import com.ts.mobile.sdk.UIAuthenticatorSession;
import com.ts.mobile.sdk.UIAuthenticatorSessionOtp;
import com.ts.mobile.sdk.UIAuthenticatorSessionTotp;
import com.ts.mobile.sdk.UIMultiInputAuthenticationSession;
import com.ts.mobile.sdk.control.CameraInputViewTest;
import com.ts.mobile.sdk.control.PatternInputView;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.impl.CameraInputResponseImpl;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdk.util.defaults.authsessions.FaceAuthenticatorView;
import com.ts.mobile.tarsus.TarsusEngine;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.sdk.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

/** The authenticator sessions of the default UI, created by DefaultUIHandler as the engine does and answered by the user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraInputViewTest.ShadowDeviceCamera.class)
public class AuthenticatorSessionsTest
{
    private final DefaultUIHandler handler = DefaultUIHandler.getInstance();
    private final AuthenticatorDescription description = fake(AuthenticatorDescription.class, "getAuthenticatorId", "auth", "getName", "Auth");
    private Activity activity;

    @Before
    public void present()
    {
        activity = UiDriver.presentingActivity();
    }

    @After
    public void noAudio()
    {
        ShadowAudioRecord.clearSource();
    }

    private <T extends UIAuthenticatorSession<?>> T started(T session)
    {
        session.startSession(description, AuthenticatorSessionMode.Authentication, null, null);
        return session;
    }

    private static ControlRequestType control(InputOrControlResponse<?> response)
    {
        assertTrue(response.isControlRequest());
        return response.getControlRequest().getRequestType();
    }

    @Test
    public void passwordAndPinAreTypedOrCanceled() throws Exception
    {
        UIAuthenticatorSession<PasswordInput> password = started(handler.createPasswordAuthSession("user", "password"));
        PromiseFuture<InputOrControlResponse<PasswordInput>, Void> typed = password.promiseInput();
        assertEquals("Authentication", shadowOf(dialog()).getTitle().toString());
        inDialog(EditText.class).setText("s3cret");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("s3cret", result(typed).getResponse().getPassword());

        PromiseFuture<InputOrControlResponse<PasswordInput>, Void> canceled = password.promiseInput();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ControlRequestType.CancelAuthenticator, control(result(canceled)));

        UIAuthenticatorSession<PinInput> pin = started(handler.createPinAuthSession("user", "pin", 4));
        PromiseFuture<InputOrControlResponse<PinInput>, Void> pinTyped = pin.promiseInput();
        EditText input = inDialog(EditText.class);
        assertEquals("Pincode (4 digits)", input.getHint().toString());
        input.setText("1234");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1234", result(pinTyped).getResponse().getPin());
    }

    private static void touch(View view, int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void patternIsDrawnAcrossTheGridOrCanceled() throws Exception
    {
        UIAuthenticatorSession<PatternInput> session = started(handler.createPatternAuthSession("user", "pattern", 3, 3));
        PatternInputView grid = activity.findViewById(R.id.pattern_input_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);

        PromiseFuture<InputOrControlResponse<PatternInput>, Void> drawn = session.promiseInput();
        // cells are 100 px wide: from the top left dot right, then down
        touch(grid, MotionEvent.ACTION_DOWN, 50, 50);
        touch(grid, MotionEvent.ACTION_MOVE, 150, 50);
        touch(grid, MotionEvent.ACTION_MOVE, 150, 150);
        touch(grid, MotionEvent.ACTION_UP, 150, 150);
        assertEquals("0:0,0:1,1:1", result(drawn).getResponse().getPatternDescription());

        PromiseFuture<AuthenticationErrorRecovery, Void> recovery = session.promiseRecoveryForError(
                AuthenticationErrorImpl.create(AuthenticationErrorCode.InvalidInput, "wrong pattern", null),
                Arrays.asList(AuthenticationErrorRecovery.RetryAuthenticator, AuthenticationErrorRecovery.Fail), AuthenticationErrorRecovery.RetryAuthenticator);
        assertEquals(AuthenticationErrorRecovery.RetryAuthenticator, result(recovery));

        PromiseFuture<InputOrControlResponse<PatternInput>, Void> canceled = session.promiseInput();
        activity.findViewById(R.id.cancel_btn).performClick();
        assertEquals(ControlRequestType.CancelAuthenticator, control(result(canceled)));
        session.endSession();
        assertTrue(activity.findViewById(R.id.pattern_input_view) == null);
    }

    @Test
    public void otpTargetIsPickedThenTheCodeTypedOrScanned() throws Exception
    {
        OtpTarget sms = fake(OtpTarget.class, "getChannel", OtpChannel.Sms, "getDescription", "+1 555 0100");
        OtpTarget email = fake(OtpTarget.class, "getChannel", OtpChannel.Email, "getDescription", "a@b.c");
        UIAuthenticatorSessionOtp session = started(handler.createOtpAuthSession("user", "otp", Arrays.asList(sms, email), null));
        PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<OtpInput, OtpTarget>>, Void> picked = session.promiseInput();
        assertEquals("Email: a@b.c", shadowOf(dialog()).getItems()[1].toString());
        shadowOf(dialog()).clickOnItem(1);
        assertEquals(Collections.singletonList(email), result(picked).getResponse().getSelectedTargets());

        session.setGeneratedOtp(fake(OtpFormatNumeric.class, "getOtpLength", 6), email);
        PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<OtpInput, OtpTarget>>, Void> typed = session.promiseInput();
        inDialog(EditText.class).setText("123456");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("123456", ((OtpInputOtpSubmission) result(typed).getResponse().getAuthenticatorInput()).getOtp());

        session.setGeneratedOtp(fake(OtpFormatQr.class), email);
        PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<OtpInput, OtpTarget>>, Void> scanned = session.promiseInput();
        scanQr("987654".getBytes());
        assertEquals("987654", ((OtpInputOtpSubmission) result(scanned).getResponse().getAuthenticatorInput()).getOtp());

        PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<OtpInput, OtpTarget>>, Void> canceled = session.promiseInput();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(ControlRequestType.CancelAuthenticator, control(result(canceled)));
    }

    @Test
    public void totpTargetIsPickedThenTheCodeTypedAndNoTargetsAreReported() throws Exception
    {
        TotpTarget phone = fake(TotpTarget.class, "getDescription", "phone");
        UIAuthenticatorSessionTotp session = started(handler.createTotpAuthSession("user", "totp"));
        PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<TotpInput, TotpTarget>>, Void> picked = session.promiseInput();
        session.setAvailableTargets(Collections.<TotpTarget>emptyList());
        assertEquals("No devices", ShadowToast.getTextOfLatestToast());
        assertFalse(picked.isDone());
        session.setAvailableTargets(Collections.singletonList(phone));
        shadowOf(dialog()).clickOnItem(0);
        assertEquals(Collections.singletonList(phone), result(picked).getResponse().getSelectedTargets());

        PromiseFuture<InputOrControlResponse<TargetBasedAuthenticatorInput<TotpInput, TotpTarget>>, Void> typed = session.promiseInput();
        session.setTargetDevices(Collections.singletonList(phone));
        inDialog(EditText.class).setText("314159");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("314159", ((TotpInputCodeSubmission) result(typed).getResponse().getAuthenticatorInput()).getCode());
    }

    @Test
    public void securityQuestionsAreAnsweredAndAnEmptySubmissionIsAskedAgain() throws Exception
    {
        SecurityQuestion pet = fake(SecurityQuestion.class, "getSecurityQuestionText", "First pet?");
        SecurityQuestion city = fake(SecurityQuestion.class, "getSecurityQuestionText", "Birth city?");
        SecurityQuestionStepDescription step = fake(SecurityQuestionStepDescription.class, "getSecurityQuestions", Arrays.asList(pet, city),
                "getMinAnswersNeeded", 1, "getMinAnswerLength", 2, "getMaxAnswerLength", 20);
        UIMultiInputAuthenticationSession<SecurityQuestionInputResponse, SecurityQuestionStepDescription> session =
                started(handler.createSecurityQuestionAuthSession("user", "questions"));
        PromiseFuture<InputOrControlResponse<SecurityQuestionInputResponse>, Void> answered = session.promiseInput();
        session.setInputStep(0, 1, step);
        AlertDialog first = dialog();
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Not enough answers provided", ShadowToast.getTextOfLatestToast());
        assertFalse(answered.isDone());
        assertNotSame(first, dialog());

        inDialog(EditText.class).setText("Rex");
        click(DialogInterface.BUTTON_POSITIVE);
        SecurityQuestionAnswersInputResponse response = (SecurityQuestionAnswersInputResponse) result(answered).getResponse();
        assertEquals(1, response.getAnswers().size());
        assertSame(pet, response.getAnswers().get(0).getQuestion());
        assertEquals("rex", response.getAnswers().get(0).getAnswer().getAnswerText());
    }

    @Test
    public void fingerprintAndDeviceBiometricsPromptAndExplainTheirErrors() throws Exception
    {
        UIAuthenticatorSession<FingerprintInput> fingerprint = started(handler.createFingerprintAuthSession("user", "fingerprint"));
        assertEquals("Touch the sensor to continue", result(fingerprint.promiseInput()).getResponse().getPrompt());
        PromiseFuture<AuthenticationErrorRecovery, Void> recovery = fingerprint.promiseRecoveryForError(
                AuthenticationErrorImpl.create(AuthenticationErrorCode.AuthenticatorExternalConfigError, "no fingerprints", null),
                Arrays.asList(AuthenticationErrorRecovery.ChangeAuthenticator, AuthenticationErrorRecovery.Fail), AuthenticationErrorRecovery.Fail);
        assertEquals("Please check fingerprint enrollment in the device settings", shadowOf(dialog()).getTitle().toString());
        shadowOf(dialog()).clickOnItem(0);
        assertEquals(AuthenticationErrorRecovery.ChangeAuthenticator, result(recovery));

        UIAuthenticatorSession<DeviceBiometricsInput> biometrics = started(handler.createDeviceBiometricsAuthSession("user", "biometrics"));
        assertEquals(activity.getString(R.string._TS_biometric_prompt_title), result(biometrics.promiseInput()).getResponse().getTitle());
        PromiseFuture<AuthenticationErrorRecovery, Void> invalidated = biometrics.promiseRecoveryForError(
                AuthenticationErrorImpl.create(AuthenticationErrorCode.AuthenticatorInvalidated, "keys invalidated", null),
                Arrays.asList(AuthenticationErrorRecovery.SelectAuthenticator, AuthenticationErrorRecovery.Fail), AuthenticationErrorRecovery.Fail);
        assertEquals("Biometric authenticator must be re-registered in order to be used in authentication flow", shadowOf(dialog()).getTitle().toString());
        shadowOf(dialog()).clickOnItem(1);
        assertEquals(AuthenticationErrorRecovery.Fail, result(invalidated));
    }

    @Test
    public void faceIsCapturedOrCanceled() throws Exception
    {
        UIMultiInputAuthenticationSession<CameraInputResponse, CameraAcquisitionStepDescription> session = started(handler.createFaceAuthSession("user", "face"));
        session.setInputStep(0, 1, fake(CameraAcquisitionStepDescription.class, "getAcquisitionChallenges",
                Collections.singletonList(new JSONObject("{\"type\": \"face\", \"acquisition_constraints\": []}"))));
        FaceAuthenticatorView face = find(activity.findViewById(android.R.id.content), FaceAuthenticatorView.class);

        // the camera view hands over the sample it took
        PromiseFuture<InputOrControlResponse<CameraInputResponse>, Void> captured = session.promiseInput();
        CameraInputResponseImpl sample = new CameraInputResponseImpl(new JSONObject().put("sample", "AAEC"));
        face.onResponseCollected(sample);
        assertSame(sample, result(captured).getResponse());

        PromiseFuture<InputOrControlResponse<CameraInputResponse>, Void> canceled = session.promiseInput();
        face.findViewById(R.id.cancel_btn).performClick();
        assertEquals(ControlRequestType.CancelAuthenticator, control(result(canceled)));
        session.endSession();
        assertTrue(face.getParent() == null);
    }

    @Test
    public void voiceIsRecordedUntilDoneOrCanceled() throws Exception
    {
        final byte[] spoken = {1, 2, 3, 4, 5, 6, 7, 8};
        final CountDownLatch heard = new CountDownLatch(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking)
            {
                if (heard.getCount() == 0) return 0;
                System.arraycopy(spoken, 0, audioData, offset, spoken.length);
                heard.countDown();
                return spoken.length;
            }
        });
        UIMultiInputAuthenticationSession<AudioInputResponse, AudioAcquisitionStepDescription> session = started(handler.createVoiceAuthSession("user", "voice"));
        session.setInputStep(0, 1, fake(AudioAcquisitionStepDescription.class, "getPassphraseText", "my voice is my password"));
        PromiseFuture<InputOrControlResponse<AudioInputResponse>, Void> recorded = session.promiseInput();
        assertEquals("Say: my voice is my password", shadowOf(dialog()).getMessage().toString());
        Thread recorder = recordingThread();
        assertTrue(heard.await(10, TimeUnit.SECONDS));
        click(DialogInterface.BUTTON_POSITIVE);
        join(recorder);
        JSONObject response = result(recorded).getResponse().getAcquisitionResponse();
        assertEquals(Base64.encodeToString(spoken, Base64.NO_WRAP), response.getString("sample"));

        PromiseFuture<InputOrControlResponse<AudioInputResponse>, Void> canceled = session.promiseInput();
        recorder = recordingThread();
        click(DialogInterface.BUTTON_NEGATIVE);
        join(recorder);
        assertEquals(ControlRequestType.CancelAuthenticator, control(result(canceled)));
    }

    private static void join(Thread thread) throws InterruptedException
    {
        thread.join(10_000);
        assertFalse("still recording", thread.isAlive());
    }

    private static Thread recordingThread()
    {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("VoiceSamplerPCMrecording thread") && thread.isAlive()) return thread;
        }
        throw new AssertionError("not recording");
    }

    @Test
    public void placeholderMobileApproveAndNativeFaceAreNotOffered()
    {
        try {
            handler.createPlaceholderAuthSession("user", "placeholder", "type", "template", "contest", "prompt");
            fail();
        } catch (UnsupportedOperationException expected) { }
        try {
            handler.createMobileApproveAuthSession("user", "approve", "hash");
            fail();
        } catch (UnsupportedOperationException expected) { }
        try {
            handler.createNativeFaceAuthSession("user", "face");
            fail();
        } catch (UnsupportedOperationException expected) { }
    }

    @Test
    public void sessionsHandedToTheEngineAreDrivenThroughTheirProxies() throws Exception
    {
        TarsusEngine engine = new TarsusEngine(RuntimeEnvironment.getApplication());
        engine.init();
        V8 runtime = engine.getRuntime();
        // the session as the engine receives it (the singleton handler keeps the proxy of the first runtime it was handed to)
        runtime.add("password", MarshallingUtils.marshalInterfaceToJsValue(handler.createPasswordAuthSession("user", "password"), runtime));
        runtime.executeVoidScript("var typed; password.changeSessionModeToRegistrationAfterExpiration();"
                + " password.promiseInput().then(function (input) { typed = input.getResponse().getPassword(); });", null, 0);
        assertEquals("Registration", shadowOf(dialog()).getTitle().toString());
        inDialog(EditText.class).setText("s3cret");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("s3cret", runtime.getString("typed"));

        UIApprovalsSession approvals = handler.createApprovalsSession("user");
        runtime.add("approvals", MarshallingUtils.marshalInterfaceToJsValue(approvals, runtime));
        runtime.executeVoidScript("approvals.setSessionApprovalsList([]);", null, 0);
        approvals.startSession(fake(ApprovalManagementSessionServices.class), null, null);
        assertEquals("Approvals", shadowOf(dialog()).getTitle().toString());

        UIAuthenticationConfigurationSession configuration = handler.createAuthenticationConfigurationSession("user");
        runtime.add("configuration", MarshallingUtils.marshalInterfaceToJsValue(configuration, runtime));
        runtime.executeVoidScript("configuration.setAuthenticatorsList([]);", null, 0);
        configuration.startSession(fake(AuthenticationConfigurationSessionServices.class), null, null);
        assertEquals("Configuration", shadowOf(dialog()).getTitle().toString());
        runtime.release();
    }
}
