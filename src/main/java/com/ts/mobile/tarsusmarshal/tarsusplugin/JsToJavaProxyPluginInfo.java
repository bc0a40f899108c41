/*
 * Backs the PluginInfo class with a JavaScript object: every getter and setter forwards to the JS
 * method of the same name on a twinned handle rather than touching fields of this Java object.
 * Getters pass an empty argument array and return the JS result as a String or Integer, mapping JS
 * null to Java null. Setters push their single value and discard whatever the JS method returns.
 * Because each call goes to the script, what a getter returns depends entirely on the JS object's
 * methods.
 */
package com.ts.mobile.tarsusmarshal.tarsusplugin;

import com.eclipsesource.v8.Releasable;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Object;
import com.ts.mobile.tarsusmarshal.JsMarshallingProxy;
import com.ts.mobile.tarsusmarshal.MarshallingUtils;
import com.ts.mobile.tarsusplugin.PluginInfo;

public class  JsToJavaProxyPluginInfo extends PluginInfo implements JsMarshallingProxy 
{
    private V8Object underlyingObject;
    private V8 runtime;

    // Constructor
    public JsToJavaProxyPluginInfo(V8Object underlyingObject) {
        // twin() gives the proxy its own handle, so every forwarded getter and setter still
        // reaches the script object after the caller releases the original handle.
        this.underlyingObject = underlyingObject.twin();
        this.runtime = this.underlyingObject.getRuntime();
    }

    @Override
    public V8Object getUnderlyingJsObject() {
        return this.underlyingObject;
    }

    // getPluginName
    public String getPluginName() {
        V8Array jsArgArr = new V8Array(this.runtime);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getPluginName", jsArgArr);
        jsArgArr.release();
        // A result that isJsNull flags becomes null; any other result is cast directly to String,
        // because J2V8 returns JS strings as Java Strings.
        return MarshallingUtils.isJsNull(callResult) ? null : (String)callResult;
    }

    /**
     * The setter pushes the name as its only argument. Any V8 handle the JS method returns is
     * released below so it does not stay allocated in the runtime.
     */
    public void setPluginName(String value) {
        V8Array jsArgArr = new V8Array(this.runtime).push(value);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setPluginName", jsArgArr);
        jsArgArr.release();
        if (callResult instanceof Releasable) {
            ((Releasable)callResult).release();
        }
    }

    // getVersionMajor
    public Integer getVersionMajor() {
        V8Array jsArgArr = new V8Array(this.runtime);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getVersionMajor", jsArgArr);
        jsArgArr.release();
        // A JS result of 3 arrives as Integer 3 and is returned unchanged, while a JS null result
        // yields Java null.
        return MarshallingUtils.isJsNull(callResult) ? null : (Integer)callResult;
    }

    /**
     * The value is pushed as the single argument. A void JS method returns undefined, which is not
     * Releasable, so the release branch below is then skipped.
     */
    public void setVersionMajor(Integer value) {
        V8Array jsArgArr = new V8Array(this.runtime).push(value);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setVersionMajor", jsArgArr);
        jsArgArr.release();
        if (callResult instanceof Releasable) {
            ((Releasable)callResult).release();
        }
    }

    // getVersionMinor
    public Integer getVersionMinor() {
        V8Array jsArgArr = new V8Array(this.runtime);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getVersionMinor", jsArgArr);
        jsArgArr.release();
        // The minor version follows the same rule as the major one: the JS null check comes before
        // the Integer cast.
        return MarshallingUtils.isJsNull(callResult) ? null : (Integer)callResult;
    }

    public void setVersionMinor(Integer value) {
        V8Array jsArgArr = new V8Array(this.runtime).push(value);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setVersionMinor", jsArgArr);
        jsArgArr.release();
        if (callResult instanceof Releasable) {
            ((Releasable)callResult).release();
        }
    }

    // getVersionPatch
    public Integer getVersionPatch() {
        V8Array jsArgArr = new V8Array(this.runtime);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getVersionPatch", jsArgArr);
        jsArgArr.release();
        // The patch version is read by a separate JS call, so each getter costs one round trip
        // into the runtime.
        return MarshallingUtils.isJsNull(callResult) ? null : (Integer)callResult;
    }

    public void setVersionPatch(Integer value) {
        V8Array jsArgArr = new V8Array(this.runtime).push(value);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setVersionPatch", jsArgArr);
        jsArgArr.release();
        if (callResult instanceof Releasable) {
            ((Releasable)callResult).release();
        }
    }

    // getRequiredPluginApiLevel
    public Integer getRequiredPluginApiLevel() {
        V8Array jsArgArr = new V8Array(this.runtime);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "getRequiredPluginApiLevel", jsArgArr);
        jsArgArr.release();
        // The API level is returned as an Integer or null, in the same way as the version getters.
        return MarshallingUtils.isJsNull(callResult) ? null : (Integer)callResult;
    }

    public void setRequiredPluginApiLevel(Integer value) {
        V8Array jsArgArr = new V8Array(this.runtime).push(value);
        Object callResult = MarshallingUtils.executeRaisingJSFunction(this.underlyingObject, "setRequiredPluginApiLevel", jsArgArr);
        jsArgArr.release();
        if (callResult instanceof Releasable) {
            ((Releasable)callResult).release();
        }
    }

}
