package com.ts.mobile.tarsusplugin;

import android.content.Context;

import com.eclipsesource.v8.V8;

/**
 * Used to create JS proxy objects for objects in the high-level SDK, which allows
 * calling them from native JS.
 */
public interface TarsusPluginNativePeer {
    /**
     * The result is typed Object, and its runtime type depends on the implementation.
     */
    Object createJsProxy(Context context, V8 runtime);
}
