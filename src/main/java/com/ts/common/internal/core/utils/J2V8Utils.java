/*
 * Loads the j2v8utils native library when the class initializes, and exposes one native method.
 */
package com.ts.common.internal.core.utils;

public class J2V8Utils {

    static {
        System.loadLibrary("j2v8utils");
    }

    public static native long getJsEngineAttrs();
}
