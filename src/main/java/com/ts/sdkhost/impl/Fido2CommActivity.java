/*
 * Activity that launches a prepared FIDO2 register or sign PendingIntent and turns its result into
 * the completion promise inherited from CommActivity. onCreate reads the operation type and the
 * PendingIntent from the intent extras and starts the intent for a result, using a request code
 * that matches the type. onActivityResult checks that code, the result code and any error payload,
 * then hands the response bytes to Fido2GMSDataProcessor for conversion to JSON. Each path through
 * onActivityResult either completes or rejects the promise and finishes the activity. The
 * remaining lifecycle overrides report each event to the imported Callback hooks before calling
 * super.
 */
package com.ts.sdkhost.impl;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dynatrace.android.callback.Callback;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdkhost.Fido2CredentialsOpType;

import org.json.JSONException;
import org.json.JSONObject;

public class Fido2CommActivity extends CommActivity {

    private static final String TAG = Log.getLogTag(Fido2CommActivity.class);

    /**
     * Intent extra keys read in onCreate: the type key holds a serializable
     * Fido2CredentialsOpType, and the intent key holds the PendingIntent to launch.
     */
    public static final String CREDS_OPTIONS_TYPE_EXTRA = "CREDS_CREATION_OPTIONS_EXTRA";
    public static final String CREDS_OPTIONS_INTENT_EXTRA = "CREDS_REQUEST_OPTIONS_EXTRA";


    /**
     * The request code encodes the operation, so onActivityResult can recover Create versus Get
     * without keeping other state.
     */
    public static final int FIDO2_CREDS_CREATE_INTENT_CODE = 1;
    public static final int FIDO2_CREDS_REQUEST_INTENT_CODE = 2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        Fido2CredentialsOpType fido2CredentialsOpType =
                (Fido2CredentialsOpType) intent.getSerializableExtra( CREDS_OPTIONS_TYPE_EXTRA );

        PendingIntent opPendingIntent = intent.getParcelableExtra( CREDS_OPTIONS_INTENT_EXTRA  );

        // Launching only when savedInstanceState is null keeps a recreated activity, for example
        // after rotation, from starting the FIDO2 UI a second time while the first result is still
        // due.
        if (savedInstanceState == null && fido2CredentialsOpType != null && opPendingIntent != null) {
            // Create maps to request code 1, and any other type, such as Get, maps to 2.
            int requestCode =
                    Fido2CredentialsOpType.Create == fido2CredentialsOpType
                            ? FIDO2_CREDS_CREATE_INTENT_CODE
                            : FIDO2_CREDS_REQUEST_INTENT_CODE;

            try {
                startIntentSenderForResult( opPendingIntent.getIntentSender(), requestCode, null, 0, 0, 0 );
            } catch (IntentSender.SendIntentException e) {
                Log.e( TAG, "Failed send", e );
                rejectPromiseAndFinish( AuthenticationErrorCode.Internal, "Failed to send" );
            }
        }
    }


    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        if (requestCode != FIDO2_CREDS_CREATE_INTENT_CODE && requestCode != FIDO2_CREDS_REQUEST_INTENT_CODE) {
            Log.e( TAG, "Unknown FIDO2 request code on result" );
            rejectPromiseAndFinish( AuthenticationErrorCode.Internal, "Unknown FIDO2 request code on result: " + requestCode );
            return;
        }

        // Any non-OK result, including RESULT_CANCELED, is reported as UserCanceled, with the raw
        // result code in the message.
        if (resultCode != Activity.RESULT_OK) {
            Log.e( TAG, "FIDO2 operation failed: " + requestCode );
            rejectPromiseAndFinish( AuthenticationErrorCode.UserCanceled,
                    "FIDO2 operation failed: " + resultCode );
            return;
        }

        // The error extra is checked before the response, so a result that carries an
        // authenticator error is rejected with that error even though the result code was OK.
        AuthenticationError error = Fido2GMSDataProcessor.errorFromResponseData( data );

        if (error != null) {
            Log.e( TAG, "FIDO2 operation error: " + error );
            rejectPromiseAndFinish( error );
            return;
        }

        try {
            // Only codes 1 and 2 get past the first check, so code 1 is decoded as a Create
            // attestation and code 2 as a Get assertion.
            JSONObject jsonResponse = Fido2GMSDataProcessor.jsonFromResponseData(
                    requestCode == FIDO2_CREDS_CREATE_INTENT_CODE ? Fido2CredentialsOpType.Create : Fido2CredentialsOpType.Get,
                    data
            );

            // A null response means the result intent carried no response bytes.
            if (jsonResponse != null) {
                Log.d( TAG, "FIDO2 operation success" );
                completionPromise.complete( jsonResponse );
                finish();
            } else {
                Log.e( TAG, "FIDO2 failed to get operation response" );
                rejectPromiseAndFinish( AuthenticationErrorCode.Internal, "FIDO2 failed to get operation response" );
            }
        } catch (JSONException e) {
            String message = "FIDO2 failed to parse operation response: " + e;
            Log.e( TAG, message );
            rejectPromiseAndFinish( AuthenticationErrorCode.Internal, message );
        }
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}
