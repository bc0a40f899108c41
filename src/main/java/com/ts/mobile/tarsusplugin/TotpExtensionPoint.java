package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

/**
 * TOTP extension point - describes a TOTP credential type that can be used.
 *
 */
public interface TotpExtensionPoint extends ExtensionPointInterface {
    /**
     * getTotpTypeName must be unique. The totpTypeName passed to create is the ID this extension
     * registered earlier, while totpProviderName comes from plugin.settings.
     */
    String __tarsusInterfaceName = "TotpExtensionPoint";

    /**
     * Unique name of the TOTP credential type.
     */
    String getTotpTypeName();

    /**
     * Create a driver for a specific TOTP-type provider type (e.g, mTOTP server, etc).
     * @return
     * A driver object whose functions handle common operations on credentials which use it.
     * @param totpProviderName The service of the provider for which "config" (below) is used (e.g mobileServer1) - input specified using plugin.settings in dashboard editor.
     * @param totpTypeName The ID of the TOTP type to use with the TOTP type (as registered by the current TOTP extension point before calling this function) - "totpKey" in plugin.settings specified in dashboard.
     */
    TotpDriver create(@NonNull String totpProviderName, @NonNull String totpTypeName);
}
