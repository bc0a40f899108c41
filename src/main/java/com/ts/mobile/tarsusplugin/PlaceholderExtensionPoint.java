package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.PlaceholderInputResponse;
import com.ts.mobile.sdk.UIAuthenticatorSession;

/**
 * Placeholder extension plugin point.
 */
public interface PlaceholderExtensionPoint extends ExtensionPointInterface {
    /**
     * All six arguments are non-null Strings, so swapping two by position still compiles. Keep the
     * order name, text, hint, label, defaultValue, title.
     */
    String __tarsusInterfaceName = "PlaceholderExtensionPoint";

    /**
     * Create a placeholder auth session for the authentication.
     *
     * @param name - The placeholder name.
     * @param text - The placeholder text.
     * @param hint - The placeholder hint.
     * @param label - The placeholder label.
     * @param defaultValue - The placeholder default value.
     * @param title - The placeholder title
     * @return AuthenticationPlugin - The auth session.
     */
    UIAuthenticatorSession<PlaceholderInputResponse> createPlaceholderAuthSession(
            @NonNull String name,
            @NonNull String text,
            @NonNull String hint,
            @NonNull String label,
            @NonNull String defaultValue,
            @NonNull String title);
}
