package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

/**
 * TOTP vault-based extension point - describes a TOTP credential type that can be used, where credentials are stored and retrieved from the Vault.
 *
 */
public interface TotpVaultBasedExtensionPoint extends ExtensionPointInterface {
    /**
     * Unlike TotpExtensionPoint.create, this create takes the username first and no type name, and
     * returns a Vault-based driver.
     */
    String __tarsusInterfaceName = "TotpVaultBasedExtensionPoint";

    /**
     * Unique name of the TOTP credential type.
     */
    String getTotpTypeName();

    /**
     * Create a driver for a specific TOTP-type provider type (e.g, mTOTP server, etc).
     * @return
     * A driver object whose functions handle common operations on credentials which use it.
     * @param username The username.
     * @param totpProviderName - The service of the provider for which "config" (below) is used (e.g, mobileServer1) - input specified using plugin.settings in dashboard editor.
     */
    VaultBasedTotpDriver create(@NonNull String username, @NonNull String totpProviderName);
}
