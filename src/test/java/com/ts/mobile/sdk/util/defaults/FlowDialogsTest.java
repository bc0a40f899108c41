package com.ts.mobile.sdk.util.defaults;

import static com.ts.mobile.sdk.util.defaults.UiDriver.click;
import static com.ts.mobile.sdk.util.defaults.UiDriver.clientContext;
import static com.ts.mobile.sdk.util.defaults.UiDriver.dialog;
import static com.ts.mobile.sdk.util.defaults.UiDriver.fake;
import static com.ts.mobile.sdk.util.defaults.UiDriver.inDialog;
import static com.ts.mobile.sdk.util.defaults.UiDriver.result;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Pair;
import android.widget.ListView;

import com.ts.mobile.sdk.AuthenticationOption;
import com.ts.mobile.sdk.AuthenticatorDescription;
import com.ts.mobile.sdk.AuthenticatorFallbackAction;
import com.ts.mobile.sdk.AuthenticatorRegistrationStatus;
import com.ts.mobile.sdk.AuthenticatorSelectionResult;
import com.ts.mobile.sdk.AuthenticatorSelectionResultType;
import com.ts.mobile.sdk.ConfirmationInput;
import com.ts.mobile.sdk.ControlRequest;
import com.ts.mobile.sdk.ControlRequestType;
import com.ts.mobile.sdk.RedirectInput;
import com.ts.mobile.sdk.RedirectResponseType;
import com.ts.mobile.sdk.RedirectType;
import com.ts.mobile.sdk.StartActivityReason;
import com.ts.mobile.sdk.UIAuthenticatorSession;
import com.ts.mobile.sdk.UnregistrationInput;
import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The flow dialogs DefaultUIHandler shows for the engine, answered by the user. */
@RunWith(RobolectricTestRunner.class)
public class FlowDialogsTest
{
    private final DefaultUIHandler handler = DefaultUIHandler.getInstance();
    private final AuthenticatorDescription password = fake(AuthenticatorDescription.class, "getAuthenticatorId", "password", "getName", "Password",
            "getRegistrationStatus", AuthenticatorRegistrationStatus.Registered, "getDefaultAuthenticator", true);
    private final AuthenticatorDescription pin = fake(AuthenticatorDescription.class, "getAuthenticatorId", "pin", "getName", "PIN",
            "getRegistrationStatus", AuthenticatorRegistrationStatus.Registered, "getLocked", true);
    private Activity activity;

    @Before
    public void present()
    {
        activity = UiDriver.presentingActivity();
    }

    @Test
    public void authenticatorIsSelectedOrTheSelectionAborted() throws Exception
    {
        List<AuthenticationOption> options = Arrays.asList(fake(AuthenticationOption.class, "getAuthenticator", password),
                fake(AuthenticationOption.class, "getAuthenticator", pin));
        PromiseFuture<AuthenticatorSelectionResult, Void> selected = handler.selectAuthenticator(options, null, clientContext);
        assertArrayEquals(new CharSequence[]{"* password [ Registered ]", "pin [ Registered, locked ]"}, shadowOf(dialog()).getItems());
        shadowOf(dialog()).clickOnItem(1);
        assertEquals(AuthenticatorSelectionResultType.SelectAuthenticator, result(selected).getResultType());
        assertSame(pin, result(selected).getSelectedAuthenticator());

        PromiseFuture<AuthenticatorSelectionResult, Void> aborted = handler.selectAuthenticator(options, null, clientContext);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(AuthenticatorSelectionResultType.Abort, result(aborted).getResultType());
    }

    @Test
    public void fallbackActionIsPicked() throws Exception
    {
        PromiseFuture<AuthenticatorFallbackAction, Void> picked = handler.selectAuthenticatorFallbackAction(
                Arrays.asList(AuthenticatorFallbackAction.Fallback, AuthenticatorFallbackAction.AuthMenu, AuthenticatorFallbackAction.Cancel),
                pin, fake(UIAuthenticatorSession.class), null, clientContext);
        assertEquals("Fallback to: PIN", shadowOf(dialog()).getTitle().toString());
        shadowOf(dialog()).clickOnItem(1);
        assertEquals(AuthenticatorFallbackAction.AuthMenu, result(picked));
    }

    @Test
    public void cancellationOptionsEndWithSelectMethodInsteadOfChangeMethod() throws Exception
    {
        PromiseFuture<ControlRequest, Void> picked = handler.controlOptionForCancellationRequestInSession(Arrays.asList(ControlRequestType.ChangeMethod,
                ControlRequestType.SelectMethod, ControlRequestType.RetryAuthenticator, ControlRequestType.AbortAuthentication), fake(UIAuthenticatorSession.class));
        assertEquals("Authenticator canceled", shadowOf(dialog()).getTitle().toString());
        ListView list = inDialog(ListView.class);
        ControlRequestType[] shown = new ControlRequestType[list.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) shown[i] = ((Pair<String, ControlRequestType>) list.getAdapter().getItem(i)).second;
        assertArrayEquals(new ControlRequestType[]{ControlRequestType.RetryAuthenticator, ControlRequestType.AbortAuthentication, ControlRequestType.SelectMethod}, shown);
        AlertDialog dialog = dialog();
        list.performItemClick(null, 2, 2);
        assertEquals(ControlRequestType.SelectMethod, result(picked).getRequestType());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancellationConfirmationAndInformationAreAnswered() throws Exception
    {
        handler.controlFlowCancelled(clientContext);
        assertEquals("Authentication canceled", shadowOf(dialog()).getTitle().toString());
        AlertDialog canceled = dialog();
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(canceled.isShowing());

        PromiseFuture<ConfirmationInput, Void> yes = handler.getConfirmationInput("Pay", "Pay 10 EUR?", "Yes", "No", null, clientContext);
        assertEquals("Pay 10 EUR?", shadowOf(dialog()).getMessage().toString());
        assertEquals("Yes", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, (int) result(yes).getUserChoice());
        PromiseFuture<ConfirmationInput, Void> no = handler.getConfirmationInput("Pay", "Pay 10 EUR?", "Yes", "No", null, clientContext);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, (int) result(no).getUserChoice());

        PromiseFuture<ConfirmationInput, Void> read = handler.getInformationResponse("Note", "Your card expires soon", "Got it", null, clientContext);
        assertEquals("Note", shadowOf(dialog()).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(-1, (int) result(read).getUserChoice());
    }

    @Test
    public void rejectionIsAcknowledgedAndRedirectAnswered() throws Exception
    {
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals(-1, (int) result(handler.handlePolicyRejection("Denied", "user", null, null, null, clientContext)).getUserChoice());
        assertSame(before, ShadowDialog.getLatestDialog());

        PromiseFuture<RedirectInput, Void> redirect = handler.handlePolicyRedirect(RedirectType.Bind, "https://localhost/next", "user", null, clientContext);
        assertEquals("Redirect 'Bind' with user 'user'", shadowOf(dialog()).getTitle().toString());
        shadowOf(dialog()).clickOnItem(1);
        assertEquals(RedirectResponseType.CancelRedirect, result(redirect).getRedirectResponse());
    }

    @Test
    public void activityIndicatorShowsOnceUntilEnded()
    {
        handler.startActivityIndicator(null, clientContext);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Authenticating...", shadowOf(progress).getMessage().toString());
        handler.startActivityIndicator(null, clientContext);
        assertSame(progress, ShadowDialog.getLatestDialog());
        handler.endActivityIndicator(null, clientContext);
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
    }

    @Test
    public void unregistrationIsConfirmedOrCanceledAndAnInvalidatedAuthenticatorAccepted() throws Exception
    {
        PromiseFuture<UnregistrationInput, Void> unregister = handler.handleAuthenticatorUnregistration(pin, false, null, clientContext);
        assertEquals("pin", shadowOf(dialog()).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, (int) result(unregister).getUserChoice());
        PromiseFuture<UnregistrationInput, Void> keep = handler.handleAuthenticatorUnregistration(pin, false, null, clientContext);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, (int) result(keep).getUserChoice());

        assertTrue(result(handler.localAuthenticatorInvalidated(pin, clientContext)));
    }

    @Test
    public void activityIsStartedFromThePresentingActivity()
    {
        Intent intent = new Intent("com.ts.FIDO").setPackage(activity.getPackageName());
        handler.startActivity(intent, StartActivityReason.FidoAuthentication, null, clientContext);
        assertSame(intent, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAPresentingViewTheRunningActivityPresents()
    {
        DefaultUIHandler.createClientContextForPresentingView(null);
        handler.controlFlowCancelled(null);
        Context presenter = dialog().getContext();
        while (!(presenter instanceof Activity)) presenter = ((ContextWrapper) presenter).getBaseContext();
        assertSame(activity, presenter);
    }
}
