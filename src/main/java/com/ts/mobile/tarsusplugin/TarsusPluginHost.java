package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.LogLevel;
import com.ts.mobile.sdk.PolicyAction;
import com.ts.mobile.sdk.TransmitSDKXm;

/**
 * Object used by Tarsus plugins to communicate with the main app/host.
 * Note: this object cannot be used until the Tarsus plugin is declared to be ready.
 * Extensibility interface.
 */
public interface TarsusPluginHost {

    /**
     * Extension point names for extend are defined in Consts. extend and
     * suspendControlFlowToDefaultSuspensionContext both declare AuthenticationError, and
     * suspension throws when policy lock is disabled. Obtain the suspension context at once and
     * leave it unchanged, because it is invalidated after a timeout if no matching client message
     * arrives. generateRandomHexString serves identifiers, not cryptography; 16 characters encode
     * 64 bits.
     */
    String __tarsusInterfaceName = "TarsusPluginHost";

    /**
     * Generate a mobile SDK TransmitSDKXm object constructed with the provided configuration.
     * @return The mobile SDK TransmitSDKXm object.
     */
    TransmitSDKXm getSdk();

    /**
     * Extend an existing extension point (i.e. add new extension implementation for that extension point).
     * @param extensionPointName
     * Extension point name.
     * @param extension
     * Extension object (is expected to implement the interface used by the extension point).
     */
    void extend(@NonNull String extensionPointName, @NonNull ExtensionPointInterface extension) throws AuthenticationError;

    /**
     * Suspends the current flow (typically, initiated an authentication/signing session).
     * After suspension, resuming can be made from the returned value.
     * When policy lock is disabled, will throw.
     *
     * Note: the suspension context are valid until either resumed or until the signable blob + client message the requested by the suspension call were delivered to the client itself. Since this cannot always be reliably detected, the following approach should be followed:
     * a. Once suspension is requested, the plugin code should get the context.
     * b. The suspension context (once obtained) should be frozen.
     * c. Once a session is initiated (after the context is obtained), the client messages it receives will be checked against the request that suspension originated from. If no client message is received which is identical to the request the suspension was initiated from, the suspension context would be invalidated after a timeout (and error thrown when it is used).
     *
     * @param actionOnBehalf - Policy information for the suspending context.
     */
    void suspendControlFlowToDefaultSuspensionContext(@NonNull PolicyAction actionOnBehalf) throws AuthenticationError;

    /**
     * Logger function.
     * @param logLevel Log level.
     * @param msg The log message.
     */
    void log(@NonNull LogLevel logLevel, @NonNull String msg);

    /**
     * Generate a random string consisting of hex characters.
     * Note: not suitable for cryptographic operations. Function is provided mainly for creation of tokens for identity etc. operations.
     *
     * @param numCharacters
     * Number of characters to create.
     * @return
     * Resulting string.
     */
    String generateRandomHexString(@NonNull Integer numCharacters);
}
