/*
 * SDK connection settings. The server address, app id, token name, token and crypto mode are
 * stored through inherited setters at construction. The flag for sending the flow id as an HTTP
 * header is kept in a private field of this class instead. Both factories end in the constructor,
 * and the shorter one supplies ConnectionCryptoMode.None.
 */
package com.ts.mobile.sdk.impl;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.ConnectionCryptoMode;
import com.ts.mobile.sdk.SDKConnectionSettings;

public class SDKConnectionSettingsImpl extends SDKConnectionSettings {

    /**
     * Backs the flow-id header flag. As a primitive it is false until setSendFlowIdAsHttpHeader is
     * called.
     */
    private boolean isHttp;

    public SDKConnectionSettingsImpl(@NonNull String serverAddress,
                                     @NonNull String appId,
                                     @NonNull String tokenName,
                                     @NonNull String token,
                                     @NonNull ConnectionCryptoMode connectionCryptoMode) {

        setServerAddress(serverAddress);
        setAppId(appId);
        setTokenName(tokenName);
        setToken(token);
        setCryptoMode(connectionCryptoMode);
    }

    public static SDKConnectionSettings createImpl(String serverAddress, String appId, String tokenName, String token) {
        return createWithCryptoModeImpl(serverAddress, appId, tokenName, token, ConnectionCryptoMode.None);
    }

    public static SDKConnectionSettings createWithCryptoModeImpl(String serverAddress,
                                                                 String appId,
                                                                 String tokenName,
                                                                 String token,
                                                                 ConnectionCryptoMode cryptoMode) {

        return new SDKConnectionSettingsImpl(serverAddress, appId, tokenName, token, cryptoMode);
    }

    @Override
    public void setSendFlowIdAsHttpHeader(@NonNull Boolean sendFlowIdAsHttpHeader) {
        // The Boolean argument is unboxed here, so passing null despite @NonNull throws
        // NullPointerException.
        isHttp = sendFlowIdAsHttpHeader;
    }

    @Override
    public Boolean shouldSendFlowIdAsHttpHeader() {
        return isHttp;
    }
}
