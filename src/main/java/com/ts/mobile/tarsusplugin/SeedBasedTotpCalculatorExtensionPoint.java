package com.ts.mobile.tarsusplugin;

/**
 * Seed-based TOTP calculator point to create calculators used by Seed-based TOTP providers.
 */

public interface SeedBasedTotpCalculatorExtensionPoint extends ExtensionPointInterface {
    /**
     * The type of HMAC algorithm used by the point.
     * @return
     * String, not-null.
     * Should indicate the security-level of the provided algorithm, preferable using
     * a similar naming convention used by the system. In the current SDK version, one of:
     * "SHA-1", "SHA-256", and "SHA-512". Additional custom naming can be used.
     */
    String getHMACType();

    /**
     * Creates a SeedBasedTotpCalculator object for an object
     * corresponding to the current extension point.
     * @see #getHMACType() - indicates the algorithm used by
     * the created calculators.
     */
    SeedBasedTotpCalculator createSeedBasedTotpCalculator();

    /**
     * Although it is declared after the methods, this is still a constant and hides the inherited
     * one. getHMACType labels the calculators this point creates, for example "SHA-256".
     */
    String __tarsusInterfaceName = "SeedBasedTotpCalculatorExtensionPoint";
}
