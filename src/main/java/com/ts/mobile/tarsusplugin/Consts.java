package com.ts.mobile.tarsusplugin;

/**
 * Tarsus plugin constants.
 */
public class Consts {

    /**
     * Standard extension point name for the Tarsus idp provider.
     */
    public static final String TARSUS_EXTENSION_POINT_NAME_IDP_LOGIN_PROVIDER = "com.ts.mobile.plugins.providers.idp";

    /**
     * Standard extension point name for the Tarsus KYC provider.
     */
    public static final String TARSUS_EXTENSION_POINT_NAME_KYC = "com.ts.mobile.plugins.kyc";

    /**
     * Standard extension point name for the Tarsus form extension plugin.
     */
    public static final String TARSUS_EXTENSION_POINT_NAME_FORMS_EXTENSION = "com.ts.mobile.plugins.form.settings";

    /**
     * Standard extension point name for the Tarsus Seed-Based TOTP calculator plugin.
     */
    public static final String TARSUS_EXTENSION_POINT_NAME_SEED_BASED_TOTP_CALCULATOR =
            "com.ts.mobile.plugins.totp.seedBasedTotpCalculator";

    /**
     * Standard extension point name for the Tarsus Placeholder extension plugin.
     */
    public static final String TARSUS_EXTENSION_POINT_NAME_PLACEHOLDER_EXTENSION =
            "com.ts.mobile.sdk.core.placeholderExtension";

    /**
     * Standard extension point name for the Tarsus client message filters.
     */
    public static final String TARSUS_EXTENSION_POINT_NAME_MESSAGE_FILTERS = "com.ts.mobile.sdk.core.messageFilters";

    /**
     * Standard extension point name for the Tarsus session observers.
     */
    public static final String TARSUS_EXTENSION_POINT_NAME_SESSION_OBSERVERS =
            "com.ts.mobile.sdk.core.sessionObservers";
}
