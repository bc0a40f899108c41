package com.ts.mobile.tarsusplugin;

import androidx.annotation.NonNull;

import com.ts.mobile.sdk.UIFormSession;

import org.json.JSONObject;

/**
 * Extension point interface for the forms plugin-points.
 */
public interface FormExtensionPoint extends ExtensionPointInterface {
    /**
     * This constant hides the one inherited from ExtensionPointInterface. Both createFormSession
     * arguments are annotated non-null.
     */
    String __tarsusInterfaceName = "FormExtensionPoint";

    /**
     * Creates a form session for the user-interface of the form plugin.
     *
     * @param formName The name of the form to create.
     * @param settings The settings of the form.
     * @return The UIFormSession.
     */
    UIFormSession createFormSession(@NonNull String formName, @NonNull JSONObject settings);
}
