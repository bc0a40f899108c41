package com.ts.mobile.tarsusplugin;

import androidx.annotation.Nullable;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.PromiseFuture;

/**
 * Generators enable access to one-time codes. Calling the "invoke" method of this type of object will result in a promise to a TOTP (either directly or indirectly, e.g via Vault access).
 *
 */

public interface TotpCodeGenerator {
    /**
     * Only complete, fatal failures reject. A failed authentication with no further action still
     * resolves, carrying defaults such as the message. Here actionOnBehalf is a nullable String,
     * not a PolicyAction.
     */
    String __tarsusInterfaceName = "TotpCodeGenerator";

    /**
     * Access additional elements or values provided by the code generator (typically, displayed to the end user along with the code).
     * @return
     * The output of the current invocation.
     * Note: the promise is not rejected unless a complete, fatal failure occurs.
     * If auth failed but no further actions can be taken, defaults raised (message, etc.) should be returned.
     * @param actionOnBehalf - The policy action (e.g, for messages).
     */
    PromiseFuture<TotpCodeGenerationOutput, AuthenticationError> promiseCodeGeneration(@Nullable String actionOnBehalf);
}
