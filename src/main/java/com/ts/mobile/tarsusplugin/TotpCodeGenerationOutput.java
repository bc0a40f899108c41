package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.tarsusplugin.impl.TotpCodeGenerationOutputImpl;

import org.json.JSONObject;

/**
 * TotpCodeGenerationOutput - output of a TOTP code generation.
 */
public abstract class TotpCodeGenerationOutput {
    /**
     * The timing fields work together. With a 90-second acceptance window, timeStepSeconds 30 asks
     * for a new code every 30 seconds. expiresInSeconds 12 instead asks for one in 12 seconds.
     * Each value must be non-negative and below that window: a step of 90 or more yields no code.
     */
    public static String __tarsusInterfaceName = "TotpCodeGenerationOutput";

    /**
     * The generated TOTP code. Must be non-null in all cases.
     *
     * @return - String
     */
    public String getCode() {
        // The contract requires a non-null code in every case. This returns null only if it was
        // never set.
        return mCode;
    }

    /**
     * The duration between code changes, in seconds - instructs the system
     * on when to invoke the next TOTP generation. Should be non-negative and
     * smaller than the lifetime during which the code should be accepted
     * (or no code will be generated). Can be specified in case it is important
     * to tell the system when to invoke the code generator. If it is not specified, seconds till next invocation
     * should also be specified.
     *
     * @return - Integer
     */
    public Integer getTimeStepSeconds() {
        return mTimeStepSeconds;
    }

    /**
     * Specifies the number of seconds before the code will expire. Can be used instead
     * of timeStepSeconds to define how often the system prompts the TOTP
     * generator for a new code. Units are in seconds, and should be non-negative
     * and smaller than the lifetime during which the code will be accepted.
     *
     * @return - Integer
     */
    public Integer getExpiresInSeconds() {
        return mExpiresInSeconds;
    }

    /**
     * The number of seconds to invocation of the next code generation.
     *
     * @return - Integer
     */
    public Integer getSecondsTillNextInvocation() {
        return mSecondsTillNextInvocation;
    }

    /**
     * Whether the provided generatorSpecificDataToStore (if provided) should be used to update the
     * data stored with the Vault (if the generator is associated with this item).
     * Ignored in case the generator is not Vault-based.
     * If it is null, it will not be updated (preserving its current value).
     *
     * @return - Boolean
     */
    public Boolean getShouldUpdateSpecificProperties() {
        // When the flag is false, stored data is never applied. When it is true and the data is
        // non-null, the data updates the Vault item. Non-Vault generators ignore both.
        return mShouldUpdateSpecificProperties;
    }

    /**
     * Generator-specific data to store for the generator.
     * If provided data is non-null and shouldUpdateSpecificProperties
     * is not false, this data should be used to update the correspond properties
     * of the generator in the vault (if the generator is Vault-based).
     *
     * @return - JSONObject
     */
    public JSONObject getGeneratorSpecificDataToStore() {
        return mGeneratorSpecificDataToStore;
    }

    /**
     * Message to display.
     *
     * @return - String
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * TotpCodeGenerationOutput - output of a TOTP code generation.<br>
     * NOTE: null will be returned in case:<br>
     * - One or more of the parameters provided to the factory function is of illegal type.<br>
     * - Any of the required parameters is missing.<br>
     * @param code The generated TOTP code. Must be non-null in all cases.
     * @param message Message to display.
     * @param timeStepSeconds The duration between code changes, in seconds - instructs the system
     * on when to invoke the next TOTP generation. Should be non-negative and
     * smaller than the lifetime during which the code should be accepted
     * (or no code will be generated). Can be specified in case it is important
     * to tell the system when to invoke the code generator. If it is not specified, seconds till next invocation
     * should also be specified.
     * @param expiresInSeconds Specifies the number of seconds before the code will expire. Can be used instead
     * of timeStepSeconds to define how often the system prompts the TOTP
     * generator for a new code. Units are in seconds, and should be non-negative
     * and smaller than the lifetime during which the code will be accepted.
     * @param secondsTillNextInvocation The number of seconds to invocation of the next code generation.
     * @param shouldUpdateSpecificProperties Whether the provided generatorSpecificDataToStore (if provided) should be used to update the
     * data stored with the Vault (if the generator is associated with this item).
     * Ignored in case the generator is not Vault-based.
     * If it is null, it will not be updated (preserving its current value).
     * @param generatorSpecificDataToStore Generator-specific data to store for the generator.
     * If provided data is non-null and shouldUpdateSpecificProperties
     * is not false, this data should be used to update the correspond properties
     * of the generator in the vault (if the generator is Vault-based).
     * @return - TotpCodeGenerationOutput
     */
    public static TotpCodeGenerationOutput create(
        @NonNull String code,
        @Nullable String message,
        @NonNull Integer timeStepSeconds,
        @NonNull Integer expiresInSeconds,
        @NonNull Integer secondsTillNextInvocation,
        @NonNull Boolean shouldUpdateSpecificProperties,
        @Nullable JSONObject generatorSpecificDataToStore) {
        // create annotates every timing value and the flag non-null, even though the docs treat
        // timeStepSeconds and expiresInSeconds as alternatives, so pass consistent values. The
        // result can be null when an argument is missing or of an illegal type.
        return TotpCodeGenerationOutputImpl.createImpl(code, message, timeStepSeconds, expiresInSeconds, secondsTillNextInvocation, shouldUpdateSpecificProperties, generatorSpecificDataToStore);
    }

    /**
     * These setters are protected, so only subclasses and classes in this package fill the fields;
     * plugins go through create.
     */
    protected void setCode(String v) {
        mCode = v;
    }

    protected void setMessage(String v) {
        mMessage = v;
    }

    protected void setTimeStepSeconds(Integer v) {
        mTimeStepSeconds = v;
    }

    protected void setExpiresInSeconds(Integer v) {
        mExpiresInSeconds = v;
    }

    protected void setSecondsTillNextInvocation(Integer v) {
        mSecondsTillNextInvocation = v;
    }

    protected void setShouldUpdateSpecificProperties(Boolean v) {
        mShouldUpdateSpecificProperties = v;
    }

    protected void setGeneratorSpecificDataToStore(JSONObject v) {
        mGeneratorSpecificDataToStore = v;
    }

    /**
     * Every field is a reference type that defaults to null, so each getter can return null until
     * it is set.
     */
    private String mCode;
    private String mMessage;
    private Integer mTimeStepSeconds;
    private Integer mExpiresInSeconds;
    private Integer mSecondsTillNextInvocation;
    private Boolean mShouldUpdateSpecificProperties;
    private JSONObject mGeneratorSpecificDataToStore;
}
