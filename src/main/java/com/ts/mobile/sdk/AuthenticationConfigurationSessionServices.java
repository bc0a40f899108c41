package com.ts.mobile.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ts.mobile.sdk.util.PromiseFuture;

import java.util.Map;

/**
 * Session services related to authentication configuration mangement
 *
 */
public interface AuthenticationConfigurationSessionServices {
    /**
     * Interface fields are implicitly public static final, so this name is a constant. Every
     * operation below returns a future. Per their docs, the Boolean futures report failure as
     * Boolean.FALSE, while the register and reregister futures report it with AuthenticationError.
     * Authenticators are annotated non-null, and additional parameters may be null.
     */
    static String __tarsusInterfaceName = "AuthenticationConfigurationSessionServices";
    /**
     * Force a refresh of cached authenticator configuration descriptions for the user represtend by this session
     *
     * @return future which completes with Boolean.TRUE with operation was successful, or with Boolean.FALSE if unable to complete successfully
     */
    PromiseFuture<Boolean, AuthenticationError> requestRefreshAuthenticators();

    /**
     * Gets the UI context that will be used for presenting new UI and as the source
     * UI context for journey invocations started by the session
     *
     * @return the UI context
     */
    UIContext getUiContext();

    /**
     * Register a {@link ConfigurableAuthenticator}
     *
     * @param authenticator configurable authenticator
     * @param additionalParameters Additional context parameters to be used as part of the authentication transaction
     *                            such as structured data, client side component configuration etc
     * @return future which completes with AuthenticationResult, or with AuthenticationError if unable to complete successfully
     */
    PromiseFuture<AuthenticationResult, AuthenticationError> registerAuthenticator(@NonNull ConfigurableAuthenticator authenticator, @Nullable Map<String, Object> additionalParameters);

    /**
     * Reregister a {@link ConfigurableAuthenticator}
     * @param authenticator authenticator to be reregistered
     * @param additionalParameters Additional context parameters to be used as part of the authentication transaction
     *                             such as structured data, client side component configuration etc
     * @return future which completes with AuthenticationResult, or with AuthenticationError if unable to complete successfully
     */
    PromiseFuture<AuthenticationResult, AuthenticationError> reregisterAuthenticator(@NonNull ConfigurableAuthenticator authenticator, @Nullable Map<String, Object> additionalParameters);

    /**
     * Unregister a {@link ConfigurableAuthenticator}
     * @param authenticator authenticator to be unregistred
     * @param additionalParameters Additional context parameters to be used as part of the authentication transaction
     *                             such as structured data, client side component configuration etc
     * @return future which completes with Boolean.TRUE with operation was successful, or with Boolean.FALSE if unable to complete successfully
     */
    PromiseFuture<Boolean, AuthenticationError> unregisterAuthenticator(@NonNull ConfigurableAuthenticator authenticator, @Nullable Map<String, Object> additionalParameters);

    /**
     * Set a {@link ConfigurableAuthenticator} as the default authenticator
     *
     * @param authenticator authenticator
     * @return future which completes with Boolean.TRUE with operation was successful, or with Boolean.FALSE if unable to complete successfully
     */
    PromiseFuture<Boolean, AuthenticationError> setDefaultAuthenticator(@NonNull ConfigurableAuthenticator authenticator);

    /**
     * Finish the session
     */
    void finishSession();
}
