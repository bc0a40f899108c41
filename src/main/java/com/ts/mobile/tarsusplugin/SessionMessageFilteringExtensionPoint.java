package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.PromiseFuture;

/**
 * <p>
 * Interface to filter sent client messages from a session.
 */
public interface SessionMessageFilteringExtensionPoint extends ExtensionPointInterface {
    /**
     * A true result blocks the message and false lets it through. A rejection stops processing;
     * the message is neither sent nor silently dropped.
     */
    String __tarsusInterfaceName = "SessionMessageFilteringExtensionPoint";

    /**
     * Filters information about a message being sent by the Tarsus client.
     *
     * @param sessionInfo Information about the session.
     * @param request The Tarsus facility request that will be sent over the network.
     * @return The promise to filter the message with the following options:
     *         True: If the message SHOULD NOT be sent.
     *         False: If the message SHOULD be sent.
     *         An error will be interpreted as processing stop.
     */
    PromiseFuture<Boolean, AuthenticationError> filterMessage(@NonNull PluginSessionInfo sessionInfo, @NonNull FilteredSessionExchangeRequest request);
}
