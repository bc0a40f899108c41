/*
 * Bridges WebAuthn-style JSON options and the FIDO2 API client. It turns a "publicKey" options
 * object into native creation or request options and asks the client for a PendingIntent that
 * shows the system FIDO2 UI. Later it converts the bytes that UI returns into a JSON credential.
 * createPendingIntent and isUserVerifyingPlatformAuthenticatorAvailable return PromiseFutures
 * settled from the client's task listeners, while errorFromResponseData and jsonFromResponseData
 * run synchronously on a result intent. Binary output fields are written as unpadded, unwrapped
 * URL-safe base64, and all methods are static and keep no state.
 */
package com.ts.sdkhost.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.fido.Fido;
import com.google.android.gms.fido.fido2.api.common.Attachment;
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.impl.AuthenticationErrorImpl;
import com.ts.mobile.sdk.util.PromiseFuture;
import com.ts.mobile.sdkhost.Fido2CredentialsOpType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fido2GMSDataProcessor {

    private static final String TAG = Log.getLogTag( Fido2GMSDataProcessor.class );

    /**
     * True on API level 24 (Android N) and newer, by comparing that version constant with the
     * running SDK_INT.
     */
    public static boolean isSupported() {
        return Build.VERSION_CODES.N <= Build.VERSION.SDK_INT;
    }

    /**
     * The returned future only ever completes: a failed query is logged and reported as false
     * instead of rejecting, so callers handle just a boolean.
     */
    public static PromiseFuture<Boolean, AuthenticationError> isUserVerifyingPlatformAuthenticatorAvailable(@NonNull Context context) {
        PromiseFuture<Boolean, AuthenticationError> future = new PromiseFuture<>();
        Fido.getFido2ApiClient( context )
                .isUserVerifyingPlatformAuthenticatorAvailable()
                .addOnSuccessListener(
                        new OnSuccessListener<Boolean>() {
                            @Override
                            public void onSuccess( Boolean available ) {
                                future.complete( available );
                            }
                        }
                )
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e ) {
                                Log.w( TAG, "Failed to query user verifying authenticator availability", e );
                                future.complete( false );
                            }
                        }
                );
        return future;
    }

    /**
     * Parsing happens synchronously, so a missing or mistyped required field, or an unsupported
     * attestation or attachment value, rejects the future before any client call. Otherwise the
     * task's listeners settle it.
     */
    public static PromiseFuture<PendingIntent, AuthenticationError> createPendingIntent(@NonNull Context context,
                                                                                        @NonNull Fido2CredentialsOpType opType,
                                                                                        @NonNull JSONObject options) {
        PromiseFuture<PendingIntent, AuthenticationError> future = new PromiseFuture<>();

        try {
            // getJSONObject throws JSONException when "publicKey" is absent or not an object,
            // which lands in the first catch below.
            JSONObject credentialRequestOptionsJson = options.getJSONObject( "publicKey" );

            Task<PendingIntent> fido2ResponseTask;
            // Create registers a new credential, and every other op type is treated as a sign
            // request for an existing one.
            if (opType == Fido2CredentialsOpType.Create) {
                // Create a new credential
                PublicKeyCredentialCreationOptions credentialCreationOptions = keyCredsCreationOptionsFromJson( credentialRequestOptionsJson );
                fido2ResponseTask = Fido.getFido2ApiClient( context )
                        .getRegisterPendingIntent( credentialCreationOptions );

            } else {
                // Provide an existing credential
                PublicKeyCredentialRequestOptions credsRequestOptions = keyCredsRequestOptionsFromJson( credentialRequestOptionsJson );
                fido2ResponseTask = Fido.getFido2ApiClient( context )
                        .getSignPendingIntent( credsRequestOptions );
            }
            fido2ResponseTask
                    .addOnSuccessListener(
                            new OnSuccessListener<PendingIntent>() {
                                @Override
                                public void onSuccess( PendingIntent pendingIntent ) {
                                    // A successful task with a null intent is still unusable for
                                    // callers, so it is rejected as Internal.
                                    if (pendingIntent != null) {
                                        Log.d( TAG, "FIDO2 Intent created successfully, launching." );
                                        future.complete( pendingIntent );
                                    } else {
                                        Log.e( TAG, "Failed to create FIDO2 Intent" );
                                        future.reject( new AuthenticationErrorImpl(
                                                AuthenticationErrorCode.Internal,
                                                "Failed to create FIDO2 Intent" ) );
                                    }
                                }
                            }
                    )
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Log.e( TAG, "Failed to create FIDO2 Intent", e );
                                    future.reject( new AuthenticationErrorImpl(
                                            AuthenticationErrorCode.Internal,
                                            "Failed to create FIDO2 Intent: " + e.getMessage() ) );
                                }
                            }
                    )
                    .addOnCanceledListener(
                            new OnCanceledListener() {
                                // Task cancellation maps to UserCanceled, unlike the failure path,
                                // which maps to Internal.
                                @Override
                                public void onCanceled() {
                                    Log.w( TAG, "FIDO2 Intent cancelled" );
                                    future.reject( new AuthenticationErrorImpl(
                                            AuthenticationErrorCode.UserCanceled,
                                            "FIDO2 Intent cancelled" ) );
                                }
                            }
                    );
        } catch (JSONException e) {
            Log.e( TAG, "failed to parse FIDO2 credentials op", e );
            future.reject( new AuthenticationErrorImpl(
                    AuthenticationErrorCode.Internal,
                    String.format( "failed to parse FIDO2 credentials op: %s", e.getMessage() ) ) );
        } catch (AttestationConveyancePreference.UnsupportedAttestationConveyancePreferenceException e) {
            Log.e( TAG, "Unsupported FIDO2 attestation pref", e );
            future.reject( new AuthenticationErrorImpl(
                    AuthenticationErrorCode.Internal,
                    "Unsupported FIDO2 attestation pref: " + e.getMessage() ) );
        } catch (Attachment.UnsupportedAttachmentException e) {
            Log.e( TAG, "Unsupported FIDO2 attachment pref", e );
            future.reject( new AuthenticationErrorImpl(
                    AuthenticationErrorCode.Internal,
                    "Unsupported FIDO2 attachment pref: " + e.getMessage() ) );
        }

        return future;
    }

    /**
     * @param intent the handed response for the registered credentials
     * @return SDK error if the intent carries a FIDO2 error, otherwise null
     */
    @Nullable
    public static AuthenticationError errorFromResponseData( Intent intent ) {
        // When this extra holds bytes, they are deserialized as an AuthenticatorErrorResponse.
        // Every such error maps to the Internal code, and the authenticator's own code and message
        // survive only in the message text.
        byte[] errorBuffer = intent.getByteArrayExtra( "FIDO2_ERROR_EXTRA" );
        if (errorBuffer != null) {
            AuthenticatorErrorResponse error = AuthenticatorErrorResponse.deserializeFromBytes( errorBuffer );
            String message = String.format( "FIDO2 operation failed: %s - %s", error.getErrorCode(), error.getErrorMessage() );
            return new AuthenticationErrorImpl( AuthenticationErrorCode.Internal, message );
        }
        // No error extra yields null, and the caller goes on to read the response.
        return null;
    }

    /**
     * @param intent the handed response for the registered credentials
     * @return JSONObject built according to the Fido2CredentialsOpType, or null
     */
    @Nullable
    public static JSONObject jsonFromResponseData( @NonNull Fido2CredentialsOpType fido2CredentialsOpType,
                                                    Intent intent)
            throws JSONException
    {
        // Returns null when the response extra is absent, which Fido2CommActivity reports as a
        // failure to get the operation response.
        byte[] buffer = intent.getByteArrayExtra( "FIDO2_RESPONSE_EXTRA" );
        if (buffer != null) {
            byte[] keyHandle = null;

            JSONObject responseJSON = new JSONObject();
            // Create bytes are read as an attestation response and Get bytes as an assertion
            // response. Both helpers fill responseJSON and return the credential's key handle.
            switch (fido2CredentialsOpType) {
                case Create:
                {
                    AuthenticatorAttestationResponse response =
                            AuthenticatorAttestationResponse.deserializeFromBytes( buffer );

                    keyHandle = populateJSONResponseFromAttestationResponse(responseJSON, response);

                    break;
                }
                case Get:
                {
                    AuthenticatorAssertionResponse response =
                            AuthenticatorAssertionResponse.deserializeFromBytes( buffer );

                    keyHandle = populateJSONResponseFromAssertionResponse(responseJSON, response);

                    break;
                }
            }

            // The result has the WebAuthn PublicKeyCredential shape {id, type, response}, where id
            // is the key handle in unpadded URL-safe base64; for example, a 32-byte handle becomes
            // 43 characters.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put( "id", Base64.encodeToString( keyHandle, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP ) );
            jsonObject.put( "type", "public-key" );
            jsonObject.put("response", responseJSON);

            return jsonObject;
        }

        return null;
    }

    @NonNull
    private static byte[] populateJSONResponseFromAttestationResponse(JSONObject responseJSON, AuthenticatorAttestationResponse response)
            throws JSONException
    {
        // Each binary field is stored as unpadded, unwrapped URL-safe base64, so the values hold
        // no '+', '/', '=' or line breaks.
        byte[] attestationObject = response.getAttestationObject();
        responseJSON.put("attestationObject", Base64.encodeToString(attestationObject, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));

        byte[] clientDataJSON = response.getClientDataJSON();
        responseJSON.put("clientDataJSON", Base64.encodeToString(clientDataJSON, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));

        return response.getKeyHandle();
    }

    @NonNull
    private static byte[] populateJSONResponseFromAssertionResponse(JSONObject responseJSON, AuthenticatorAssertionResponse response)
            throws JSONException
    {
        byte[] authenticatorData = response.getAuthenticatorData();
        responseJSON.put("authenticatorData", Base64.encodeToString(authenticatorData, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));

        byte[] signature = response.getSignature();
        responseJSON.put("signature", Base64.encodeToString(signature, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));

        byte[] clientDataJSON = response.getClientDataJSON();
        responseJSON.put("clientDataJSON", Base64.encodeToString(clientDataJSON, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));

        // the user handle is optional and may be null
        if (response.getUserHandle() != null) {
            responseJSON.put("userHandle", Base64.encodeToString(response.getUserHandle(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
        }

        return response.getKeyHandle();
    }

    @NonNull
    private static PublicKeyCredentialRequestOptions keyCredsRequestOptionsFromJson(@NonNull JSONObject publicKeyOptionsJson) throws JSONException {
        PublicKeyCredentialRequestOptions.Builder builder = new PublicKeyCredentialRequestOptions.Builder();
        // The challenge is remapped from the URL-safe alphabet to the standard one before decoding
        // with DEFAULT; for example, "ab-_" becomes "ab+/".
        builder.setChallenge( Base64.decode( publicKeyOptionsJson.getString( "challenge" ).replace( '-', '+' ).replace( '_', '/' ), Base64.DEFAULT ) );
        // The JSON timeout is treated as milliseconds and the builder takes seconds, so 60000
        // becomes 60.0; getDouble makes the division floating point, so 1500 gives 1.5 rather than
        // 1.
        builder.setTimeoutSeconds( publicKeyOptionsJson.getDouble( "timeout" ) / 1000 );
        builder.setRpId( publicKeyOptionsJson.getString( "rpId" ) );
        // allowCredentials is required: getJSONArray throws JSONException when it is missing, and
        // createPendingIntent turns that into a rejection.
        builder.setAllowList( keyCredentialsDescriptorsListFromJson( publicKeyOptionsJson.getJSONArray( "allowCredentials" ) ) );
        return builder.build();
    }

    /**
     * Every member read here uses a throwing getter and so is required. Inside
     * authenticatorSelection, only authenticatorAttachment may be absent.
     */
    @NonNull
    private static PublicKeyCredentialCreationOptions keyCredsCreationOptionsFromJson(@NonNull JSONObject publicKeyOptionsJson) throws JSONException, AttestationConveyancePreference.UnsupportedAttestationConveyancePreferenceException, Attachment.UnsupportedAttachmentException {
        PublicKeyCredentialCreationOptions.Builder builder = new PublicKeyCredentialCreationOptions.Builder();
        builder.setChallenge( Base64.decode( publicKeyOptionsJson.getString( "challenge" ).replace( '-', '+' ).replace( '_', '/' ), Base64.DEFAULT ) );
        builder.setTimeoutSeconds( publicKeyOptionsJson.getDouble( "timeout" ) / 1000 );
        builder.setRp( keyCredsRpFromJson( publicKeyOptionsJson.getJSONObject( "rp" ) ) );
        builder.setUser( keyCredsUserFromJson( publicKeyOptionsJson.getJSONObject( "user" ) ) );
        builder.setParameters( keyCredentialsParametersFromJson( publicKeyOptionsJson.getJSONArray( "pubKeyCredParams" ) ) );
        builder.setExcludeList( keyCredentialsDescriptorsListFromJson( publicKeyOptionsJson.getJSONArray( "excludeCredentials" ) ) );
        builder.setAuthenticatorSelection( keyCredentialsAuthSelectionCriteriaFromJson( publicKeyOptionsJson.getJSONObject( "authenticatorSelection" ) ) );
        // fromString throws UnsupportedAttestationConveyancePreferenceException for an
        // unrecognized value, and createPendingIntent catches it.
        builder.setAttestationConveyancePreference( AttestationConveyancePreference.fromString( publicKeyOptionsJson.getString( "attestation" ) ) );
        return builder.build();
    }

    /**
     * Builds the relying party from its id and name alone, with no icon.
     */
    private static PublicKeyCredentialRpEntity keyCredsRpFromJson(@NonNull JSONObject relyingPartyJson) throws JSONException {
        return new PublicKeyCredentialRpEntity(
                relyingPartyJson.getString( "id" ),
                relyingPartyJson.getString( "name" ),
                null // icon
        );
    }

    /**
     * The user id is decoded as URL-safe base64 directly, unlike the challenge, which is remapped
     * and then decoded with DEFAULT.
     */
    private static PublicKeyCredentialUserEntity keyCredsUserFromJson(@NonNull JSONObject userJson) throws JSONException {
        return new PublicKeyCredentialUserEntity(
                Base64.decode(userJson.getString("id"), Base64.URL_SAFE ),
                userJson.getString( "name" ),
                null, // icon
                userJson.getString("displayName")
        );
    }


    @NonNull
    private static List<PublicKeyCredentialParameters> keyCredentialsParametersFromJson(@NonNull JSONArray paramsJson) throws JSONException {
        ArrayList<PublicKeyCredentialParameters> params = new ArrayList<>( paramsJson.length() );
        for (int i = 0; i < paramsJson.length(); i++) {
            JSONObject paramJson = paramsJson.getJSONObject( i );

            String type = paramJson.getString( "type" );
            int alg = paramJson.getInt( "alg" );

            try {
                params.add( new PublicKeyCredentialParameters( type, alg ) );
            } catch (IllegalArgumentException e) {
                Log.w( TAG, String.format( "Failed to create credential param of type %s", type ), e );
            }
        }

        return params;
    }

    @NonNull
    private static List<PublicKeyCredentialDescriptor> keyCredentialsDescriptorsListFromJson(@NonNull JSONArray descriptorsListJson) throws JSONException {
        ArrayList<PublicKeyCredentialDescriptor> descriptors = new ArrayList<>( descriptorsListJson.length() );
        for (int i = 0; i < descriptorsListJson.length(); i++) {
            JSONObject descriptorJson = descriptorsListJson.getJSONObject( i );

            byte[] keyHandle = Base64.decode( descriptorJson.getString( "id" ), Base64.URL_SAFE );

            descriptors.add( new PublicKeyCredentialDescriptor( descriptorJson.getString( "type" ), keyHandle, null /* transports */ ) );
        }

        return descriptors;
    }

    /**
     * Only authenticatorAttachment is read. optString returns an empty string when that key is
     * absent, so a missing or empty value gives null and no selection criteria. A value that
     * Attachment.fromString does not recognize throws UnsupportedAttachmentException.
     */
    @Nullable
    private static AuthenticatorSelectionCriteria keyCredentialsAuthSelectionCriteriaFromJson(
            @NonNull JSONObject authSelectionCriteriaJson )
            throws Attachment.UnsupportedAttachmentException {
        String attachmentString = authSelectionCriteriaJson.optString( "authenticatorAttachment" );
        if (attachmentString.isEmpty()) {
            // no attachment requested
            return null;
        } else {
            AuthenticatorSelectionCriteria.Builder builder = new AuthenticatorSelectionCriteria.Builder();
            builder.setAttachment( Attachment.fromString( attachmentString ) );
            return builder.build();
        }
    }
}
