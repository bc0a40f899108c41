package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

/**
 * <p>
 * Interface that allows starting and ending main sessions to be observed.
 * Can be used to track the signed-in users, for example.
 */
public interface SessionObservationExtensionPoint extends ExtensionPointInterface {
    /**
     * Both callbacks fire only on a transition between the unauthenticated and authenticated
     * states. sessionInfo.getUsername() may be null.
     */
    String __tarsusInterfaceName = "SessionObservationExtensionPoint";

    /**
     * Called when a main session start end has made the Tarsus client transition from an unauthenticated state into
     * an authenticated one.
     *
     * @param sessionInfo Information about the main session that has started.
     */
    void mainSessionStarted(@NonNull PluginSessionInfo sessionInfo);

    /**
     * Called when a main session end has made the Tarsus client transition from an authenticated state into
     * an unauthenticated one.
     *
     * @param sessionInfo Information about the ended main session.
     */
    void mainSessionEnded(@NonNull PluginSessionInfo sessionInfo);
}
