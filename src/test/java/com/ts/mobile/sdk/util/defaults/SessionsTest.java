package com.ts.mobile.sdk.util.defaults;

import static com.ts.mobile.sdk.util.defaults.UiDriver.click;
import static com.ts.mobile.sdk.util.defaults.UiDriver.clientContext;
import static com.ts.mobile.sdk.util.defaults.UiDriver.dialog;
import static com.ts.mobile.sdk.util.defaults.UiDriver.fake;
import static com.ts.mobile.sdk.util.defaults.UiDriver.find;
import static com.ts.mobile.sdk.util.defaults.UiDriver.inDialog;
import static com.ts.mobile.sdk.util.defaults.UiDriver.result;
import static com.ts.mobile.sdk.util.defaults.UiDriver.scanQr;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.ts.mobile.sdk.ApprovalManagementSessionServices;
import com.ts.mobile.sdk.AuthenticationConfigurationSessionServices;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.AuthenticationResult;
import com.ts.mobile.sdk.AuthenticatorConfigurationAction;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorRegistrationStatus;
import com.ts.mobile.sdk.ConfigurableAuthenticator;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.DeviceInfo;
import com.ts.mobile.sdk.DeviceManagementAction;
import com.ts.mobile.sdk.DeviceManagementSessionServices;
import com.ts.mobile.sdk.DeviceStatus;
import com.ts.mobile.sdk.InputOrControlResponse;
import com.ts.mobile.sdk.ManagedDevice;
import com.ts.mobile.sdk.ManagedMobileApproval;
import com.ts.mobile.sdk.MobileApproval;
import com.ts.mobile.sdk.MobileApprovalAction;
import com.ts.mobile.sdk.MobileApprovalStatus;
import com.ts.mobile.sdk.PromotionControlRequest;
import com.ts.mobile.sdk.PromotionInput;
import com.ts.mobile.sdk.QrCodeFormat;
import com.ts.mobile.sdk.ScanQrCodeInput;
import com.ts.mobile.sdk.ScanQrSession;
import com.ts.mobile.sdk.TotpChallengeInput;
import com.ts.mobile.sdk.TotpGenerationSessionServices;
import com.ts.mobile.sdk.UIApprovalsSession;
import com.ts.mobile.sdk.UIAuthenticationConfigurationSession;
import com.ts.mobile.sdk.UIDeviceManagementSession;
import com.ts.mobile.sdk.UIPromotionSession;
import com.ts.mobile.sdk.UITotpGenerationSession;
import com.ts.mobile.sdk.control.CameraInputViewTest;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

/** The sessions DefaultUIHandler creates for the engine's flows, driven by the user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraInputViewTest.ShadowDeviceCamera.class)
public class SessionsTest
{
    private final DefaultUIHandler handler = DefaultUIHandler.getInstance();
    private final Map<String, Object[]> calls = new HashMap<>();
    private final AuthenticatorDescription password = fake(AuthenticatorDescription.class, "getAuthenticatorId", "password", "getName", "Password",
            "getRegistrationStatus", AuthenticatorRegistrationStatus.Registered, "getRegistered", true, "getDefaultAuthenticator", true);
    private final AuthenticatorDescription pin = fake(AuthenticatorDescription.class, "getAuthenticatorId", "pin", "getName", "PIN",
            "getRegistrationStatus", AuthenticatorRegistrationStatus.Unregistered);

    @Before
    public void present()
    {
        UiDriver.presentingActivity();
    }

    private static AuthenticationError failure()
    {
        return AuthenticationErrorImpl.create(AuthenticationErrorCode.Communication, "offline", null);
    }

    @Test
    public void formTicketWaitAndJsonDataAreNotOffered() throws Exception
    {
        try {
            handler.createFormSession("user", new JSONObject());
            fail();
        } catch (UnsupportedOperationException expected) { }
        try {
            handler.createTicketWaitSession(null, clientContext);
            fail();
        } catch (UnsupportedOperationException expected) { }
        try {
            handler.processJsonData(new JSONObject(), null, clientContext);
            fail();
        } catch (UnsupportedOperationException expected) { }
    }

    @Test
    public void qrIsScannedAsTextOrAsBinaryAndCanceledByTheUserOrWithoutACamera() throws Exception
    {
        ScanQrSession session = handler.createScanQrSession(null, clientContext);
        session.startSession(null, null);
        PromiseFuture<InputOrControlResponse<ScanQrCodeInput>, Void> text = session.getScanQrResponse("Scan the code", QrCodeFormat.Alphanumeric);
        assertEquals("Scan the code", shadowOf(dialog()).getTitle().toString());
        scanQr("otpauth://totp/x".getBytes());
        assertEquals("otpauth://totp/x", result(text).getResponse().getQrCodeResult().getQrCode());
        assertEquals(QrCodeFormat.Alphanumeric, result(text).getResponse().getQrCodeResult().getQrCodeFormat());

        byte[] bytes = {0, -1, 16, 32};
        PromiseFuture<InputOrControlResponse<ScanQrCodeInput>, Void> binary = session.getScanQrResponse("Scan the code", QrCodeFormat.Binary);
        scanQr(bytes);
        assertArrayEquals(bytes, Base64.decode(result(binary).getResponse().getQrCodeResult().getQrCode(), Base64.NO_WRAP));

        PromiseFuture<InputOrControlResponse<ScanQrCodeInput>, Void> canceled = session.getScanQrResponse("Scan the code", QrCodeFormat.Alphanumeric);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(result(canceled).isControlRequest());
        assertEquals(ControlRequestType.AbortAuthentication, result(canceled).getControlRequest().getRequestType());

        ShadowCamera.clearCameraInfo();
        PromiseFuture<InputOrControlResponse<ScanQrCodeInput>, Void> noCamera = session.getScanQrResponse("Scan the code", QrCodeFormat.Alphanumeric);
        assertEquals(ControlRequestType.AbortAuthentication, result(noCamera).getControlRequest().getRequestType());
        session.endSession();
    }

    @Test
    public void configurationRegistersAnAuthenticatorAndReturnsToItOnFailureAndChangesTheDefault()
    {
        ConfigurableAuthenticator configuredPassword = fake(ConfigurableAuthenticator.class, "getDescription", password,
                "getAvailableActions", Collections.singletonList(AuthenticatorConfigurationAction.Unregister));
        ConfigurableAuthenticator configuredPin = fake(ConfigurableAuthenticator.class, "getDescription", pin,
                "getAvailableActions", Collections.singletonList(AuthenticatorConfigurationAction.Register));
        PromiseFuture<AuthenticationResult, AuthenticationError> registration = new PromiseFuture<>();
        AuthenticationConfigurationSessionServices services = fake(AuthenticationConfigurationSessionServices.class, calls,
                "registerAuthenticator", registration, "setDefaultAuthenticator", new PromiseFuture<Boolean, AuthenticationError>());
        UIAuthenticationConfigurationSession session = handler.createAuthenticationConfigurationSession("user");
        session.setAuthenticatorsList(Arrays.asList(configuredPassword, configuredPin));
        session.startSession(services, null, clientContext);
        assertArrayEquals(new CharSequence[]{"* password [ Registered ]", "pin [ Unregistered ]"}, shadowOf(dialog()).getItems());

        shadowOf(dialog()).clickOnItem(1);
        assertEquals("pin", shadowOf(dialog()).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertSame(configuredPin, calls.get("registerAuthenticator")[0]);
        registration.reject(failure());
        assertEquals("Register failed: offline", ShadowToast.getTextOfLatestToast());
        assertEquals("pin", shadowOf(dialog()).getTitle().toString());

        click(DialogInterface.BUTTON_NEUTRAL);
        click(DialogInterface.BUTTON_NEGATIVE);
        // only registered authenticators can be the default
        assertArrayEquals(new CharSequence[]{"* password"}, shadowOf(dialog()).getItems());
        shadowOf(dialog()).clickOnItem(0);
        assertSame(configuredPassword, calls.get("setDefaultAuthenticator")[0]);
    }

    @Test
    public void promotionIsAcceptedAnAuthenticatorPickedOrThePromotionSkipped() throws Exception
    {
        UIPromotionSession session = handler.createRegistrationPromotionSession("fingerprint", null);
        session.startSession(clientContext, null);
        PromiseFuture<PromotionInput, Void> accepted = session.promptIntroduction("Faster sign in", "Register an authenticator?", "Yes", "Not now");
        assertEquals("Register an authenticator?", shadowOf(dialog()).getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(result(accepted).isControlRequest());
        assertNull(result(accepted).getSelectedAuthenticator());

        PromiseFuture<PromotionInput, Void> picked = session.setPromotedAuthenticators(Arrays.asList(password, pin));
        assertArrayEquals(new CharSequence[]{"Password", "PIN"}, shadowOf(dialog()).getItems());
        shadowOf(dialog()).clickOnItem(1);
        assertSame(pin, result(picked).getSelectedAuthenticator());

        PromiseFuture<PromotionInput, Void> declined = session.promptIntroduction("Faster sign in", "Register an authenticator?", "Yes", "Not now");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(PromotionControlRequest.Skip, result(declined).getControlRequest());
        session.endSession();
    }

    @Test
    public void devicesAreRenamedAndRemovedTheCurrentOneEndingTheSession()
    {
        ManagedDevice phone = fake(ManagedDevice.class, "getInfo", fake(DeviceInfo.class, "getName", "Pixel", "getModel", "Pixel 8",
                "getStatus", DeviceStatus.RecentlyUsed, "getIsCurrent", true), "getAvailableActions", Arrays.asList(DeviceManagementAction.Rename, DeviceManagementAction.Remove));
        ManagedDevice tablet = fake(ManagedDevice.class, "getInfo", fake(DeviceInfo.class, "getName", "Tab", "getModel", "Tab S9",
                "getStatus", DeviceStatus.LongInactivity), "getAvailableActions", Collections.singletonList(DeviceManagementAction.Remove));
        PromiseFuture<Boolean, AuthenticationError> removal = new PromiseFuture<>();
        DeviceManagementSessionServices services = fake(DeviceManagementSessionServices.class, calls, "renameDevice", new PromiseFuture<>(),
                "removeDevice", removal, "removeCurrentDeviceAndFinishSession", new PromiseFuture<>());
        UIDeviceManagementSession session = handler.createDeviceManagementSession("user");
        session.startSession(services, null, clientContext);
        session.setSessionDevicesList(Arrays.asList(phone, tablet));
        assertArrayEquals(new CharSequence[]{"* Pixel [ Pixel 8, RecentlyUsed ]", "Tab [ Tab S9, LongInactivity ]"}, shadowOf(dialog()).getItems());

        shadowOf(dialog()).clickOnItem(0);
        click(DialogInterface.BUTTON_POSITIVE);
        EditText name = inDialog(EditText.class);
        assertEquals("Pixel", name.getText().toString());
        name.setText("Work phone");
        click(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new Object[]{phone, "Work phone", null}, calls.get("renameDevice"));

        session.setSessionDevicesList(Arrays.asList(phone, tablet));
        shadowOf(dialog()).clickOnItem(1);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertSame(tablet, calls.get("removeDevice")[0]);
        removal.reject(failure());
        assertEquals("remove failed: offline", ShadowToast.getTextOfLatestToast());
        assertEquals("Tab", shadowOf(dialog()).getTitle().toString());

        click(DialogInterface.BUTTON_NEUTRAL);
        shadowOf(dialog()).clickOnItem(0);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(calls.containsKey("removeCurrentDeviceAndFinishSession"));
        session.endSession();
    }

    @Test
    public void approvalsAreApprovedOrDeniedAndADenialFailureReturnsToTheApproval()
    {
        MobileApproval wire = fake(MobileApproval.class, "getTitle", "Wire 100 EUR", "getDetails", "To ACME Ltd", "getStatus", MobileApprovalStatus.Pending);
        ManagedMobileApproval approval = fake(ManagedMobileApproval.class, "getApproval", wire,
                "getAvailableActions", Arrays.asList(MobileApprovalAction.Approve, MobileApprovalAction.Deny));
        PromiseFuture<Boolean, AuthenticationError> denial = new PromiseFuture<>();
        ApprovalManagementSessionServices services = fake(ApprovalManagementSessionServices.class, calls,
                "approve", new PromiseFuture<>(), "deny", denial, "requestRefreshApprovals", new PromiseFuture<>());
        UIApprovalsSession session = handler.createApprovalsSession("user");
        session.setSessionApprovalsList(Collections.singletonList(approval));
        session.startSession(services, null, clientContext);
        assertArrayEquals(new CharSequence[]{"Wire 100 EUR [ Pending ]"}, shadowOf(dialog()).getItems());

        shadowOf(dialog()).clickOnItem(0);
        assertEquals("To ACME Ltd", shadowOf(dialog()).getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new Object[]{approval, null}, calls.get("approve"));

        session.setSessionApprovalsList(Collections.singletonList(approval));
        shadowOf(dialog()).clickOnItem(0);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertSame(approval, calls.get("deny")[0]);
        denial.reject(failure());
        assertEquals("deny failed: offline", ShadowToast.getTextOfLatestToast());
        assertEquals("Wire 100 EUR", shadowOf(dialog()).getTitle().toString());

        click(DialogInterface.BUTTON_NEUTRAL);
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(calls.containsKey("finishSession"));
    }

    @Test
    public void totpCodesAreShownInOneDialogAndAChallengeTypedOrScanned() throws Exception
    {
        TotpGenerationSessionServices services = fake(TotpGenerationSessionServices.class, calls);
        UITotpGenerationSession session = handler.createTotpGenerationSession("user", "totp");
        session.startSession(services, null, clientContext);
        assertTrue(calls.containsKey("startCodeGeneration"));
        session.setMessage("Your code");
        session.setTotpCode("123456", 30, 25);
        AlertDialog codes = dialog();
        assertEquals("Your code", shadowOf(codes).getTitle().toString());
        session.setTotpCode("654321", 30, 30);
        assertSame(codes, dialog());
        assertEquals("--- 654321 ---\n( 30 seconds to change )", find(codes.findViewById(android.R.id.custom), TextView.class).getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(calls.containsKey("finishSession"));

        PromiseFuture<InputOrControlResponse<TotpChallengeInput>, Void> typed = session.promiseChallengeInput();
        click(DialogInterface.BUTTON_POSITIVE);
        inDialog(EditText.class).setText("c-42");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("c-42", result(typed).getResponse().getChallenge());

        PromiseFuture<InputOrControlResponse<TotpChallengeInput>, Void> scanned = session.promiseChallengeInput();
        click(DialogInterface.BUTTON_NEUTRAL);
        scanQr("c-43".getBytes());
        assertEquals("c-43", result(scanned).getResponse().getChallenge());
    }
}
