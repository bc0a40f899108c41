package com.ts.mobile.sdk.util.defaults.authsessions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.ts.mobile.sdk.FingerprintPromptControllerListener;
import com.ts.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The fingerprint prompt as the engine drives it (listener, show, title, prompt, hide). */
@RunWith(RobolectricTestRunner.class)
public class FingerprintPromptControllerImplTest
{
    @Test
    public void promptShowsTextShakesOnlyRedPromptAndReportsCancel()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FingerprintPromptControllerImpl controller = new FingerprintPromptControllerImpl(activity);
        final int[] cancels = {0};
        controller.setListener(new FingerprintPromptControllerListener()
        {
            @Override
            public void onCancel() { cancels[0]++; }
        });
        controller.show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        controller.setTitle("Touch the sensor");
        assertEquals("Touch the sensor", ((TextView) dialog.findViewById(R.id.fingerprint_description)).getText().toString());
        TextView status = dialog.findViewById(R.id.fingerprint_status);
        controller.setPrompt("Place your finger", false);
        assertEquals("Place your finger", status.getText().toString());
        assertNull(status.getAnimation());
        controller.setPrompt("Not recognized", true);
        assertEquals("Not recognized", status.getText().toString());
        assertNotNull(status.getAnimation());

        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string._TS_fingerauth_button_cancel_text), cancel.getText().toString());
        cancel.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, cancels[0]);
        assertFalse(dialog.isShowing());
        controller.hide();
        assertFalse(dialog.isShowing());
    }
}
