package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

/**
 * HMAC calculator based on a seed, used by seed-based TOTP implementations.
 */
public interface SeedBasedTotpCalculator {
    /**
     * Both seed and input are Strings. Going by the method name, the key is hex-encoded and the
     * HMAC comes back hex-encoded.
     */
    String __tarsusInterfaceName = "SeedBasedTotpCalculator";

    /**
     * Calculates HMAC using a certain input string and a specified seed.
     * @param seed - The seed used for the HMAC key.
     * @param input - The input string (HMAC data).
     * @return The calculated HMAC, in hex-encoded string form.
     */
    String calcHexStringEncodedHmacHashWithHexEncodedKey(@NonNull String seed,
                                                         @NonNull String input);
}
