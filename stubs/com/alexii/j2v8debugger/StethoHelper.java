// Stand-in for the J2V8 debugger bridge's com.alexii.j2v8debugger.StethoHelper (the bridge is not served).
package com.alexii.j2v8debugger;

import android.content.Context;

import com.facebook.stetho.InspectorModulesProvider;
import com.facebook.stetho.Stetho;

public class StethoHelper {

    /**
     * Stetho's default inspector modules. The bridge's JavaScript debugger domain, which would show the
     * scripts of {@code scriptSourceProvider}, is not served, so no debugger domain is added.
     */
    public static InspectorModulesProvider defaultInspectorModulesProvider(Context context,
            ScriptSourceProvider scriptSourceProvider) {
        return Stetho.defaultInspectorModulesProvider(context);
    }
}
