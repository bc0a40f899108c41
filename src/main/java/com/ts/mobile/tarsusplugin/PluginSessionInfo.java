package com.ts.mobile.tarsusplugin;

/**
 * Provides information about an opened plugin session.
 */
public interface PluginSessionInfo {
    /**
     * getUsername may return null, so check it before using it.
     */
    String __tarsusInterfaceName = "PluginSessionInfo";

    /**
     * Retrieves the user name for a session.
     *
     * @return The user name for a session (if registered for one). <br>
     * In other cases, Null should be returned.
     */
    String getUsername();
}
