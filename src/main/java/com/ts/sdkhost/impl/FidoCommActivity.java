/*
 * Launches an external FIDO UAF client with an intent built from the caller's bundle under
 * FIDO_BUNDLE_KEY, and turns the client's reply into pendingResult or a rejected promise. onCreate
 * checks the FIDO_CLIENT permission and copies the bundle onto the intent. It then either waits
 * for a result or, for a completion status, sends the intent and finishes at once.
 * onActivityResult checks the reply's UAFIntentType and errorCode. It keeps discovery data as a
 * whole JSON object and reduces an operation result to its single protocol message. Every path
 * through onActivityResult ends in finish().
 */
package com.ts.sdkhost.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.dynatrace.android.callback.Callback;
import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationErrorCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that forwards UAF requests to the FIDO client and collects its result.
 */
public class FidoCommActivity extends CommActivity {

	/**
	 * Key of the caller's bundle of UAF extras that onCreate copies onto the FIDO intent.
	 */
	public static final String FIDO_BUNDLE_KEY = "fidoBundle";
	/**
	 * UAFIntentType values that onActivityResult accepts from the client; any other non-null type
	 * is turned into an Internal error.
	 */
	static final String DISCOVER_RESULT_INTENT 					= "DISCOVER_RESULT";
	static final String UAF_OPERATION_RESULT_INTENT 			= "UAF_OPERATION_RESULT";

	/**
	 * errorCode value from the client that onActivityResult maps to UserCanceled instead of
	 * Internal.
	 */
	static final int UAF_ERRORCODE_USER_CANCELLED = 3;

	private static final String TAG = Log.getLogTag(FidoCommActivity.class);


	/**
	 * True when an installed activity answers the intent from createFidoIntent under
	 * MATCH_DEFAULT_ONLY, so callers can check for a client before starting this activity.
	 */
	public static boolean isFidoClientPresent(Context context) {
		return context.getPackageManager().resolveActivity(createFidoIntent(), PackageManager.MATCH_DEFAULT_ONLY)
				!= null;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		Callback.onCreate(this);
		super.onCreate(savedInstanceState);
		// A saved state means the activity is being re-created; returning here keeps the FIDO
		// client from being launched a second time.
		if (savedInstanceState != null) {
			return;
		}

		//check to make sure the client has the FIDO_CLIENT permission so they can launch FIDO intents
		if(ContextCompat.checkSelfPermission(this, "org.fidoalliance.uaf.permissions.FIDO_CLIENT") == PackageManager.PERMISSION_GRANTED) {
			Intent fidoIntent = createFidoIntent();
			// pendingResult starts out null; the completion-status branch sets it to an empty
			// object, and other requests set it in onActivityResult.
			pendingResult = null;

			Bundle extras = getIntent().getBundleExtra(FIDO_BUNDLE_KEY);
			// putExtras copies every entry of the caller's bundle onto the intent, including the
			// UAFIntentType read just below.
			fidoIntent.putExtras(extras);

			// A completion status is only delivered to the FIDO client; no result is awaited for it.
			String uafIntentType = fidoIntent.getStringExtra("UAFIntentType");
			if (!uafIntentType.equals("UAF_OPERATION_COMPLETION_STATUS")) {
				// COMM_RESULT_COOKIE tags the request so the client's reply comes back through
				// onActivityResult.
				startActivityForResult(fidoIntent, COMM_RESULT_COOKIE);
			}
			else
			{
				startActivity(fidoIntent);
				// An empty JSON object stands as the result, since no reply is awaited for a
				// completion status.
				pendingResult = new JSONObject();
				finish();
			}
		} else {
			Log.e(TAG, "No org.fidoalliance.uaf.permissions.FIDO_CLIENT permission!");
			// Without the permission the FIDO intent is never started, and the promise fails with
			// Internal.
			rejectPromiseAndFinish(AuthenticationErrorCode.Internal,
					"No org.fidoalliance.uaf.permissions.FIDO_CLIENT permission");
		}
	}

	/**
	 * Builds the FIDO_OPERATION intent with the UAF client JSON MIME type and the default
	 * category. The presence check and the real launch both use this shape, so they resolve the
	 * same activities.
	 */
	private static Intent createFidoIntent() {
		Intent fidoIntent = new Intent("org.fidoalliance.intent.FIDO_OPERATION");
		fidoIntent.setType("application/fido.uaf_client+json");
		fidoIntent.addCategory(Intent.CATEGORY_DEFAULT);
		return fidoIntent;
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// A cancel with no data intent counts as the user leaving the client. A cancel that
			// carries data falls through and is judged by its errorCode.
			if (resultCode == Activity.RESULT_CANCELED && data == null) {
				rejectPromiseAndFinish(AuthenticationErrorCode.UserCanceled,
						"FIDO returned user cancel indication");
				return;
			}
			String intentType = data.getExtras().getString("UAFIntentType");
			Log.d(TAG, "_fido intentType: " + intentType);
			// Only the two result types declared above are accepted; any other type is thrown and
			// becomes an Internal error in the catch block.
			if (intentType != null && !intentType.equals(FidoCommActivity.UAF_OPERATION_RESULT_INTENT)
					&& !intentType.equals(FidoCommActivity.DISCOVER_RESULT_INTENT)) {
				throw new Exception("Unexpected UAFIntentType " + intentType);
			}

			//FIDO error handling:
			short fidoErrorCode = data.getExtras().getShort("errorCode");
			switch (fidoErrorCode) {
				case 0:
					final String resultData = getResultData(intentType, data.getExtras());
					Log.d(TAG, "_fido result: " + resultData);
					// Discovery data is kept as a whole JSON object. An operation result must hold
					// exactly one UAF protocol message, which becomes the result.
					if (intentType.equals(DISCOVER_RESULT_INTENT)) {
						pendingResult = new JSONObject(resultData);
					} else {
						JSONArray result = getUafProtocolDataArray(intentType, resultData);
						// For example, a uafProtocolMessage array with two entries has length 2
						// and is rejected as Internal.
						if (result.length() != 1) {
							throw new Exception("Unexpected number of messages in response: " + result.length());
						} else {
							JSONObject uafProtocolMessage = result.getJSONObject(0);
							Log.d(TAG, "uafProtocolMessage: " + uafProtocolMessage.toString());
							pendingResult = uafProtocolMessage;
						}
					}
					break;

				case UAF_ERRORCODE_USER_CANCELLED:
					rejectPromiseAndFinish(AuthenticationErrorCode.UserCanceled,
							"FIDO returned user cancel indication");
					break;

				default:
					throw new Exception("FIDO error code: " + fidoErrorCode);
			}
		} catch (Exception e) {
			// Any failure above, JSON parse errors included, rejects with Internal and the
			// exception's message.
			rejectPromiseAndFinish(AuthenticationErrorCode.Internal, e.getMessage());
		} finally {
			// finish runs on every path, both after a rejection and after pendingResult is set.
			finish();
		}
	}

	/**
	 * Parses the value of the field chosen by intentType as a JSON array. Parse errors are logged
	 * and rethrown, so onActivityResult turns them into Internal.
	 */
	private JSONArray getUafProtocolDataArray(String intentType, String json) throws JSONException {
		final String fieldName;
		switch (intentType) {
			case UAF_OPERATION_RESULT_INTENT:
				fieldName = "uafProtocolMessage";
				break;
			case DISCOVER_RESULT_INTENT:
				fieldName = "availableAuthenticators";
				break;
			default:
				fieldName = "";
				break;
		}

		try {
			JSONObject jsonResult = new JSONObject(json);
			return new JSONArray(jsonResult.getString(fieldName));
		} catch (Exception e) {
			Log.e(TAG, "Error creating JSON data array ", e);
			throw e;
		}
	}

	/**
	 * Picks the extra holding the client's JSON text: message for an operation result,
	 * discoveryData for discovery. Any other type yields an empty string.
	 */
	private String getResultData(String intentType, Bundle b) {
		switch (intentType) {
			case UAF_OPERATION_RESULT_INTENT:
				return b.getString("message");
			case DISCOVER_RESULT_INTENT:
				return b.getString("discoveryData");
		}
		return "";
	}

	/**
	 * Each lifecycle override reports to Callback before calling through to the superclass.
	 */
	@Override public void onDestroy() {
		Callback.onDestroy(this);
		super.onDestroy();
	}

	@Override public void onPause() {
		Callback.onPause(this);
		super.onPause();
	}

	@Override public void onPostCreate(Bundle savedInstanceState) {
		Callback.onPostCreate(this);
		super.onPostCreate(savedInstanceState);
	}

	@Override public void onPostResume() {
		Callback.onPostResume(this);
		super.onPostResume();
	}

	@Override public void onRestart() {
		Callback.onRestart(this);
		super.onRestart();
	}

	@Override public void onResume() {
		Callback.onResume(this);
		super.onResume();
	}

	@Override public void onStart() {
		Callback.onStart(this);
		super.onStart();
	}

	@Override public void onStop() {
		Callback.onStop(this);
		super.onStop();
	}
}
