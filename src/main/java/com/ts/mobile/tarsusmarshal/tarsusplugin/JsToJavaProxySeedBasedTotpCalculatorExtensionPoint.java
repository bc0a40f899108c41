/*
 * Exposes a JavaScript TOTP calculator extension point as a Java
 * SeedBasedTotpCalculatorExtensionPoint. createSeedBasedTotpCalculator calls the JS factory,
 * converts the returned object into a SeedBasedTotpCalculator and then releases the returned
 * handle. getHMACType returns the JS method's string result, or null when the script returns JS
 * null.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.SeedBasedTotpCalculator;
import com.ts.mobile.tarsusplugin.SeedBasedTotpCalculatorExtensionPoint;

public class  JsToJavaProxySeedBasedTotpCalculatorExtensionPoint implements SeedBasedTotpCalculatorExtensionPoint, JsMarshallingProxy 
{
    private V8Object underlyingObject;
    private V8 runtime;

    // Constructor
    public JsToJavaProxySeedBasedTotpCalculatorExtensionPoint(V8Object underlyingObject) {
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    // createSeedBasedTotpCalculator
    public SeedBasedTotpCalculator createSeedBasedTotpCalculator() {
        V8Array jsArgArr = new V8Array(this.runtime);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "createSeedBasedTotpCalculator", jsArgArr);
        jsArgArr.release();
        // The conversion runs while callResult is still live; the handle is released only after
        // the Java calculator has been obtained.
        SeedBasedTotpCalculator marshalledResult = (SeedBasedTotpCalculator) MarshallingUtils.marshalJsValueToInterface((V8Object) callResult, SeedBasedTotpCalculator.class);
        if (callResult != null) ((Releasable)callResult).release();
        return marshalledResult;
    }

    // getHMACType
    public String getHMACType() {
        V8Array jsArgArr = new V8Array(this.runtime);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getHMACType", jsArgArr);
        jsArgArr.release();
        // Strings come back as Java values, so unlike the factory call there is no result handle
        // to release here.
        return MarshallingUtils.isJsNull(callResult) ? null : (String)callResult;
    }

}
