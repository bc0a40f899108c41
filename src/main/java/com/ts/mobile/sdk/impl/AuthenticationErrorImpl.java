/*
 * Represents an authentication failure as a code, a message and a JSON data object. An error from
 * the core layer is converted by reading its message and mapping its numeric code onto the public
 * code enum. Other errors are built directly from a code and message, usually through the static
 * factories, which also attach caller data. Readers see the data object set on the base class when
 * there is one, otherwise the private map filled by addErrorData. The typed public-property
 * getters all read strings from the "public_properties" object inside that data and convert them,
 * throwing an application-implementation error when conversion fails.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.common.internal.core.logger.Log;
import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.AuthenticationErrorCode;
import com.ts.mobile.sdk.AuthenticationErrorProperty;
import com.ts.mobile.sdk.AuthenticationErrorPropertySymbol;

import java.util.Locale;

import org.json.JSONObject;

public class AuthenticationErrorImpl extends AuthenticationError {
    private static final String TAG = Log.getLogTag(AuthenticationErrorImpl.class);

    private String mMessage;
    private AuthenticationErrorCode mCode;

    /**
     * @see #addErrorData(String, Object)
     * @see #getData()
     */
    private final JSONObject mDataMap = new JSONObject();

    /**
     * Stores one entry in the private map, which is visible through getData only while no data
     * object is set on the base class. JSONObject.put rejects a null key or a non-finite number
     * such as NaN, and any such failure is rethrown as IllegalArgumentException naming the key.
     */
    public void addErrorData(@NonNull String key, @NonNull Object value) {
        try {
            mDataMap.put(key, value);
        }
        catch (Exception e) {
            throw new IllegalArgumentException("Failed to add data for key: " + key, e);
        }
    }

    /**
     * Takes both the message and the code from the core error; the code goes through the mapping
     * in init.
     */
    public AuthenticationErrorImpl(com.ts.common.api.core.Error sdkCoreError) {
        init(sdkCoreError);
    }

    public AuthenticationErrorImpl(
        AuthenticationErrorCode authenticationErrorCode,
        String message
    ) {
        mCode = authenticationErrorCode;
        mMessage = message;
    }

    // Maps core error codes to public authentication error codes
    private void init(com.ts.common.api.core.Error sdkCoreError) {
        mMessage = sdkCoreError.getMessage();
        int coreErrorCode = sdkCoreError.getErrorCode();

        // Several core codes can share one public code, for example 47 and 48 both become
        // AuthenticatorLocked. Any code not listed here, such as 99, falls through to Internal.
        switch (coreErrorCode) {
            case 16: { // Communication Error
                mCode = AuthenticationErrorCode.Communication;
                break;
            }

            case 18: { // All authenticators are locked
                mCode = AuthenticationErrorCode.AllAuthenticatorsLocked;
                break;
            }

            case 19: { // Policy rejection
                mCode = AuthenticationErrorCode.PolicyRejection;
                break;
            }

            case 27: { // No Registered Authenticator
                mCode = AuthenticationErrorCode.NoRegisteredAuthenticator;
                break;
            }

            case 47:
            case 48: { // Authenticator locked
                mCode = AuthenticationErrorCode.AuthenticatorLocked;
                break;
            }

            case 65534: { // Application Implementation Error
                mCode = AuthenticationErrorCode.AppImplementation;
                break;
            }

            case 81: { // Invalid input
                mCode = AuthenticationErrorCode.InvalidInput;
                break;
            }

            case 82: { // Secret to enroll already exists in the history
                mCode = AuthenticationErrorCode.RegisteredSecretAlreadyInHistory;
                break;
            }

            default: {
                mCode = AuthenticationErrorCode.Internal;
                break;
            }
        }
    }

    @Override
    public AuthenticationErrorCode getErrorCode() {
        return mCode;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public JSONObject getData() {
        // Base-class data wins whenever it is non-null, so an error built by a factory with
        // non-null data hides anything added through addErrorData. With null data the private map
        // is returned, so this never returns null, and the property getters and toString depend on
        // that.
        return super.getData() != null ? super.getData() : mDataMap;
    }

    @Override
    @NonNull
    public String toString() {
        // Locale.US keeps the formatting independent of the device locale. An error with code
        // Communication, message "timeout" and no data prints as
        // AuthenticationError<Communication, timeout, {}>.
        return String.format(
            Locale.US,
            "AuthenticationError<%s, %s, %s>",
            getErrorCode().name(),
            getMessage(),
            getData().toString()
        );
    }

    /**
     * This factory and the next two differ only in the code they set. Each one hands data to the
     * base-class setter, and passing null there leaves getData falling back to the private map.
     */
    public static AuthenticationError createApplicationGeneratedCommunicationErrorImpl(
        String message,
        JSONObject data
    ) {
        AuthenticationError error = new AuthenticationErrorImpl(
            AuthenticationErrorCode.Communication,
            message
        );
        error.setData(data);

        return error;
    }

    public static AuthenticationError createApplicationGeneratedGeneralErrorImpl(
        String message,
        JSONObject data
    ) {
        AuthenticationError error = new AuthenticationErrorImpl(
            AuthenticationErrorCode.ApplicationGeneratedRecoverableError,
            message
        );
        error.setData(data);

        return error;
    }

    public static AuthenticationError create(
        AuthenticationErrorCode code,
        String message,
        JSONObject data
    ) {
        AuthenticationError error = new AuthenticationErrorImpl(
            code,
            message
        );
        error.setData(data);

        return error;
    }

    // region Public Property Getters

    @Override
    public String getPublicStringProperty(@NonNull AuthenticationErrorProperty property) {
        return getPublicProperty(property);
    }

    @Override
    public Integer getPublicNumberProperty(@NonNull AuthenticationErrorProperty property) {
        // The result is null when the property is absent. Otherwise the value is parsed as a
        // base-10 int, so "42" gives 42, while "4.2" or "abc" leads to the error thrown below.
        String property_ = getPublicProperty(property);

        if (property_ != null) {
            try {
                return Integer.parseInt(property_);
            }
            catch (NumberFormatException e) {
                throw AuthenticationErrorImpl.create(
                        AuthenticationErrorCode.AppImplementation,
                        String.format("type of property '%s' is not 'Integer'", property.name()),
                        null
                );
            }
        } else {
            return null;
        }
    }

    @Override
    public Boolean getPublicBooleanProperty(@NonNull AuthenticationErrorProperty property) {
        // Boolean.valueOf gives true only for "true" in any letter case. An absent property (null)
        // and any other text both give false, never null.
        return Boolean.valueOf(getPublicProperty(property));
    }

    @Override
    public AuthenticationErrorPropertySymbol getPublicSymbolicProperty(
            @NonNull AuthenticationErrorProperty property
    ) {
        String property_ = getPublicProperty(property);

        if (property_ != null) {
            try {
                // Enum valueOf needs the exact constant name, including letter case. A string that
                // matches no constant ends in the error thrown below.
                return AuthenticationErrorPropertySymbol.valueOf(property_);
            }
            catch (IllegalArgumentException e) {
                throw AuthenticationErrorImpl.create(
                    AuthenticationErrorCode.AppImplementation,
                    String.format(
                        "type of property '%s' is not 'AuthenticationErrorPropertySymbol'",
                        property.name()
                    ),
                    null
                );
            }
        } else {
            return null;
        }
    }

    private String getPublicProperty(@NonNull AuthenticationErrorProperty property) {
        // Reads from whichever object getData chooses. If "public_properties" is missing or is not
        // a JSON object, the result is null.
        JSONObject publicProperties = getData().optJSONObject("public_properties");
        if (publicProperties == null) {
            return null;
        }

        // Keys are the property's enum constant names, and a missing key gives null through the
        // optString fallback.
        return publicProperties.optString(property.name(), null);
    }

    // endregion
}
