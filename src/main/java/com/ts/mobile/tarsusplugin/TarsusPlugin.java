package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.AuthenticationError;
import com.ts.mobile.sdk.util.PromiseFuture;

import org.json.JSONObject;

/**
 * TarsusPlugin interface - basic interface all Tarsus plugins are expected to implement.
 */
public interface TarsusPlugin {
    /**
     * getPluginInfo is read first, and initialize is skipped if that info fails the host's checks.
     * Until initialize is called, neither store nor call the host beyond the small permitted
     * subset. initialize resolves false for ordinary errors and rejects only for catastrophic
     * ones.
     */
    String __tarsusInterfaceName = "TarsusPlugin";

    /**
     * Get the plugin's info - this info is used by Tarsus in its initial loading/handshake process.
     */
    PluginInfo getPluginInfo();

    /**
     * Called directly after plugin creation, unless the plugin's info fails to
     * pass Tarsus's checks.
     * @param host Proxy object through which the plugin will interact with Tarsus.
     * Note: apart from a small subset of functions, this class cannot be used (e.g.: called or the references to it stored)
     * until the "ready" variable is true (basically, after initialize is called).
     * @param config The plugins config
     * @return promise which resolves to `true` on success, to `false` in case
     * of an error or throws the error specifics in case of catastrophic errors.
     */

    PromiseFuture<Boolean, AuthenticationError> initialize(@NonNull TarsusPluginHost host, @NonNull JSONObject config);
}
