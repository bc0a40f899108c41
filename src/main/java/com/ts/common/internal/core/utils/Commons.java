/*
 * Device helpers. getSystemProperty runs the getprop command and returns the first line it prints,
 * and isMiUi checks one such property for a value. The manufacturer check compares
 * Build.MANUFACTURER with a fixed name, ignoring case.
 */
package com.ts.common.internal.core.utils;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ts.common.internal.core.logger.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Commons {

    private static final String TAG = Log.getLogTag(Commons.class);

    @Nullable
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is kept; readLine gives null when the command prints
            // nothing.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // Failing to start the process or read its output yields null, the same as no output.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.w(TAG, "failed to close property reader", e);
                }
            }
        }
        return line;
    }

    public static boolean isXiaomiDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("Xiaomi");
    }

    public static boolean isMiUi() {
        // TextUtils.isEmpty treats null and "" alike, so a missing property gives false.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }
}
