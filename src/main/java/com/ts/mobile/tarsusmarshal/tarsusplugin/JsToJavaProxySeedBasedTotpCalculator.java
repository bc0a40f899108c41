/*
 * Lets Java call a JavaScript TOTP calculator's HMAC routine through the SeedBasedTotpCalculator
 * interface. The key and message strings are passed, in that order, to the JS method of the same
 * name on a twinned handle. Its string result is returned, with JS null mapped to Java null.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import androidx.annotation.NonNull;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.SeedBasedTotpCalculator;

public class  JsToJavaProxySeedBasedTotpCalculator implements SeedBasedTotpCalculator, JsMarshallingProxy 
{
    private V8Object underlyingObject;
    private V8 runtime;

    // Constructor
    public JsToJavaProxySeedBasedTotpCalculator(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    // calcHexStringEncodedHmacHashWithHexEncodedKey
    public String calcHexStringEncodedHmacHashWithHexEncodedKey(@NonNull String key, @NonNull String message) {
        // Only the array needs releasing: the arguments are plain strings, and the result arrives
        // as a Java String rather than a V8 handle.
        V8Array jsArgArr = new V8Array(this.runtime).push(key).push(message);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "calcHexStringEncodedHmacHashWithHexEncodedKey", jsArgArr);
        jsArgArr.release();
        return MarshallingUtils.isJsNull(callResult) ? null : (String)callResult;
    }

}
